/*
 * Paged list of one tab's coupons. It has adapters for coupon rows and divider rows, and an empty
 * state with the coupon_empty message and icon.
 */
package com.belvivia.shanyi.feature.user.mycoupon.coupon;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.coupon.CouponAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;

public class CouponFragment extends CollectionFragment<CouponContract.Presenter> implements
        CouponContract.View2 {

    public CouponFragment() {
        addCollectionType(CouponAdapter.class);
        addCollectionType(DividerAdapter.class);
        getDefaultState().setMessageRes(R.string.coupon_empty);
        getDefaultState().setIconRes(R.mipmap.app_img_new_user_empty);
    }

}
