/*
 * Paged list response with the extra coupon_received JSON field, which GameCouponConverter reads
 * to mark rows. If the field is absent, Gson leaves it null.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.PagedList;

public class GameCouponList<T> extends PagedList<T> {

    @SerializedName("coupon_received")
    private String couponReceived;

    public String getCouponReceived() {
        return couponReceived;
    }

    public void setCouponReceived(String couponReceived) {
        this.couponReceived = couponReceived;
    }
}
