/*
 * Gson model of a child-mode time window, read from the JSON keys top and floor. Both limits are
 * kept as raw strings, and their format and order are not checked here.
 */
package com.belvivia.shanyi.feature.user.profile.child;

import com.google.gson.annotations.SerializedName;

public class ChildTimeLimit {
    // 上限时间
    @SerializedName("top")
    private String top;
    // 下限时间
    @SerializedName("floor")
    private String floor;

    public String getFloor() {
        return floor;
    }

    public String getTop() {
        return top;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setTop(String top) {
        this.top = top;
    }

}
