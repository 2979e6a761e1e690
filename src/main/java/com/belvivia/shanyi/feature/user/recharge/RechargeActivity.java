/*
 * Hosts the recharge screen in a RechargeFragment and accepts an int intent parameter "type",
 * which the presenter later reads as the selected tab.
 */
package com.belvivia.shanyi.feature.user.recharge;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;

public class RechargeActivity extends PassiveActivity<Contracts.Presenter> {
    public RechargeActivity() {
        registerIntentParam(new PageRoute("type", "type", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Set before the superclass call, which adds the fragment to the transaction.
        setFragment(new RechargeFragment());
        super.addFragmentToTransaction(transaction);
    }
}
