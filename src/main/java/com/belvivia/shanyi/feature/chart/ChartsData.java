/*
 * Gson model of one leaderboard page response. It extends PageResult and maps the JSON keys
 * "list", "select_times", "select_tags" and "game_rank_info" onto the ranked rows, a TimeRange
 * list, a Tag list and a GameRank block.
 */
package com.belvivia.shanyi.feature.chart;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.chart.time.TimeRange;
import com.belvivia.shanyi.feature.game.GameRank;
import com.belvivia.shanyi.feature.game.tag.Tag;

import java.util.List;

public class ChartsData extends PageResult {

    /**
     * If a key is missing from the JSON, its field stays null, so callers of these getters must
     * handle null lists and a null GameRank.
     */
    @SerializedName("list")
    private List<RankItem> rankList;

    @SerializedName("select_times")
    private List<TimeRange> selectTimes;

    @SerializedName("select_tags")
    private List<Tag> selectTags;

    @SerializedName("game_rank_info")
    private GameRank gameRankInfo;

    public List<RankItem> getRankList() {
        return rankList;
    }

    public GameRank getGameRankInfo() {
        return gameRankInfo;
    }

    public List<Tag> getSelectTags() {
        return selectTags;
    }

    public List<TimeRange> getSelectTimes() {
        return selectTimes;
    }

    public void setRankList(List<RankItem> rankList) {
        this.rankList = rankList;
    }

    public void setGameRankInfo(GameRank gameRankInfo) {
        this.gameRankInfo = gameRankInfo;
    }

    public void setSelectTags(List<Tag> selectTags) {
        this.selectTags = selectTags;
    }

    public void setSelectTimes(List<TimeRange> selectTimes) {
        this.selectTimes = selectTimes;
    }
}
