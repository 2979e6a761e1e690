/*
 * Defines the shanbi page's two-way contract: the presenter calls View2 to draw balances, gift
 * titles, claim states and claim results, and the view forwards taps to the five Presenter
 * actions.
 */
package com.belvivia.shanyi.feature.user.myaccount.shanbi;

import com.belvivia.arch.app.PassiveContract;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;

/**
 * 用户余额明细。
 */
public interface MyShanbiContract {
    interface View2 extends PassiveContract.PassiveView {
        /**
         * type uses the same values the presenter passes to its claim request.
         */
        void markReceived(int type);
         //显示领取弹窗
        void  showReceiveDialog(String shanbi,String time);

        void showTitles( String open, String daily);
        //显示闪币余额
        void showCoinSummary(int total, int invalid);

        void showDiscount (MyAccountInfo.CoinPackage coinPackage);

    }

    interface Presenter extends PassiveContract.Presenter {
        //开通
        void receiveOpen();
        //每日
        void receiveDaily();


        void openDetail();

        void openRecharge();

        void openInvalidCoinDetail();
    }

}
