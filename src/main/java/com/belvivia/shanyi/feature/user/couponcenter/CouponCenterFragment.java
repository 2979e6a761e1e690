package com.belvivia.shanyi.feature.user.couponcenter;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.coupon.CouponAdapter;

/**
 * Paged coupon list that shows CouponAdapter rows and a coupon-empty message when nothing loads.
 */
public class CouponCenterFragment extends CollectionDialogFragment<CouponCenterContract.Presenter>
        implements CouponCenterContract.CouponCenterView{

    public CouponCenterFragment() {
        // Each item type the model emits needs a registered adapter.
        addCollectionType(CouponAdapter.class);
        getDefaultState().setMessageRes(R.string.coupon_empty);
    }
}
