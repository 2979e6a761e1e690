/*
 * Turns a page of coupons into list rows for CouponFragment and tags each coupon with the tab type
 * from the fragment arguments.
 */
package com.belvivia.shanyi.feature.user.mycoupon.coupon;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.item.coupon.CouponItem;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.api2.Constants;

import java.util.List;

public class CouponModel extends CollectionModel<PagedList<Coupon>> {

    private List<Coupon> coupons;

    /**
     * Returns the tab type argument, or 0 when no params were given; CouponPresenter sends it as
     * the coupon filter.
     */
    int getCouponNum(){
        return hasParams() ? getParams().getInt(Constants.EXTRA_COUPON_TYPE) : 0;
    }

    @Override
    protected void bindData(PagedList<Coupon> data, List<CollectionItem> items) {
        // A transparent divider comes before each coupon, so three coupons give six items:
        // divider, coupon, divider, coupon, divider, coupon.
        coupons = data.getList();
        for (int i = 0; i < coupons.size(); i++) {
            items.add(DividerItemModel.TRANSPARENT);
            Coupon coupon = coupons.get(i);
            int couponType = getParams().getInt(Constants.EXTRA_COUPON_TYPE);
            items.add(new CouponItem(coupon,couponType));
        }
    }
}
