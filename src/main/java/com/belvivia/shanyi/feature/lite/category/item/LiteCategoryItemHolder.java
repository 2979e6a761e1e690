/*
 * Row view for one category that binds an icon and a title view by id and displays whatever the
 * item presenter passes to showIcon and showTitle.
 */
package com.belvivia.shanyi.feature.lite.category.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class LiteCategoryItemHolder extends
        AbstractViewHolder<LiteCategoryItemContract.Presenter> implements LiteCategoryItemContract.View2 {

    @BindView(R.id.app_item_lite_category_pic)
    ImageView icon;

    @BindView(R.id.app_item_lite_category_title)
    TextView title;

    public LiteCategoryItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showIcon(String url) {
        // The same default square image serves as the placeholder while loading and as the image
        // shown when the load fails.
        RequestOptions options = new RequestOptions().error(R.mipmap.app_square_default).placeholder(R.mipmap.app_square_default);
        GlideImageLoader.loadWithOptions(icon, url, options);
    }

    @Override
    public void showTitle(String value) {
        ViewUtils.setText(title, value);
    }
}
