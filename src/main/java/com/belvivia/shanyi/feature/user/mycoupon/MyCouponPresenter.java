/*
 * Drives the coupon tab container. On each first-page load it fetches the count summary and hands
 * the three counts to the view, and a CouponChangedEvent triggers the same reload. It also routes
 * to the coupon center and rules pages, and it logs one analytics event each time a tab is
 * selected.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class MyCouponPresenter extends
        GroupPresenter<MyCouponContract.View2, MyCouponModel, PageView> implements
        MyCouponContract.Presenter {

    @Override
    protected void loadFirstPage2() {
        super.loadFirstPage2();
        AppServices.getAccountService().getCouponSummary().subscribe(new ErrorHandlingObserver<MyCouponCount>() {
            @Override
            public void onNext(MyCouponCount count) {
                // The arguments follow the view's order: available feeds the unused tab, used the
                // used tab, out_time the expired tab.
                MyCouponPresenter.this.getView().updateCounts(count.getAvailable(), count.getUsed(), count.getOutTime());
            }
        });
    }

    @Override
    public void openCouponCenter() {
        getRouter().openCouponCenter();
    }

    @Override
    public void onPageSelected(int position) {
        Analytics.trackEvent("action_my_coupon_tab");
    }

    public void onEvent(CouponChangedEvent event){
        loadFirstPage2();
    }

    @Override
    public void openStatement() {
        getRouter().openCouponDesc();
    }
}
