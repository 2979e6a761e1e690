package com.belvivia.shanyi.feature.user.vip;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of is_pay_available for one card option: whether the user may buy it now, and the
 * message to show when not.
 */
public class VipCardLimit {

    @SerializedName("is_available")
    private boolean available;

    @SerializedName("message")
    private String message;

    public boolean isAvailable() {
        return available;
    }

    public String getMessage() {
        return message;
    }
}
