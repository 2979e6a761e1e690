/*
 * Declares the two sides of a gift cell: a presenter that adds nothing to the generic item
 * presenter, and a view that renders the amount, the selection highlight, the price, a frame
 * animation and a local image.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import android.graphics.drawable.AnimationDrawable;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

public interface GiftContract {

    interface Presenter extends ItemContract.Presenter {


    }

    interface GiftView extends ItemContract.ItemView, ImageItemContract.ImageItemBaseView {

        void showCount(int count);
        void showChecked(boolean checked);
        void showFrameAnimation(AnimationDrawable animationDrawable);
        /**
         * isStarCoin picks the star or the coin price label.
         */
        void showPrice(int priceCount,boolean isStarCoin);
        // 显示图片
        void showLocalImage(String path);
    }
}
