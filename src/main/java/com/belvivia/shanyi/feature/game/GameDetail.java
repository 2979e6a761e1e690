/*
 * Carries the detail payload of one game as read by Gson: author fields, counters, latest notice,
 * poll and achievement ids, share settings, a nested Game, a list of recommended games and the
 * next game as a SimpleGame. There are no setters, so after deserialization callers only read it,
 * though lists are handed out by reference. Two predicates turn raw integer codes into booleans.
 * Keys missing from the JSON leave reference fields null and numeric or boolean fields at 0 or
 * false.
 */
package com.belvivia.shanyi.feature.game;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.game.detail.ShareReward;

import java.util.List;

/**
 * 游戏详情。
 *
 */
public final class GameDetail {

    /**
     * 客户端。
     */
    @SerializedName("client")
    private int client;
    /**
     * 作者 id。
     */
    @SerializedName("author_uid")
    private String authorUid;
    /**
     * 作者昵称。
     */
    @SerializedName("author_nickname")
    private String authorNickname;
    /**
     * 游戏简介。
     */
    @SerializedName("about")
    private String about;
    /**
     * 游戏封面
     */
    @SerializedName("cover")
    private String cover;
    /**
     * 作者头像。
     */
    @SerializedName("author_avatar")
    private String authorAvatar;
    /**
     * 游戏信息。
     */
    @SerializedName("game_info")
    private Game gameInfo;
    /**
     * 角色总数。
     */
    @SerializedName("role_total")
    private int roleTotal;
    /**
     * 游戏评论总数。
     */
    @SerializedName("comment_total")
    private int commentTotal;
    /**
     * 投票总数。
     */
    @SerializedName("poll_count")
    private int pollCount;
    /**
     * 游戏公告总数。
     */
    @SerializedName("news_total")
    private int newsTotal;
    /**
     * 成就总数。
     */
    @SerializedName("achievement_total")
    private int achievementTotal;
    /**
     * 是否有游戏投票。
     */
    @SerializedName("alive_game_poll")
    private boolean aliveGamePoll;
    /**
     * 最新的游戏投票id。
     */
    @SerializedName("latest_game_poll")
    private int latestGamePoll;
    /**
     * 是否有公告。
     */
    @SerializedName("alive_notice")
    private boolean aliveNotice;
    /**
     * 最新的游戏公告id。
     */
    @SerializedName("latest_news")
    private int latestNews;
    /**
     * 最新的游戏成就id。
     */
    @SerializedName("latest_achievement")
    private int latestAchievement;
    /**
     * 是否有热门成就。
     */
    @SerializedName("hot_achievement")
    private boolean hotAchievement;
    /**
     * 发布者与当前登录用户的关注状态。
     */
    @SerializedName("relation_status")
    private int relationStatus;
    /**
     * 收藏状态。
     */
    @SerializedName("is_collection")
    private boolean collected;
    /**
     * 分享链接。
     */
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * 分享次数。
     */
    @SerializedName("share_count")
    private int shareCount;
    /**
     * 分享奖励设置。
     */
    @SerializedName("share_bonus_setting")
    private List<ShareReward> shareBonusSetting;
    /**
     * 游戏推荐列表。
     */
    @SerializedName("recommend_game_list")
    private List<Game> recommendGameList;
    /**
     * 下一款游戏。
     */
    @SerializedName("next_game")
    private SimpleGame nextGame;

    public boolean isHotAchievement() {
        return hotAchievement;
    }

    public int getAchievementTotal() {
        return achievementTotal;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public int getClient() {
        return client;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public Game getGameInfo() {
        return gameInfo;
    }

    public int getLatestAchievement() {
        return latestAchievement;
    }

    public int getLatestGamePoll() {
        return latestGamePoll;
    }

    public int getLatestNews() {
        return latestNews;
    }

    public int getNewsTotal() {
        return newsTotal;
    }

    /**
     * Null when next_game was missing from the response, so check it before reading from it.
     */
    public SimpleGame getNextGame() {
        return nextGame;
    }

    public int getPollCount() {
        return pollCount;
    }

    /**
     * Returns the list held by this object, not a copy, so sorting it or removing items changes
     * this detail as well; it is null when the response had no recommend_game_list key.
     */
    public List<Game> getRecommendGameList() {
        return recommendGameList;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public int getRoleTotal() {
        return roleTotal;
    }

    public int getShareCount() {
        return shareCount;
    }

    public List<ShareReward> getShareBonusSetting() {
        return shareBonusSetting;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getAbout() {
        return about;
    }

    /**
     * True only for relationStatus 1 or 3, the values of STATUS_ONE and STATUS_THREE; 0, 2 and any
     * other code give false. For example relation_status 3 yields true and 2 yields false.
     */
    public boolean isRelationActive() {
        return relationStatus == GameConstants.STATUS_ONE || relationStatus == GameConstants.STATUS_THREE;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isAliveNotice() {
        return aliveNotice;
    }

    public boolean isAliveGamePoll() {
        return aliveGamePoll;
    }

    /**
     * Compares the raw client code with the literal 2 rather than a named constant, though the
     * value equals STATUS_TWO; client 2 gives true, and a missing client key leaves 0, which gives
     * false.
     */
    public boolean isClientTypeTwo() {
        return client == 2;
    }
}
