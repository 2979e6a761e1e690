/*
 * Feeds the horizontal strip of chosen images. Each path is shown as a thumbnail with a delete
 * icon. While there are fewer than maxCount paths, a sentinel item is appended and drawn as an add
 * tile. Clicks are reported through OnImageActionListener: a delete icon passes its path, and the
 * add tile asks for more images.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 *
 */
public class SelectedImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Sentinel placed after the real paths. convert recognizes it by string equality.
     */
    private final String addFlag = "add_flag";

    /**
     * Number of real paths at which the add tile is no longer appended.
     */
    private int maxCount;
    private OnImageActionListener listener;

    public SelectedImageAdapter(int maxCount) {
        super(R.layout.app_item_selected_image, new ArrayList<>());
        this.maxCount = maxCount;
    }

    /**
     * Views are recycled, so the image click listener is set in both branches. The empty lambda
     * for thumbnails replaces any add-tile listener left over from an earlier bind. On the add
     * tile the delete icon is INVISIBLE, which keeps its layout space but takes no clicks.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView delete = helper.getView(R.id.delete);
        ImageView image = helper.getView(R.id.image);
        if (item.equals(addFlag)) {
            delete.setVisibility(View.INVISIBLE);
            image.setImageResource(R.mipmap.app_button_add_img);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        } else {
            delete.setVisibility(View.VISIBLE);


            GlideImageLoader.loadWithOptions(image, item, new RequestOptions()
                    .fitCenter()
                    .placeholder(R.color.placeholder)
                    .error(R.mipmap.app_img_fail_96));
            delete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(item);
                }
            });
            image.setOnClickListener(v -> {
            });
        }
    }

    /**
     * A null list is ignored and the previous items stay. The list is copied before the sentinel
     * is added, so the caller's list is unchanged. With a maxCount of 3, two paths give [a, b,
     * add_flag], and three paths give no add tile.
     */
    public void setImages(@Nullable List<String> images) {
        if (images == null) {
            return;
        }
        List<String> items = new ArrayList<>(images);
        if (items.size() < maxCount) {
            items.add(addFlag);
        }
        super.setList(items);
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    /**
     * 图片操作 listener。
     */
    public interface OnImageActionListener {

        /**
         * 删除图片点击。
         *
         * @param path 图片路径。
         */
        void onImageClick(String path);

        /**
         * 添加图片事件。
         */
        void onAddClick();
    }
}
