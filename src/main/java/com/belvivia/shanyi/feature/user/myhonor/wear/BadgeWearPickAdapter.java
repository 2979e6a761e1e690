/*
 * Grid adapter for the pick dialog. Position 0 is drawn as the "do not wear" option, and other
 * positions show a badge image, name and worn marker. Tapping an item records its position and
 * redraws the grid to move the highlight. The shared confirm button is greyed out and disabled
 * when the tapped badge is already worn, and enabled in orange otherwise, including for the "none"
 * entry.
 */
package com.belvivia.shanyi.feature.user.myhonor.wear;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class BadgeWearPickAdapter extends BaseQuickAdapter<Badge, BaseViewHolder> {

    /**
     * -1 means nothing has been tapped yet, and the confirm handler ignores it.
     */
    private int selectedPosition = -1;
    private TextView confirmView;

    public BadgeWearPickAdapter(List<Badge> badges, TextView confirm) {
        super(R.layout.app_item_badge_wear_pick, badges);
        confirmView = confirm;
    }

    @Override
    protected void convert(BaseViewHolder holder, Badge badge) {
        int position = holder.getAdapterPosition();
        ImageView imageView = holder.getView(R.id.image);
        // The "none" entry is recognised by position rather than by its null item, so the
        // placeholder must stay at index 0.
        if (position == 0) {
            imageView.setImageResource(R.mipmap.app_icon_none_60);
            holder.setGone(R.id.status,true);
            holder.setText(R.id.name, "不佩戴");
        } else if (badge != null) {
            GlideImageLoader.loadBadge(imageView, badge.getImgUrl());
            holder.setGone(R.id.status,!badge.isAdorned());
            holder.setText(R.id.name, String.format("%s", badge.getName()));
        }
        holder.itemView.setSelected(selectedPosition == position);
        // The click listener keeps the position from this bind. notifyDataSetChanged rebinds every
        // row, so the previous highlight clears.
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (badge != null && badge.isAdorned()) {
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
