/*
 * Gson-mapped response for one role: its GameRoleInfo, that role's rank list, and the viewing
 * user's rank and guard value. RoleGuardPage uses roleInfo to draw the single-role preview and
 * rank to fill the preview rank section.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.game.GameRoleInfo;

import java.util.ArrayList;

/**
 * 角色展示和榜单
 */
public final class GuardRankResponse extends PageResult {

    @SerializedName("role_info")
    private GameRoleInfo roleInfo;
    /**
     * RoleGuardPage.refreshRankSection checks this list for null before choosing the preview rank
     * section.
     */
    @SerializedName("rank")
    private ArrayList<GuardRankItem> rank;
    @SerializedName("user_rank")
    private String userRank;
    @SerializedName("user_guard_value")
    private long userGuardValue;

    public ArrayList<GuardRankItem> getRank() {
        return rank;
    }

    public GameRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public long getUserGuardValue() {
        return userGuardValue;
    }

    public String getUserRank() {
        return userRank;
    }
}
