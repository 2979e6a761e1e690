/*
 * Defines the result dialog's contract. The presenter receives the three button clicks, and the
 * view exposes setters for action text, result text, image, message and a recharge summary.
 */
package com.belvivia.shanyi.feature.user.payment.result;

import com.belvivia.arch.core.Contracts;

/**
 * 支付结果。
 */
public interface ResultContract {

    interface Presenter extends Contracts.Presenter {

        /**
         * 点击左按钮。
         */
        void onLeftClick();

        /**
         * 点击右按钮。
         */
        void onRightClick();

        /**
         * 点击操作。
         */
        void onActionClick();

    }

    interface ResultView extends Contracts.View {


        void showActionText(int text);

        /**
         * When rechargeAmount is zero, ResultFragment shows a message with the coins only.
         */
        void showRechargeResult(long rechargeCoins,long rechargeAmount);

        void showResultText(int text);

        void showResultImage(int imageRes);

        void showMessage(String str);
    }
}
