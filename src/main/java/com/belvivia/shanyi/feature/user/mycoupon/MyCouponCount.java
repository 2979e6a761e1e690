/*
 * Gson model of the coupon count summary; MyCouponPresenter reads its three counts and passes them
 * to the tab titles.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its count at 0, the int default.
 */
public class MyCouponCount {

    /**
     * 可用数量
     */
    @SerializedName("available")
    private int available;

    /**
     * 已使用数量
     */
    @SerializedName("used")
    private int used;

    /**
     * 已过期数量
     */
    @SerializedName("out_time")
    private int outTime;

    public int getAvailable() {
        return available;
    }

    public int getOutTime() {
        return outTime;
    }

    public int getUsed() {
        return used;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
