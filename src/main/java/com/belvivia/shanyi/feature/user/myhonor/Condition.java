package com.belvivia.shanyi.feature.user.myhonor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One condition for getting a badge: what to do, the progress so far ("current/total") and an
 * optional extra tip. Kept in the badge's parcel as a Serializable.
 */
public class Condition implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("current")
    private String current;

    @SerializedName("total")
    private String total;

    @SerializedName("tip")
    private String tip;

    public String getDescription() {
        return description;
    }

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }

    public String getTip() {
        return tip;
    }
}
