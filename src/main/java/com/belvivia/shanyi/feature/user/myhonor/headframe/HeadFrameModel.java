/*
 * Builds the list shown on the head-frame page from the honor data and a separately loaded frame
 * list. A wear header always comes first. Type 0 then shows frames grouped under tag headers,
 * split by dividers, and they can't be worn from there. Any other type shows the loaded frames
 * flat, and each can be worn. Either branch falls back to an empty placeholder when it has nothing
 * to show.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrameTag;
import com.belvivia.shanyi.feature.user.myhonor.headframe.frame.FrameItemModel;
import com.belvivia.shanyi.feature.user.myhonor.headframe.wear.HeadFrameWearModel;

import java.util.List;

/**
 * The presenter keeps type and frames up to date, and then triggers bindData again to rebuild the
 * items.
 */
public class HeadFrameModel extends CollectionModel<HeadFrameData> {

    /**
     * 显示类型
     */
    private int type = 0;

    /**
     * Last honor data bound; kept so that a rebind with null data reuses it.
     */
    private HeadFrameData honor;

    /**
     * Pick list set by the presenter after its own request; it stays null until that request
     * returns.
     */
    private List<PhotoFrame> frames;

    @Override
    protected void bindData(HeadFrameData data, List<CollectionItem> items) {
        // Null data keeps the previous honor, which lets the presenter rebind after changing the
        // type or the frame list.
        if (data != null) {
            this.honor = data;
        }
        // The header takes the worn frame, the pick list and the current type, so it can show both
        // tabs' data.
        HeadFrameWearModel wearModel = new HeadFrameWearModel();
        wearModel.setWorn(honor.getAdornedPhotoFrame());
        wearModel.setPickList(frames);
        wearModel.setTab(this.type);
        items.add(wearModel);
        if (type == 0) {
            // Falls to the empty placeholder when the tag list is null or empty.
            if (honor.getTagPhotoFrames() != null && !StringUtils2.isEmpty(honor.getTagPhotoFrames())) {
                for (int i = 0; i < honor.getTagPhotoFrames().size(); i++) {
                    PhotoFrameTag tag =
                            honor.getTagPhotoFrames().get(i);
                    // A header is added only for a non-blank name; the prompt shows
                    // received/total, e.g. "(3/10)".
                    if (!StringUtils2.isBlank(tag.getName())) {
                        ColumnItemModel header = new ColumnItemModel();
                        header.setLayoutId(R.layout.app_item_column_prompt_text);
                        header.setText(tag.getName());
                        header.setPrompt("(" + tag.getReceived() + "/" + tag.getTotal() + ")");
                        header.setLeftIconRes(-1);
                        items.add(header);
                    }
                    for (PhotoFrame frame : tag.getChild()) {
                        FrameItemModel item = new FrameItemModel(frame);
                        // Frames in the grouped view can't be worn from here; only the flat list
                        // allows it.
                        item.setAdornable(false);
                        item.setHeight(1);
                        items.add(item);
                    }
                    // Adds dividers only between groups: with 3 tags the loop adds 2 dividers, and
                    // none after the last group.
                    if (i < honor.getTagPhotoFrames().size() - 1) {
                        items.add(DividerItemModel.LINE_LEFT_RIGHT_STROKE);
                    }
                }
            } else {
                // Placeholder for the grouped view when there are no tags.
                EmptyItemModel item = new EmptyItemModel();
                item.setImageRes(R.mipmap.app_img_new_user_empty);
                item.setMessageRes(R.string.pick_head_frame_empty);
                item.setBackgroundColor(R.color.white);
                item.setLayoutId(R.layout.app_item_empty_vertical_little);
                items.add(item);
            }
        } else {
            // A null or empty pick list shows the same placeholder as the grouped view.
            if (!StringUtils2.isEmpty(frames)) {
                for (PhotoFrame frame : frames) {
                    FrameItemModel item = new FrameItemModel(frame);
                    // Only the flat list lets the user wear a frame.
                    item.setAdornable(true);
                    item.setHeight(1);
                    items.add(item);
                }
            } else {
                EmptyItemModel item = new EmptyItemModel();
                item.setImageRes(R.mipmap.app_img_new_user_empty);
                item.setMessageRes(R.string.pick_head_frame_empty);
                item.setBackgroundColor(R.color.white);
                item.setLayoutId(R.layout.app_item_empty_vertical_little);
                items.add(item);
            }
        }
    }

    public int getType() {
        return this.type;
    }

    public HeadFrameData getHonor() {
        return this.honor;
    }

    public List<PhotoFrame> getFrames() {
        return this.frames;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHonor(HeadFrameData honor) {
        this.honor = honor;
    }

    public void setFrames(List<PhotoFrame> frames) {
        this.frames = frames;
    }
}
