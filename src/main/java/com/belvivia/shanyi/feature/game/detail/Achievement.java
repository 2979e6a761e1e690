/*
 * Gson model for a paged list of achievement badges that also carries the unlocked-badge count
 * from the "unlock" key.
 */
package com.belvivia.shanyi.feature.game.detail;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.api2.AchieveBadge;

/**
 * 成就列表
 */
public class Achievement extends PagedList<AchieveBadge> {

    /**
     * 已解锁数量
     */
    @SerializedName("unlock")
    private int unlock;

    public int getUnlock() {
        return unlock;
    }

}
