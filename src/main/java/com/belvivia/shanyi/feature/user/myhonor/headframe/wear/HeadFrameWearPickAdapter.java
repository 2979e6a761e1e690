/*
 * Grid adapter for the pick dialog: position 0 shows a "no frame" cell and later positions show
 * frames. Tapping a cell records the selection and enables or disables the shared confirm button.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.wear;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class HeadFrameWearPickAdapter extends BaseQuickAdapter<PhotoFrame, BaseViewHolder> {

    /**
     * -1 means nothing tapped yet; the confirm handler ignores it.
     */
    private int selectedPosition = -1;
    private TextView confirmView;

    public HeadFrameWearPickAdapter(List<PhotoFrame> data, TextView confirmView) {
        super(R.layout.app_item_badge_wear_pick, data);
        this.confirmView = confirmView;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoFrame item) {
        int pos = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.image);
        if (pos == 0) {
            imageView.setImageResource(R.mipmap.app_icon_none_60);
            helper.setGone(R.id.status, true);
            helper.setText(R.id.name, "不佩戴");
        } else if (item != null) {
            GlideImageLoader.load(imageView, item.getImg110Link());
            // The status badge stays visible only when the frame is already worn (adorn status 1).
            helper.setGone(R.id.status, item.getAdornStatus() != 1);
            helper.setText(R.id.name, String.format("%s", item.getName()));
            helper.setGone(R.id.default_image, false);
        }
        helper.itemView.setSelected(selectedPosition == pos);
        // The click captures the bind-time position and rebinds everything, so both the old and
        // new cells refresh their highlight.
        helper.itemView.setOnClickListener(v -> {
            selectedPosition = pos;
            notifyDataSetChanged();
            // Picking the frame already worn greys out and disables confirm; the "no frame" cell,
            // whose item is null, always enables it.
            if (item != null && item.getAdornStatus() == 1) {
                ViewUtils.setTextColor(confirmView, R.color.font_gray_fans);
                confirmView.setBackgroundResource(R.drawable.app_frame_gray_gray);
                confirmView.setEnabled(false);
            } else {
                ViewUtils.setTextColor(confirmView, R.color.orange);
                confirmView.setBackgroundResource(R.drawable.app_frame_orange_line);
                confirmView.setEnabled(true);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


}
