/*
 * Declares the coupon picker's MVP pair: the presenter takes row selection, confirmation and the
 * member-card tap, and the view can close itself and show the card banner text with a status code.
 */
package com.belvivia.shanyi.feature.pay.selector.coupon;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.app.item.selecte.SelectedAbleItem;

public interface SelectorCouponContract {

    interface Presenter extends CollectionContract.Presenter {


        /**
         * 选择折扣券
         */
        void selectCoupon(SelectedAbleItem item, int index);

        /**
         * 确定
         */
        void confirmSelect();

        /**
         * 打开会员
         */
        void openVip();

    }

    interface View2 extends CollectionContract.View2 {

        /**
         * 关闭弹窗
         */
        void dismissDialog();

        /**
         * 显示会员信息
         */
        void showCardMessage(String desc, int status);
    }

}
