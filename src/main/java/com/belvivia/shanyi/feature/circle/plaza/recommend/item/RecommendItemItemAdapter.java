/*
 * Renders recommended items as fixed-size horizontal cards with a name and an image. The first and
 * last cards are spaced from the strip's edges, and taps are routed by item type to one of two
 * listener callbacks.
 */
package com.belvivia.shanyi.feature.circle.plaza.recommend.item;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.widget.image.SemicircleImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.plaza.PlazaRecommend;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class RecommendItemItemAdapter extends BaseQuickAdapter<PlazaRecommend.Item, BaseViewHolder> {

    private OnItemActionListener listener;

    public RecommendItemItemAdapter(List<PlazaRecommend.Item> data,
                                    OnItemActionListener listener) {
        super(R.layout.app_item_plaza_circle_recommend_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlazaRecommend.Item item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.name, item.getName());
        GlideImageLoader.load((SemicircleImageView) helper.getView(R.id.image), item.getImage());
        // Card width is half the screen minus 40 px, and height is the width divided by 1.75 plus
        // 56dp. A 1080 px screen gives width 500 and height 285 px plus 56dp.
        int width = DimenUtils.getScreenWidth() / 2 - 40;
        int height = (int) (width / 1.75) + DimenUtils.dp2px(56.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // The first card gets a 12dp left margin, the last gets 8dp left plus 12dp right, and the
        // rest get 8dp left. With a single item, position 0 matches the first case and gets no
        // right margin.
        if (position == 0) {
            lp.setMargins(DimenUtils.dp2px(12.0F), 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            lp.setMargins(DimenUtils.dp2px(8.0F), 0, DimenUtils.dp2px(12.0F), 0);
        } else {
            lp.setMargins(DimenUtils.dp2px(8.0F), 0, 0, 0);
        }
        helper.itemView.setLayoutParams(lp);
        // The click listener is reset on every bind, so a recycled view reports the item it now
        // shows.
        helper.itemView.setOnClickListener(view -> onItemClick(item, view));
    }

    private void onItemClick(PlazaRecommend.Item item, View view) {
        // With no listener, taps are ignored.
        if (listener != null) {
            // Type 2 values are parsed as integers and passed as a position; Integer.valueOf
            // throws NumberFormatException if the value is not a decimal integer. Every other type
            // passes the raw string.
            if (item.getType() == 2) {
                listener.onPositionClick(Integer.valueOf(item.getValue()));
            } else {
                listener.onStringClick(item.getValue());
            }
        }
    }

    public interface OnItemActionListener {

        void onPositionClick(int position);

        void onStringClick(String data);
    }

}
