/*
 * Shows one circle row: its name, its temperature text, and either a remote image or a rounded
 * placeholder with a text marker over it. HomeCircleItemViewHolder_ViewBinding fills its four view
 * fields.
 */
package com.belvivia.shanyi.feature.home.circle.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 圈子主页面。
 */
public class HomeCircleItemViewHolder extends AbstractViewHolder<HomeCircleItemContract.Presenter>
        implements HomeCircleItemContract.HomeCircleItemView {

    /**
     * These fields stay package-private so the binding class can assign them directly.
     */
    @BindView(R.id.item_circle_home_image_view)
    ImageView imageView;
    @BindView(R.id.item_circle_home_image_flag)
    TextView imageFlag;
    @BindView(R.id.item_circle_home_name)
    TextView name;
    @BindView(R.id.item_circle_home_temperature)
    TextView temperature;

    public HomeCircleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showImage(String url, String text) {
        // TextUtils.isEmpty is true for both null and "". Either one loads the bundled placeholder
        // with all corners rounded at radius 5 and shows the marker text.
        if (TextUtils.isEmpty(url)) {
            GlideImageLoader.loadRoundedRadius(imageView, R.mipmap.app_img_bt_banner, RoundedCornersTransformation.CornerType.ALL, 5);
            imageFlag.setText(text);
            imageFlag.setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.load(imageView, url);
            // GONE removes the marker from layout, so a recycled holder that showed one earlier
            // drops it once a URL is present.
            imageFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTemperature(String text) {
        temperature.setText(text);
    }

    @Override
    public void showName(String text) {
        name.setText(text);
    }
}
