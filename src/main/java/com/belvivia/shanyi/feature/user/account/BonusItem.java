/*
 * Gson-mapped record for one bonus entry inside a SignInStatus bonus list. Each field is bound to
 * its snake_case JSON key by @SerializedName, and the getters and setters add no logic.
 */
package com.belvivia.shanyi.feature.user.account;

import com.google.gson.annotations.SerializedName;

public class BonusItem {

    /**
     * Int fields default to 0 and strings to null when their key is absent.
     */
    @SerializedName("bonus_type")
    private int bonusType;

    @SerializedName("bonus_amount")
    private int bonusAmount;

    @SerializedName("bonus_image")
    private String bonusImage;

    @SerializedName("title")
    private String title;


    public int getBonusAmount() {
        return bonusAmount;
    }

    public String getBonusImage() {
        return bonusImage;
    }

    public int getBonusType() {
        return bonusType;
    }

    public String getTitle() {
        return title;
    }

    public void setBonusAmount(int bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setBonusImage(String bonusImage) {
        this.bonusImage = bonusImage;
    }

    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
