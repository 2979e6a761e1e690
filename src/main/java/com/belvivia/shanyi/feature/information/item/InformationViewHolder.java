/*
 * Row view for information items, used for all four layouts the adapter registers. onCreateView
 * looks up the child views once, and the presenter then drives them through the contract methods.
 * image, time, views and imageFlag are null-checked before some uses, so layouts that lack them
 * can still be bound.
 */
package com.belvivia.shanyi.feature.information.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class InformationViewHolder extends AbstractViewHolder<InformationItemContract.Presenter>
        implements InformationItemContract.InformationItemView {
    private TextView name;
    private ImageView image;
    private TextView time;
    private TextView cate;
    private ImageView goNext;
    private TextView views;
    private ImageView imageFlag;

    public InformationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showTitle(boolean hasImage, String title) {
        name.setText(title);
    }

    @Override
    public void showErrorImage(String path) {
        // Some layouts may have no image view, so loading is skipped rather than failing.
        if (image == null) {
            return;
        }
        // The image is fitted centered, shows the placeholder color while it loads, and shows the
        // failure icon if the load fails.
        GlideImageLoader.loadWithOptions(image,
                path,
                new RequestOptions().fitCenter()
                        .placeholder(R.color.placeholder)
                        .error(R.mipmap.app_img_fail_96));
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        image = findView(R.id.image);
        name = findView(R.id.name);
        time = findView(R.id.time);
        cate = findView(R.id.cate);
        views = findView(R.id.views);
        goNext = findView(R.id.go_next);
        imageFlag = findView(R.id.image_flag);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    public void setCateVisible(boolean visible) {
        ViewUtils.setVisible(cate, visible);
    }

    @Override
    public void bindInfo(String cate, String time, int view) {
        this.cate.setText(cate);
        // Hides the flag on every bind; topic rows turn it back on afterward through
        // setImageFlagVisible or showHot.
        ViewUtils.setVisible(imageFlag, false);
        // Time and views are written only when both views exist.
        if (this.time != null && this.views != null) {
            this.time.setText(time);
            // The raw count is formatted first and then inserted into the info_views string
            // resource.
            String viewNUmString = NumberUtils.formatCount(view);
            views.setText(getContext().getString(R.string.info_views, viewNUmString));
        }
    }

    @Override
    public void setImageFlagVisible(boolean visible) {
        ViewUtils.setVisible(imageFlag, visible);
        // Showing the image flag always hides the category label, so topic rows never show both.
        ViewUtils.setVisible(cate, false);
    }

    @Override
    public void showHot() {
        if (imageFlag == null) {
            return;
        }
        ViewUtils.setVisible(imageFlag, true);
        ViewUtils.setVisible(goNext, true);
        ViewUtils.setVisible(cate, false);
        imageFlag.setImageResource(R.mipmap.app_icon_fire_17);
        // The left padding is 4dp converted to pixels, while the 5 for top and bottom is raw
        // pixels.
        name.setPadding(DimenUtils.dp2px(4.0F), 5, 0, 5);
        imageFlag.setPadding(DimenUtils.dp2px(7.0F), 0, 0, 0);
        name.setTextColor(ResourceHelper.getColor(R.color.font_black_deep));
    }
}
