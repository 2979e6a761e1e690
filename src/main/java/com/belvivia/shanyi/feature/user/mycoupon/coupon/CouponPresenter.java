/*
 * Loads one page of coupons for its tab type into the collection loader; page 1 also posts
 * CouponChangedEvent, the type MyCouponPresenter.onEvent takes.
 */
package com.belvivia.shanyi.feature.user.mycoupon.coupon;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.mycoupon.CouponChangedEvent;
import com.belvivia.shanyi.route.PageView;

public class CouponPresenter extends
        CollectionPresenter<CouponContract.View2, CouponModel, PageView> implements
        CouponContract.Presenter {

    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService().getCouponPage(page,getModel().getCouponNum()).subscribe(
                new CollectionLoader<>(this));
        // The event is posted as soon as the request is issued; it does not wait for the response.
        if(page == 1){
            EventBus2.post(new CouponChangedEvent());
        }
    }

}
