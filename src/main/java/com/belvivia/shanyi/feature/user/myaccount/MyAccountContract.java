/*
 * Declares the account page's view, which gets the shanbi and star balances in one call, and its
 * presenter, whose argument-free methods open the description, record and recharge pages.
 */
package com.belvivia.shanyi.feature.user.myaccount;

import com.belvivia.arch.app.content.ContentContract;

/**
 * 账户页面。
 */
public interface MyAccountContract {

    interface MyAccountView extends ContentContract.ContentView {

        /**
         * 显示闪币余额和星星余额
         */
        void showCoinValues(int shanbi, int starValue);
    }

    interface Presenter extends ContentContract.Presenter {

        void openAccountDesc();

        void openStarRecord();

        void openShanbiRecord();

        void openTimeRecord();

        void openRecharge();

        void openStarDesc();
    }
}
