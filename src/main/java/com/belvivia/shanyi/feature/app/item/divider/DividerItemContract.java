/*
 * Declares the two sides of a divider row. The view accepts a colour resource and horizontal
 * margins in pixels, and the presenter adds nothing to the base item presenter.
 */
package com.belvivia.shanyi.feature.app.item.divider;

import androidx.annotation.ColorRes;

import com.belvivia.arch.app.collection.ItemContract;

public interface DividerItemContract {

    interface DividerItemView extends ItemContract.ItemView {
        /**
         * 设置 item 的颜色
         * 注意这个颜色值是 ColorRes
         */
        void setItemColor(@ColorRes int color);

        /**
         * 从左右设置间隔,单位 px
         */
        void setLineMargins(int left, int right);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
