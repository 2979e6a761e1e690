/*
 * Binds ImageItem entries into a horizontal strip of framed images with titles. Each item is a
 * sixth of the screen width minus 2dp, with wider outer margins on the first and last items. A
 * click reports the item's position to the item presenter, which the holder replaces through
 * setPresenter when it reuses this adapter.
 */
package com.belvivia.shanyi.feature.app.item.horizontal;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    private int itemWidth;

    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private ItemContract.Presenter presenter;

    public ImageAdapter(List<ImageItem> data, ItemContract.Presenter p) {
        super(R.layout.app_item_image_with_frame, data);
        presenter = p;
        // For example, a 1080 px wide screen at density 3 gives 1080 / 6 = 180, minus 6 px, so
        // each item is 174 px wide.
        itemWidth = DimenUtils.getScreenWidth() / 6 - DimenUtils.dp2px(2.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        // The position is read at bind time and captured by the click listener.
        int position = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(v -> presenter.onItemClick(position));
        RatioShapeImageView imageIv = helper.getView(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item gets 13dp on the left, the last gets 11dp on the right, and the others
        // get 8dp left and 4dp right. With a single item, the first-item branch applies.
        if (position == 0) {
            layoutParams.setMargins(DimenUtils.dp2px(13.0F), 0, DimenUtils.dp2px(4.0F), 0);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(DimenUtils.dp2px(8.0F), 0, DimenUtils.dp2px(11.0F), 0);
        } else {
            layoutParams.setMargins(DimenUtils.dp2px(8.0F), 0, DimenUtils.dp2px(4.0F), 0);
        }
        imageIv.setLayoutParams(layoutParams);
        GlideImageLoader.load(imageIv, item.getImageUrl());
        // The frame overlay is hidden when the item has no frame, and framed items also get the
        // gray title colour.
        helper.setGone(R.id.image_frame, !item.hasFrame());
        TextView imageTitleTv = helper.getView(R.id.image_title);
        // Titles longer than 4 characters get maxEms 3, and shorter or empty ones get 5. For
        // example, a 6-character title gets 3 and a 4-character title gets 5.
        if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().length() > 4) {
            imageTitleTv.setMaxEms(3);
        } else {
            imageTitleTv.setMaxEms(5);
        }
        ViewUtils.setText(imageTitleTv, item.getTitle());
        ViewUtils.setTextColor(imageTitleTv, item.hasFrame() ? R.color.font_gray_fans : R.color.font_black_deep);
    }
}
