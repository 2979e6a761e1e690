/*
 * Implements the image item view: finds its widgets when created, sets the image shape when
 * attached, then takes setter calls from ImageItemPresenter. Images go through GlideImageLoader,
 * with a placeholder chosen by layout id. The badge, title, description, padding and background of
 * the parent container are set per call.
 */
package com.belvivia.shanyi.feature.app.item.image;

import com.bumptech.glide.request.RequestOptions;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

/**
 * 图片、标题或子标题的视图控制器
 */
public class ImageViewHolder extends AbstractViewHolder<ImageItemContract.Presenter>
        implements ImageItemContract.ImageItemView {

    private RatioShapeImageView imageView;
    private TextView nameView;
    private TextView cornerView;
    private View containerView;

    private TextView descView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setCorner(String name, String color) {
        cornerView.setText(name);
        ((GradientDrawable) cornerView.getBackground()).setColor(Color.parseColor(color));
    }

    @Override
    public void showTitle(boolean show, String name) {
        // Whether the title shows is left to ViewUtils.setTextOrGone, applied to name.
        ViewUtils.setTextOrGone(nameView, name);
    }

    @Override
    public void loadImage(String imageUrl,  int layout) {
        // The 263-ratio and single-banner layouts get their own placeholders. Every other layout,
        // including the default app_item_image, uses the 1:3 one.
        if (layout == R.layout.app_item_image_263_ratio) {
            GlideImageLoader.loadWithOptions(imageView, imageUrl, new RequestOptions().placeholder(R.mipmap.app_img_placeholder_263));
        } else if (layout == R.layout.app_item_image_single_banner) {
            GlideImageLoader.loadWithOptions(imageView, imageUrl, new RequestOptions().placeholder(R.mipmap.app_img_placeholder_192));
        } else {
            GlideImageLoader.loadWithOptions(imageView, imageUrl, new RequestOptions().placeholder(R.mipmap.app_img_placeholder_1_3));
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        imageView = findView(R.id.image);
        nameView = findView(R.id.name);
        cornerView = findView(R.id.corner);
        containerView = findView(R.id.parent);
        descView = findView(R.id.desc);
    }

    @Override
    public void setCornerVisible(boolean visible) {
        ViewUtils.setVisibility(cornerView, visible);
    }

    @Override
    public void showErrorImage(String imageUrl) {
        GlideImageLoader.loadWithOptions(imageView, imageUrl, new RequestOptions().placeholder(R.mipmap.app_img_fail_3_1));
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Shape and corner radius are reapplied every time the holder is attached, not once at
        // creation.
        imageView.setType(1);
        imageView.setRoundRadius(3);
    }

    @Override
    public void setAlignment(boolean left) {
        // Example: left=true sets leftHeight 2 and rightHeight 8, so padding becomes 8dp on the
        // left edge and 2dp on the right. left=false gives 2dp left and 8dp right. Vertical
        // padding is always reset to 0.
        int leftHeight = 8, rightHeight = 2;
        if (left) {
            leftHeight = 2;
            rightHeight = 8;
        }
        containerView.setPadding(DimenUtils.dp2px(rightHeight), 0, DimenUtils.dp2px(leftHeight), 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A positive value is treated as a drawable resource id. The null checks let this run
        // safely when the layout has no parent view.
        if (color > 0 && containerView != null) {
            containerView
                    .setBackgroundDrawable(ResourceHelper.getDrawable2(color));
        } else if (containerView != null) {
            // The drawable is cleared first so the white color is not hidden behind a drawable
            // left from an earlier bind.
            containerView.setBackgroundDrawable(null);
            containerView.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        }
    }

    @Override
    public void setDesc(String desc) {
        ViewUtils.setTextOrGone(descView, desc);
    }
}
