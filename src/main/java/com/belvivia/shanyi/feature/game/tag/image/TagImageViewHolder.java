/*
 * Fills a tag image cell. It finds the image view and two text views once in onCreateView, then
 * fills them when the presenter calls the show methods.
 */
package com.belvivia.shanyi.feature.game.tag.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class TagImageViewHolder extends AbstractViewHolder<TagImageItemContract.Presenter>
        implements TagImageItemContract.View2 {

    private ImageView imageView;
    private TextView nameView;
    private TextView countView;

    public TagImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showName(String name) {
        nameView.setText(name);
    }

    @Override
    public void showImage(String image) {
        // Glide shows a placeholder while loading and a failure image if the load fails.
        GlideImageLoader.loadWithOptions(imageView, image, new RequestOptions().placeholder(R.mipmap.app_img_placeholder_192).error(R.mipmap.app_img_fail_192));
    }

    @Override
    protected void onCreateView() {
        // The views are looked up here, so the show methods need onCreateView to have run first.
        imageView = findView(R.id.image);
        nameView = findView(R.id.name);
        countView = findView(R.id.count);
    }

    @Override
    public void showCount(String tagImage) {
        // A null or empty count returns early and leaves whatever text the count view already
        // holds.
        if (tagImage == null || tagImage.length() <= 0) {
            return;
        }
        // A count of "12" is shown as "12个".
        countView.setText(tagImage + "个");
    }
}
