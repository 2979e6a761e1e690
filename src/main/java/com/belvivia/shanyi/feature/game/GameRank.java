/*
 * Holds one ranking row read by Gson: current and previous rank, a name, a contribution value and
 * its change. With no setters, values come only from the JSON keys; a missing key leaves a number
 * at 0 and the name null.
 */
package com.belvivia.shanyi.feature.game;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏排行。
 *
 */
public class GameRank {

    /**
     * 名次。
     */
    @SerializedName("rank")
    private int rank;
    /**
     * 上次的名次。
     */
    @SerializedName("last_rank")
    private int lastRank;
    /**
     * 名称。
     */
    @SerializedName("name")
    private String name;
    /**
     * 排名变化的贡献值。
     */
    @SerializedName("update_rank_contribution_value")
    private int updateContributionValue;
    /**
     * 贡献值。
     */
    @SerializedName("contribution_value")
    private int contributionValue;

    public int getContributionValue() {
        return contributionValue;
    }

    public int getLastRank() {
        return lastRank;
    }

    public String getName() {
        return name;
    }

    public int getUpdateContributionValue() {
        return updateContributionValue;
    }

    public int getRank() {
        return rank;
    }
}
