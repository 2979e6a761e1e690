/*
 * Renders one InfoHot row. onCreateView looks up the five child views once, and the presenter then
 * calls the show methods to fill them. Text goes through ViewUtils, the image through Glide, and
 * the corner badge is tinted by editing its background drawable.
 */
package com.belvivia.shanyi.feature.app.item.chaka.info;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class InfoHotItemViewHolder extends AbstractViewHolder<InfoHotItemContract.Presenter> implements
    InfoHotItemContract.View2 {

    private ImageView image;
    private TextView  name;
    private TextView  browse;
    private TextView  time;
    private TextView corner;

    public InfoHotItemViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onCreateView() {
        name = findView(R.id.name);
        browse = findView(R.id.browse);
        time = findView(R.id.time);
        corner = findView(R.id.corner);
        image = findView(R.id.image);
    }

    @Override
    public void showImage(String image) {
        // The placeholder colour shows while loading, and the fail image replaces it if the load
        // fails.
        RequestOptions options = new RequestOptions()
            .fitCenter()
            .placeholder(R.color.placeholder)
            .error(R.mipmap.app_img_fail_96);
        GlideImageLoader.loadWithOptions(this.image, image, options);
    }

    @Override
    public void showCorner(String cornerText, String cornerColor) {
        // The badge background must be a GradientDrawable in the layout, or this cast throws
        // ClassCastException. An empty colour keeps whatever colour it already has.
        if(!StringUtils2.isEmpty(cornerColor)){
            ((GradientDrawable)corner.getBackground()).setColor(Color.parseColor(cornerColor));
        }
        ViewUtils.setText(corner, cornerText);
    }

    @Override
    public void showName(String name) {
        ViewUtils.setText(this.name, name);
    }

    @Override
    public void showTime(String time) {
        // Prefixes the raw time string with a "publish time" label; for example "2h" becomes
        // "发布时间：2h".
        ViewUtils.setText(this.time, "发布时间：" + time);
    }

    @Override
    public void showBrowseCount(int count) {
        ViewUtils.setText(this.browse, "浏览量：" + count);
    }
}
