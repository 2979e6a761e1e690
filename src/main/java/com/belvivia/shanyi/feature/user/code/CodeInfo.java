package com.belvivia.shanyi.feature.user.code;

import com.google.gson.annotations.SerializedName;

/**
 * The user's invite code as the account API returns it: the code, whether it was used ("1"),
 * the coins it brings, and the status of the partner entry in settings ("1" shows it).
 */
public class CodeInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("status")
    private String status;

    @SerializedName("coin")
    private int coin;

    @SerializedName("yizhe_status")
    private String yiZheStatus;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public int getCoin() {
        return coin;
    }

    public String getYiZheStatus() {
        return yiZheStatus;
    }
}
