package com.belvivia.shanyi.feature.user.couponcenter;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.item.coupon.CouponItem;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.PagedList;

import java.util.List;

/**
 * Turns a loaded page of coupons into list items, putting a transparent divider before every
 * coupon, and keeps that page's coupon list for getCoupons.
 */
public class CouponCenterModel extends CollectionModel<PagedList<Coupon>> {

    private List<Coupon> coupons;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    @Override
    protected void bindData(PagedList<Coupon> data, List<CollectionItem> models) {
        // Overwritten on each bind, so it holds only the most recent page's list.
        coupons = data.getList();
        for(int i = 0; i < coupons.size(); i++){
            models.add(DividerItemModel.TRANSPARENT);
            final Coupon coupon = coupons.get(i);
            models.add(new CouponItem(coupon,100));
        }
    }


    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }
}
