package com.belvivia.shanyi.feature.user.couponcenter;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

/**
 * Fetches coupons one page at a time; CollectionLoader hands each result back to this presenter
 * for the model to bind.
 */
public class CouponCenterPresenter extends CollectionPresenter<CouponCenterContract.CouponCenterView,
        CouponCenterModel, PageView> implements CouponCenterContract.Presenter{

    @Override
    protected void loadPage(int page) {
        // The page number is passed straight to the service call.
        AppServices.getAccountService().getCouponsByStatus(page).subscribe(new CollectionLoader<>(this));
    }
}
