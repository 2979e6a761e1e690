/*
 * Screen that hosts the coupon tabs: it sets its layout when constructed and installs a new
 * MyCouponFragment each time the base class builds its fragment transaction.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;

public class MyCouponActivity extends PassiveActivity<Contracts.Presenter> {

    public MyCouponActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_my_coupon);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new MyCouponFragment());
        super.addFragmentToTransaction(transaction);
    }
}
