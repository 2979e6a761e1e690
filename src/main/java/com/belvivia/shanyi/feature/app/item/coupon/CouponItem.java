/*
 * List item holding a Coupon and an int that the presenter and holder compare with 100, 1, 2 and 3
 * as a display mode. It is bound to the coupon item layout.
 */
package com.belvivia.shanyi.feature.app.item.coupon;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class CouponItem extends LinkedItem {

    private Coupon coupon;
    private int position;

    public CouponItem(Coupon coupon, int position) {
        setLayoutId(R.layout.app_item_coupon);
        this.coupon = coupon;
        this.position = position;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public int getPosition() {
        return position;
    }
}
