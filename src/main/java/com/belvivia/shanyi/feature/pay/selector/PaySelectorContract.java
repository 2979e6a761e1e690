/*
 * Declares both sides of a pay selector. The presenter takes the auto-pay and coin-pay switches,
 * selection changes, confirm and cancel. The view renders balances, the current selection, toasts,
 * errors, a loading state and the pay result with its amount, message and code.
 */
package com.belvivia.shanyi.feature.pay.selector;

public interface PaySelectorContract {

    interface Presenter extends com.belvivia.arch.core.Contracts.Presenter {

        void setAutoPay(boolean autoPay);

        void setCoinPay(boolean isCoinPay);

        void confirmPay();

        void onSelectionChanged(boolean isBest, int threeBigBalance);

        void cancelPay();
    }

    interface PaySelectorView extends com.belvivia.arch.core.Contracts.View {

        void showPaySelector(int coinBalance, int threeGaintLeaf, boolean isBest, int selectedPostion);

        void showError(String msg);

        void showToast(String message, int duration);

        void showPayResult(boolean success, PaySelectorResult paySelectorResult, int coinBalance, int threeGaintLeaf, int amount, String message, int code);

        void showSelectorResult(PaySelectorResult paySelectorResult, int coinBalance, int threeGaintLeaf);

        void showLoading();
    }
}
