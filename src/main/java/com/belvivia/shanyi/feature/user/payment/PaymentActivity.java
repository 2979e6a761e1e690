/*
 * Hosts the payment screen. The constructor registers the charge_card intent parameter, typed as
 * RechargeCard. The fragment hook installs a new PaymentFragment before the base class handles the
 * transaction. onCreate adds nothing beyond the base class.
 */
package com.belvivia.shanyi.feature.user.payment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;

/**
 * 支付页。
 */
public class PaymentActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * The "charge_card" key and RechargeCard type must match what PaymentState.loadCards reads
     * with getParcelable("charge_card").
     */
    public PaymentActivity() {
        registerIntentParam(new PageRoute("charge_card", "charge_card",
                RechargeCard.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction fragmentTransaction) {
        // setFragment is called before super.addFragmentToTransaction, so the fragment is already
        // set when the base method runs with the same transaction.
        setFragment(new PaymentFragment());
        super.addFragmentToTransaction(fragmentTransaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
