/*
 * Event carrying a chosen coupon and its list position; the private constructor means instances
 * come only from post, which hands them straight to EventBus2 for subscribers.
 */
package com.belvivia.shanyi.feature.pay.selector.coupon;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;

public class SelectedCoupon {
    private Coupon coupon;
    private int index;
    private SelectedCoupon(Coupon coupon, int index) {
        this.coupon = coupon;
        this.index = index;
    }

    /**
     * The presenter's confirmSelect passes a null coupon here when its index lies past the end of
     * the list.
     */
    public static void post(Coupon coupon, int index) {
        EventBus2.post(new SelectedCoupon(coupon, index));
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public int getIndex() {
        return index;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
