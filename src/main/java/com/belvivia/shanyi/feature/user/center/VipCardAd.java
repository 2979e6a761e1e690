/*
 * Gson model of the VIP card block. Lombok @Data generates the accessors, and refreshVip treats a
 * status of 1 as an opened card.
 */
package com.belvivia.shanyi.feature.user.center;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class VipCardAd {

    @SerializedName("status")
    private int status;
    @SerializedName("desc")
    private String desc;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("is_tooltip")
    private boolean isShowTip;
    @SerializedName("tooltip_desc")
    private String tipDesc;
}
