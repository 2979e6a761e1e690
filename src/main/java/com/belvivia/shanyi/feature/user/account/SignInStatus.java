/*
 * Gson-mapped entry of SignInInfo's monthly_bonus list, holding two int codes and a list of
 * BonusItem. The accessors store and return values without checks.
 */
package com.belvivia.shanyi.feature.user.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignInStatus {

    @SerializedName("status")
    private int status;

    /**
     * Null, not empty, when bonus_list is absent from the JSON.
     */
    @SerializedName("bonus_list")
    private List<BonusItem> bonusList;

    @SerializedName("trigger")
    private int trigger;

    public List<BonusItem> getBonusList() {
        return bonusList;
    }

    public int getStatus() {
        return status;
    }

    public int getTrigger() {
        return trigger;
    }

    public void setBonusList(List<BonusItem> bonusList) {
        this.bonusList = bonusList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }
}
