/*
 * Contract for one coupon list tab; it adds nothing to the collection contract.
 */
package com.belvivia.shanyi.feature.user.mycoupon.coupon;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CouponContract {

    interface View2 extends CollectionContract.View2 {
    }

    interface Presenter extends CollectionContract.Presenter {
    }

}
