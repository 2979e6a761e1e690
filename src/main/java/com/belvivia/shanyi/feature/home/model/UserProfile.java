/*
 * Gson maps a user profile response onto these fields, each named by its JSON key, on top of what
 * PageResult carries. Sections with many entries arrive as list-plus-total containers:
 * GameListData, UserListData, ImageListData and the two inner classes. Some counts come as ints
 * and others as strings. getQzCount and getTopicCount turn two of the string counts into ints, and
 * their raw strings stay readable through their own getters. The setters let code fill a profile
 * without JSON, but the inner containers expose no setters of their own.
 */
package com.belvivia.shanyi.feature.home.model;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

public class UserProfile extends PageResult {

    @SerializedName("achievement")
    private ImageListData achievement;
    @SerializedName("author_about")
    private String authorAbout;
    @SerializedName("badge")
    private Badge badge;
    @SerializedName("collection")
    private GameListData collection;
    /**
     * This count and fansTotal arrive as JSON numbers, unlike qzTotal, topicTotal and wordTotal,
     * which are strings.
     */
    @SerializedName("comment_total")
    private int commentTotal;
    @SerializedName("fans_total")
    private int fansTotal;
    @SerializedName("follow")
    private UserListData follow;
    @SerializedName("game")
    private GameListData game;
    @SerializedName("level")
    private int level;
    @SerializedName("lite_game")
    private GameListData liteGame;
    @SerializedName("page_type")
    private int pageType;
    /**
     * play_time arrives as a string, and getPlayTime returns it unchanged.
     */
    @SerializedName("play_time")
    private String playTime;
    /**
     * Uses the inner LiteGameList of LiteGame entries, while liteGame above uses GameListData of
     * Game entries.
     */
    @SerializedName("qd_game")
    private LiteGameList qdGame;
    /**
     * Kept as text, and getQzCount yields its int value.
     */
    @SerializedName("qz_total")
    private String qzTotal;
    @SerializedName("relation_status")
    private int relationStatus;
    @SerializedName("role_type")
    private int roleType;
    @SerializedName("sign")
    private String sign;
    @SerializedName("topic")
    private TopicCollection topic;
    @SerializedName("topic_total")
    private String topicTotal;
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("word_total")
    private String wordTotal;

    public String getWordTotal() {
        return wordTotal;
    }

    /**
     * True only when page_type equals 2. Any other value gives false, including the default 0 when
     * the key is absent.
     */
    public boolean isPageTypeTwo() {
        return 2 == pageType;
    }

    public void setAchievement(ImageListData achievement) {
        this.achievement = achievement;
    }

    public void setAuthorAbout(String authorAbout) {
        this.authorAbout = authorAbout;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setCollection(GameListData collection) {
        this.collection = collection;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public void setFollow(UserListData follow) {
        this.follow = follow;
    }

    public void setGame(GameListData game) {
        this.game = game;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiteGame(GameListData liteGame) {
        this.liteGame = liteGame;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setQdGame(LiteGameList qdGame) {
        this.qdGame = qdGame;
    }

    public void setQzTotal(String qzTotal) {
        this.qzTotal = qzTotal;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTopic(TopicCollection topic) {
        this.topic = topic;
    }

    public void setTopicTotal(String topicTotal) {
        this.topicTotal = topicTotal;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWordTotal(String wordTotal) {
        this.wordTotal = wordTotal;
    }

    public ImageListData getAchievement() {
        return achievement;
    }

    public String getAuthorAbout() {
        return authorAbout;
    }

    public Badge getBadge() {
        return badge;
    }

    /**
     * Returns the parsed value only when NumberUtils.isNumber accepts the string, e.g. "12" gives
     * 12. Anything it rejects yields 0 instead of an exception.
     */
    public int getQzCount() {
        if (NumberUtils.isNumber(qzTotal)) {
            return Integer.parseInt(qzTotal);
        }
        return 0;
    }

    public GameListData getCollection() {
        return collection;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public UserListData getFollow() {
        return follow;
    }

    public GameListData getGame() {
        return game;
    }

    public int getLevel() {
        return level;
    }

    public GameListData getLiteGame() {
        return liteGame;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPlayTime() {
        return playTime;
    }

    public LiteGameList getQdGame() {
        return qdGame;
    }

    public String getQzTotal() {
        return qzTotal;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Applies the same rule as getQzCount to topicTotal, e.g. "7" gives 7. getTopicTotal still
     * returns the raw string.
     */
    public int getTopicCount() {
        if (NumberUtils.isNumber(topicTotal)) {
            return Integer.parseInt(topicTotal);
        }
        return 0;
    }

    public TopicCollection getTopic() {
        return topic;
    }

    public String getTopicTotal() {
        return topicTotal;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Inner class with getters only, so its list and total come from deserialization. A missing
     * "list" key leaves getList returning null.
     */
    public class LiteGameList {
        @SerializedName("list")
        private List<LiteGame> list;
        @SerializedName("total")
        private int total;

        public List<LiteGame> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Same list-and-total shape as TopicListData, but as an inner class with getters only.
     * UserProfile holds it under the "topic" key.
     */
    public class TopicCollection {
        @SerializedName("list")
        private List<Topic> list;
        @SerializedName("total")
        private int total;

        public List<Topic> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
