/*
 * Defines the star page's two-way contract: the presenter pushes the count, the exchange tip and
 * the float data, and the view forwards the two detail taps and float clicks.
 */
package com.belvivia.shanyi.feature.user.myaccount.star;

import com.belvivia.arch.app.PassiveContract;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;

/**
 * 用户星星余额展示。
 *
 */
public interface MyStarContract {
    interface View2 extends PassiveContract.PassiveView {

        //显示兑换标志
        void setTipVisible(boolean isVisible);

        void showStarCount(int count);

        void showFloat(IndexPopupAd popupAd);
    }

    interface Presenter extends PassiveContract.Presenter {
        void openTimeDetail();//时间兑换

        void openStarDetail();//星钻明细

        /**
         * data may be null; the presenter then records the click but opens nothing.
         */
        void onFloatClicked(IndexPopupAd data);
    }

}
