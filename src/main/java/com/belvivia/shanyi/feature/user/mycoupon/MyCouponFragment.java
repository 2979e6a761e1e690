/*
 * Shows three coupon tabs: unused, used and expired. Each is a CouponPage created with count 0,
 * and initItems adds them in that order. When the presenter delivers the summary through
 * updateCounts, each page rebuilds its title from its own count. The app bar help button asks the
 * presenter to open the rules page.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.mycoupon.coupon.CouponPage;

public class MyCouponFragment extends GroupFragment<MyCouponContract.Presenter> implements
        MyCouponContract.View2 {

    private CouponPage unusedPage;

    private CouponPage usedPage;

    private CouponPage expiredPage;

    public MyCouponFragment() {
        getConfig().setTitleRes(R.string.my_coupon);
        getConfig().setLayoutId(R.layout.app_fragment_user_my_coupon);

        unusedPage = new CouponPage(CouponPage.TYPE_UNUSED, 0);
        usedPage = new CouponPage(CouponPage.TYPE_USED, 0);
        expiredPage = new CouponPage(CouponPage.TYPE_EXPIRED, 0);
    }

    @Override
    public void updateCounts(int availableCount, int useCount, int outTimeCount) {
        unusedPage.updateTitle(availableCount);
        usedPage.updateTitle(useCount);
        expiredPage.updateTitle(outTimeCount);
        // The titles change in place on the existing pages, so the group must be told to redraw
        // them.
        notifyDataChanged();
    }

    @OnClick(R.id.my_coupon_appbar_help)
    void onStatementClick() {
        getPresenter().openStatement();
    }

    @Override
    protected void initItems() {
        addItem(unusedPage);
        addItem(usedPage);
        addItem(expiredPage);
    }
}
