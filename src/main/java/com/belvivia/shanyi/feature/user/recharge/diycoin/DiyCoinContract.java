/*
 * Pairs the custom coin view, which shows price, star count and errors, with a presenter that
 * takes typed amounts and pay requests.
 */
package com.belvivia.shanyi.feature.user.recharge.diycoin;

import com.belvivia.arch.core.Contracts;


public interface DiyCoinContract {
    interface DiyCoinView extends Contracts.View{
        void showPayPrice(long coin);
        void showStarCount(long starCount);
        void finish();
        void showCoinCountError();
    }
    interface Presenter extends Contracts.Presenter{
        void pay();
        void onCoinCountChanged(String coinCount);
    }
}
