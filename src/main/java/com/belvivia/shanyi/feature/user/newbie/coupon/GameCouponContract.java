/*
 * Groups the coupon list's presenter and view interfaces, which add nothing beyond the collection
 * contracts.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameCouponContract {

    interface Presenter extends CollectionContract.Presenter {


    }


    interface View2 extends CollectionContract.View2 {

    }
}
