/*
 * Gson model carrying the order string the server returns for an Alipay payment.
 */
package com.belvivia.shanyi.feature.pay;

import com.google.gson.annotations.SerializedName;

public class PayOrder {

    @SerializedName("orderString")
    private String orderString;

    public String getOrderString() {
        return orderString;
    }

}
