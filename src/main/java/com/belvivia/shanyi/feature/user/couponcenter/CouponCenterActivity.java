/*
 * Hosts CouponCenterFragment under the coupon-center title and layout; the fragment and its
 * presenter do the loading and listing.
 */
package com.belvivia.shanyi.feature.user.couponcenter;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class CouponCenterActivity extends PassiveActivity<Contracts.Presenter> {

    public CouponCenterActivity() {
        getPageConfig().setTitleRes(R.string.coupon_center);
        getPageConfig().setLayoutId(R.layout.app_activity_coupon_center);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction t) {
        // The fragment is set before calling super so the base transaction adds this fragment.
        setFragment(new CouponCenterFragment());
        super.addFragmentToTransaction(t);
    }
}
