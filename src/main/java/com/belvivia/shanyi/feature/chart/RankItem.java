/*
 * Gson model for one entry of the "list" array in ChartsData. It holds no logic: Gson maps each
 * annotated JSON key to its field, every getter returns the field as parsed, and every setter
 * overwrites it. A key missing from the response leaves its field at the Java default: 0 for int,
 * false for boolean, null for String and list fields.
 */
package com.belvivia.shanyi.feature.chart;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.api2.UserProfile;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.ArrayList;
import java.util.List;

public class RankItem {

    /**
     * Gson reads int fields from a JSON number or a numeric string, and throws JsonSyntaxException
     * for any other text.
     */
    @SerializedName("role_id")
    private int roleId;

    @SerializedName("audio_url")
    private String audioUrl;

    /**
     * Bound to the JSON key "id", so renaming this field does not change the key it reads as long
     * as the annotation stays.
     */
    @SerializedName("id")
    private int rankId;

    @SerializedName("game_id")
    private String gameId;

    @SerializedName("cover")
    private String cover;

    /**
     * visit_num is kept as a String, so its text passes through exactly as sent and is never
     * parsed as a number here.
     */
    @SerializedName("visit_num")
    private String visitNum;

    @SerializedName("pub_time")
    private String pubTime;

    @SerializedName("name")
    private String name;

    @SerializedName("uid")
    private String uid;

    @SerializedName("sort")
    private int sort;

    @SerializedName("utime")
    private String utime;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    /**
     * fans_value is a String while fans_total is an int. They are separate keys and are parsed
     * differently.
     */
    @SerializedName("fans_value")
    private String fansValue;

    @SerializedName("fans_total")
    private int fansTotal;

    @SerializedName("total_guardian_value")
    private int totalGuardianValue;

    /**
     * change_rank and ranking_change are two distinct keys stored in separate fields; neither is
     * derived from the other in this class.
     */
    @SerializedName("change_rank")
    private String changeRank;

    @SerializedName("ranking_change")
    private String rankingChange;

    @SerializedName("game_name")
    private String gameName;

    @SerializedName("level")
    private int level;

    @SerializedName("relation_status")
    private int relationStatus;

    /**
     * Gson reads these two fields as JSON booleans; a missing key leaves false.
     */
    @SerializedName("is_card_vip")
    private boolean cardVip;

    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;

    @SerializedName("card_level")
    private int cardLevel;

    /**
     * For a field declared as List, Gson creates the list itself.
     */
    @SerializedName("game_list")
    private List<UserProfile.Tag2> gameList;

    /**
     * Declared as ArrayList, so setBadgeList and getBadgeList use that concrete type rather than
     * List.
     */
    @SerializedName("badge_list")
    private ArrayList<Badge> badgeList;              // 徽章列表

    /**
     * Setters do no checks, so a null argument is stored as given.
     */
    public void setBadgeList(ArrayList<Badge> badgeList) {
        this.badgeList = badgeList;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setChangeRank(String changeRank) {
        this.changeRank = changeRank;
    }

    public void setFansValue(String fansValue) {
        this.fansValue = fansValue;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setRankingChange(String rankingChange) {
        this.rankingChange = rankingChange;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTotalGuardianValue(int totalGuardianValue) {
        this.totalGuardianValue = totalGuardianValue;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public void setGameList(List<UserProfile.Tag2> gameList) {
        this.gameList = gameList;
    }

    /**
     * List getters return the stored reference without copying it, so changes made through the
     * returned list alter this item.
     */
    public ArrayList<Badge> getBadgeList() {
        return badgeList;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public String getChangeRank() {
        return changeRank;
    }

    public String getFansValue() {
        return fansValue;
    }

    public String getCover() {
        return cover;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getRankId() {
        return rankId;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getRankingChange() {
        return rankingChange;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getSort() {
        return sort;
    }

    public int getTotalGuardianValue() {
        return totalGuardianValue;
    }

    public String getUtime() {
        return utime;
    }

    public String getUid() {
        return uid;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public List<UserProfile.Tag2> getGameList() {
        return gameList;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }
}
