/*
 * Item presenter for the banner carousel. On each normal-state bind it hands the GalleryData
 * fields to the view in order: images, then indicator, then layout. After that it applies a
 * pending start position once. It also routes banner taps to a circle page or a web page and
 * records an analytics event. On request it loads a given real item's image into the holder's
 * separate image view, with placeholder and error drawables.
 */
package com.belvivia.shanyi.feature.circle.plaza.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class GalleryItemPresenter extends ItemPresenter<GalleryItemContract.GalleryItemView, GalleryData, PageView> implements GalleryItemContract.Presenter {


    @Override
    protected void onNormalState() {
        getView().showImages(
                getModel().getItems(),
                getModel().getAspectRatio(),
                getModel().getItemWidth(),
                getModel().getItemHeight(),
                getModel().getScale(),
                getModel().isAutoPlay(),
                getModel().isLoop());
        getView().showIndicator(getModel().getIndicatorRule(), getModel().getIndicatorStyle());
        getView().showLayout(
                getModel().getAspectRatio(),
                getModel().getItemWidth(),
                getModel().getItemHeight()
        );
        // The pending position is applied after showImages so the adapter exists. It is then reset
        // to 0 so later rebinds keep the default start.
        if (getModel().getPosition() > 0) {
            getView().setPlaying(getModel().getPosition(), getModel().isLoop());
            getModel().setPosition(0);
        }
    }

    @Override
    public void onImageClick(BannerResponse.Banner banner) {
        // Jump type 2 treats jumpTo as a numeric circle id (the plaza banners are recommended
        // circles); a non-numeric value throws NumberFormatException. Every other type opens
        // jumpTo as a link titled with the banner title.
        if (banner.getJumpType() == 2) {
            getRouter().openCircleDetail(Integer.valueOf(banner.getJumpTo()));
        } else {
            getRouter().openWebUrl(banner.getJumpTo(), banner.getTitle());
        }
        // Tracks the model's primary object when it has one, otherwise a plain circle_banner
        // event.
        if (getModel().getPrimary() != null) {
            Analytics.trackEventObject(getModel().getPrimary());
        } else {
            Analytics.trackEvent("circle_banner");
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, int adapterPosition) {
        // The index is checked against the unpadded model list, so callers pass a real item index,
        // not a padded adapter position.
        if (adapterPosition < getModel().getItems().size()) {
            GlideImageLoader.loadWithOptions(imageView, getModel().
                            getItems().
                            get(adapterPosition).
                            getImageLink(),
                    new RequestOptions()
                            .placeholder(R.mipmap.app_img_placeholder_192)
                            .error(R.mipmap.app_img_fail_192));
        }
    }
}
