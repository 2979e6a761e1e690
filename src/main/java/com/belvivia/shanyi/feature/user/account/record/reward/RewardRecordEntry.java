/*
 * Holds one reward record that Gson parses from the JSON keys named in the annotations.
 */
package com.belvivia.shanyi.feature.user.account.record.reward;

import com.google.gson.annotations.SerializedName;

public class RewardRecordEntry {

    @SerializedName("title")
    private String title;

    @SerializedName("bonus_amount")
    private int bonusAmount;

    @SerializedName("receive_time")
    private String receiveTime;

    /**
     * Stays 0 if the key is absent; the item holder picks each row's background from this value's
     * parity.
     */
    @SerializedName("sort")
    private int sort;

    public int getBonusAmount() {
        return bonusAmount;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }
}
