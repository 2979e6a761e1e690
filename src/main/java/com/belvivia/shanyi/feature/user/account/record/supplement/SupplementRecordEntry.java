/*
 * Holds one supplement record parsed by Gson; a missing cost stays 0 and a missing time stays
 * null.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement;

import com.google.gson.annotations.SerializedName;

public class SupplementRecordEntry {

    @SerializedName("cost")
    private int cost;

    @SerializedName("time")
    private String time;

    public int getCost() {
        return cost;
    }

    public String getTime() {
        return time;
    }
}
