/*
 * Collection contract for the coupon list; it adds nothing to the base view and presenter.
 */
package com.belvivia.shanyi.feature.user.couponcenter;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CouponCenterContract {

    interface CouponCenterView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
