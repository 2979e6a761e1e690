package com.belvivia.shanyi.feature.user.vip;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the VIP center query (pay_option): the cards on offer and the user's own card state
 * (level, days left, end time), as the card recharge page shows them.
 */
public class VipCardResult {

    @SerializedName("pay_option")
    private List<VipCardOption> options;

    @SerializedName("is_vip")
    private boolean vip;

    @SerializedName("card_level")
    private int cardLevel;

    @SerializedName("days")
    private int days;

    @SerializedName("end_time")
    private String endTime;

    public List<VipCardOption> getOptions() {
        return options == null ? new ArrayList<VipCardOption>() : options;
    }

    public boolean isVip() {
        return vip;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public int getDays() {
        return days;
    }

    public String getEndTime() {
        return endTime;
    }
}
