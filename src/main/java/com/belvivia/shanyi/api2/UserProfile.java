/*
 * Gson model of a user's profile page: identity, follower and game counts, membership-card info,
 * badges, games and tags. It can be filled two ways: Gson through the no-arg constructor, or the
 * RankItem constructor, which copies only the fields a rank entry has.
 */
package com.belvivia.shanyi.api2;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

/**
 * 个人信息
 */

public class UserProfile {

    @SerializedName("uid")
    private String uid;
    /**
     * Reads either author or nickname from JSON, and always writes back under author.
     */
    @SerializedName(value = "author", alternate = {"nickname"})
    private String nickname;
    /**
     * Reads author_avatar or avatar, and serializes as author_avatar.
     */
    @SerializedName(value = "author_avatar", alternate = {"avatar"})
    private String avatar;
    @SerializedName("relation_status")
    private int relationStatus;
    @SerializedName("is_official")
    private boolean official;
    @SerializedName("official_desc")
    private String officialDesc;
    /**
     * Without an annotation, Gson maps the JSON key level by the field name. The RankItem
     * constructor puts the rank's sort position here instead.
     */
    private int level;
    @SerializedName("fans_total")
    private int fansTotal;
    @SerializedName("game_total")
    private int gameTotal;
    @SerializedName("sign_author")
    private boolean signAuthor;
    @SerializedName("is_card_vip")
    private boolean cardVip;
    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;
    @SerializedName("card_level")
    private int cardLevel;// 会员等级
    @SerializedName("photo_frame_img")
    private String photoFrameImg;//评论头像框
    /**
     * Read from the JSON key sign. The RankItem constructor fills it with the fans value instead.
     */
    private String sign;
    @SerializedName("game_list")
    private List<Game> gameList;
    @SerializedName("badge_list")
    private List<Badge> badges;
    /**
     * Read from the JSON key tags. The RankItem constructor fills it with the rank item's game
     * list.
     */
    private List<Tag2> tags;

    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setOfficialDesc(String officialDesc) {
        this.officialDesc = officialDesc;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setSignAuthor(boolean signAuthor) {
        this.signAuthor = signAuthor;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public void setTags(List<Tag2> tags) {
        this.tags = tags;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhotoFrameImg() {
        return photoFrameImg;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public String getSign() {
        return sign;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public int getGameTotal() {
        return gameTotal;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOfficialDesc() {
        return officialDesc;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public int getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public List<Tag2> getTags() {
        return tags;
    }

    /**
     * Checks the raw relation codes 1 and 3. Any other code, including the default 0 when the key
     * is absent, gives false.
     */
    public boolean isFollowing() {
        return relationStatus == 1 || relationStatus == 3;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isSignAuthor() {
        return signAuthor;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhotoFrameImg(String photoFrameImg) {
        this.photoFrameImg = photoFrameImg;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public void setGameTotal(int gameTotal) {
        this.gameTotal = gameTotal;
    }

    /**
     * One profile tag, read from the JSON keys id and name. It is a non-static inner class, so
     * each instance is tied to an enclosing UserProfile.
     */
    public class Tag2 {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Copies the fields a rank entry carries, some of them into fields with other meanings: sort
     * goes to level, the game list to tags, and the fans value to sign. Fields not set here keep
     * Java defaults: official and signAuthor are false, the counts are 0, and officialDesc,
     * photoFrameImg and gameList are null.
     */
    public UserProfile(RankItem rankItem) {
        uid = rankItem.getUid();
        cardVip = rankItem.isCardVip();
        yearCardVip = rankItem.isYearCardVip();
        cardLevel = rankItem.getCardLevel();
        level = rankItem.getSort();
        tags = rankItem.getGameList();
        avatar = rankItem.getAvatar();
        nickname = rankItem.getNickname();
        badges = rankItem.getBadgeList();
        relationStatus = rankItem.getRelationStatus();
        sign = rankItem.getFansValue();
    }

    /**
     * Used by Gson and by callers that build a profile through setters.
     */
    public UserProfile() {
    }
}
