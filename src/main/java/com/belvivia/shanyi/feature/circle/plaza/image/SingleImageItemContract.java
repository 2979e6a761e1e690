/*
 * Declares the item view for a single image, which the presenter can give an image URL, a
 * placeholder drawable and a background colour. The presenter interface adds nothing to the
 * generic item presenter.
 */
package com.belvivia.shanyi.feature.circle.plaza.image;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.belvivia.arch.app.collection.ItemContract;

public interface SingleImageItemContract {

    interface View extends ItemContract.ItemView {

        /**
         * 设置 图片的地址
         *
         * @param url 图片地址
         */
        void setImageUrl(String url);

        /**
         * 设置背景颜色
         *
         * @param color 颜色值
         */
        void setBackgroundColor(@ColorInt int color);

        /**
         * 设置占位图
         *
         * @param resId 占位图
         */
        void setPlaceholderResource(@DrawableRes int resId);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
