/*
 * Defines the per-row contract. The view draws a game's image, engine, name, tags and claim-button
 * state, and it can show a confirmation tip. The presenter handles a tap on the coupon button
 * (clickCoupon) and performs the claim once it is confirmed (receiveCoupon).
 */
package com.belvivia.shanyi.feature.user.newbie.coupon.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface GameCouponItemContract {

    interface Presenter extends ItemContract.Presenter{

        /**
         * 点击优惠券
         */
        void clickCoupon();

        /**
         * 领取优惠券
         */
        void receiveCoupon();

    }


    interface View2 extends ItemContract.ItemView{

        /**
         * 显示图片
         */
        void showImage(String url);

        /**
         * 显示引擎
         */
        void showKernel(String kernel);

        /**
         * 显示游戏名称
         */
        void showName(String name);

        /**
         * 显示标签
         */
        void showTags(String tags);

        /**
         * 显示是否已领取
         */
        void showReceived(boolean received);

        /**
         * 显示领取提示
         */
        void showReceiveTip();
    }
}
