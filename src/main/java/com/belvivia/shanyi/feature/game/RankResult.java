/*
 * Wraps the rank_info object that fetchRankData emits; it is null when the JSON lacks that key.
 */
package com.belvivia.shanyi.feature.game;

import com.google.gson.annotations.SerializedName;

public class RankResult {

    @SerializedName("rank_info")
    private GameRank rankInfo;

    public GameRank getRankInfo() {
        return rankInfo;
    }
}
