/*
 * Gson result of unlocking a chapter: it adds a free_hour count and a free_unlock flag to the
 * ExpReward fields, and these stay 0 and false when the JSON lacks them.
 */
package com.belvivia.shanyi.feature.pay;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.ExpReward;

/**
 * 解锁章节结果数据。
 */
public class ChapterUnlockResult extends ExpReward {

    @SerializedName("free_hour")
    private int freeHour;

    @SerializedName("free_unlock")
    private boolean freeUnlock;

    public int getFreeHour() {
        return freeHour;
    }

    public boolean isFreeUnlock() {
        return freeUnlock;
    }
}
