/*
 * Shows a comment's image urls as rounded thumbnails and, when one is tapped, opens PhotoPicker2
 * over the whole url list at that image.
 */
package com.belvivia.shanyi.feature.game.comment.item;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker2;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class CommentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean vertical;

    public CommentImageAdapter(boolean vertical, @Nullable List<String> data) {
        // The vertical flag picks the item layout here, and in convert it picks auto-height
        // loading instead of a plain load.
        super(vertical ? R.layout.app_item_game_comment_image_vertical
                : R.layout.app_item_game_comment_image_horizontal, data);
        this.vertical = vertical;
    }

    @Override
    public void setOnItemClick(View view, int position) {
        // Passes every url in the adapter with the tapped position as the current item and the
        // delete control turned off; the cast requires the adapter's context to be a
        // FragmentActivity.
        PhotoPicker2.builder()
                .setPhotos(getData())
                .setCurrentItem(position)
                .setShowDelete(false)
                .start((FragmentActivity) getContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RatioShapeImageView imageView = helper.getView(R.id.image);
        imageView.setRoundRadius(4);
        if (vertical) {
            GlideImageLoader.loadAutoHeight(imageView, item);
        } else {
            GlideImageLoader.load(imageView, item);
        }
        // getAdapterPosition is read when the click happens, not when the item is bound, so the
        // position stays correct if items shift after binding.
        helper.itemView.setOnClickListener(v -> setOnItemClick(v, helper.getAdapterPosition()));
    }
}
