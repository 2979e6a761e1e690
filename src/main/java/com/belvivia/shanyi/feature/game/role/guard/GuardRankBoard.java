/*
 * Gson-mapped ranking board holding a monthly and a total list of GuardRankItem, plus the viewing
 * user's rank and guard value for each scope. monthIndex has no explicit JSON name and defaults to
 * 0. Inside this package it can be changed through setMonthIndex. RoleGuardPage.bindData reads it
 * to pick between its full layout and its single-role preview.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;

import java.util.List;

/**
 * 榜单数据
 */
public final class GuardRankBoard extends PageResult {

    @SerializedName("user_rank")
    private String userRank;
    /**
     * Held as long, like user_guard_value.
     */
    @SerializedName("user_total_guard_value")
    private long userTotalGuardValue;
    @SerializedName("user_total_rank")
    private String userTotalRank;
    @SerializedName("month_list")
    private List<GuardRankItem> monthList;
    @SerializedName("user_guard_value")
    private long userGuardValue;
    @SerializedName("total_list")
    private List<GuardRankItem> totalList;
    /**
     * A value of -1 sends RoleGuardPage.bindData down the preview path, the same as a null board.
     * Any other value, including the default 0, gives the full layout.
     */
    private int monthIndex = 0;

    public List<GuardRankItem> getMonthList() {
        return monthList;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public List<GuardRankItem> getTotalList() {
        return totalList;
    }

    public long getUserGuardValue() {
        return userGuardValue;
    }

    public String getUserRank() {
        return userRank;
    }

    public long getUserTotalGuardValue() {
        return userTotalGuardValue;
    }

    public String getUserTotalRank() {
        return userTotalRank;
    }

    /**
     * Package-private, so only classes in this package can flag a board with -1.
     */
    void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

}
