/*
 * Pairs the payment view with its presenter. The view shows the item name, account, price and
 * toasts, and the presenter records the pay way and submits.
 */
package com.belvivia.shanyi.feature.user.payment;

import com.belvivia.arch.core.Contracts;

/**
 * 充值。
 */
public interface PaymentContract {

    interface View extends Contracts.View {
        void showToast(int strId);

        void setAccount(String account);

        void setName(String name);

        void setPrice(String price);

    }

    interface Presenter extends Contracts.Presenter {
        void submit();

        void selectPayWay(int type);

    }
}
