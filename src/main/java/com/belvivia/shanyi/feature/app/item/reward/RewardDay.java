/*
 * Gson-mapped entry for one day of the reward list, holding its position, star amount, claim
 * status and a today flag.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import com.google.gson.annotations.SerializedName;

public class RewardDay {


    @SerializedName("day_index")
    private int dayIndex;

    @SerializedName("xingxing")
    private int xingxing;

    @SerializedName("status")
    private int status;

    @SerializedName("is_today")
    private int today;


    public int getDayIndex() {
        return dayIndex;
    }

    public int getXingxing() {
        return xingxing;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the value 1 counts as today; 0 or any other number reads as false.
     */
    public boolean isToday() {
        return today == 1;
    }
}
