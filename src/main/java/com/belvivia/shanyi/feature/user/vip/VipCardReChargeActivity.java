/*
 * Full-screen host for the VIP card recharge fragment, with no toolbar and a translucent page. The
 * fragment is attached while the base activity builds its fragment transaction.
 */
package com.belvivia.shanyi.feature.user.vip;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

/**
 * 闪卡充值界面
 */
public class VipCardReChargeActivity extends PassiveActivity<Contracts.Presenter> {

    public VipCardReChargeActivity() {
        getPageConfig().setShowToolbar(false);
        getPageConfig().setTranslucent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new VipCardRechargeFragment());
        super.addFragmentToTransaction(transaction);
    }
}
