/*
 * Declares the gallery row's two roles. The view shows a banner list with sizing, corner-radius,
 * auto-scroll and oval options, places the page indicator, and marks an item as playing. The
 * presenter handles image clicks and loads an image into a given view at a given width.
 */
package com.belvivia.shanyi.feature.circle.plaza.banner;

import android.content.Context;
import android.widget.ImageView;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;

import java.util.List;

public interface GalleryItemContract {

    interface GalleryItemView extends ItemContract.ItemView {

        /**
         * 显示图片列表
         */
        void showImages(List<BannerResponse.Banner> items, double ratio, int appWidth, int defHeight, float radius, boolean autoScroll, boolean isOvalUi);

        /**
         * Places the page indicator by a RelativeLayout rule verb and sets its style.
         */
        void showIndicator(int indicatorRule, int indicatorStyle);

        /**
         * Sizes the gallery from ratio, app width and default height, without supplying any
         * banners.
         */
        void showLayout(double ratio, int appWidth, int defHeight);

        void setPlaying(int position, boolean isPlaying);
    }


    interface Presenter extends ItemContract.Presenter {

        /**
         * 图片点击
         */
        void onImageClick(BannerResponse.Banner item);

        /**
         * 加载图片
         */
        void loadImage(Context context, ImageView imageView, int width);

    }

}
