/*
 * Hosts the coupon list screen by setting a new GameCouponFragment as its fragment before handing
 * the transaction to the base class's step.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;

/**
 * Description: 领券中心
 */
public class GameCouponActivity extends PassiveActivity<Contracts.Presenter> {
    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        setFragment(new GameCouponFragment());
        super.addFragmentToTransaction(ft);
    }
}
