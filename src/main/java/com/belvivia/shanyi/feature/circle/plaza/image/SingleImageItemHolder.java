/*
 * Binds a single image cell: the presenter may load a remote image through Glide, set a local
 * placeholder drawable, or set a background color on the same ImageView.
 */
package com.belvivia.shanyi.feature.circle.plaza.image;

import android.view.View;
import android.widget.ImageView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class SingleImageItemHolder extends AbstractViewHolder<SingleImageItemContract.Presenter> implements
        SingleImageItemContract.View {

    private ImageView image;

    public SingleImageItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findViews() {
        image = findView(R.id.image);
    }

    @Override
    public void setImageUrl(String url) {
        GlideImageLoader.load(image, url);
    }

    @Override
    public void setPlaceholderResource(int resId) {
        // Shows a local drawable resource in the same view that the URL load targets.
        image.setImageResource(resId);
    }

    @Override
    public void setBackgroundColor(int colorId) {
        // setBackgroundColor treats the int as an ARGB color value.
        image.setBackgroundColor(colorId);
    }
}
