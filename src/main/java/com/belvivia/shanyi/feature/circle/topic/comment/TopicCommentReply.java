/*
 * Holds one reply to a topic comment as Gson reads it from the server's JSON, plus three fields
 * without @SerializedName (type, currentUid, topicId) that TopicCommentDetailModel.bindData sets
 * after parsing. Most members are plain accessors. Two methods derive state: isQuotedReply
 * combines toReplyId with type, and isOwn compares uid with currentUid. Both therefore answer as
 * intended only after the model has set those extra fields.
 */
package com.belvivia.shanyi.feature.circle.topic.comment;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

import java.util.List;

public class TopicCommentReply {

    /**
     * Filled from the "reply_id" key, or from "id" when the payload uses that name; if both keys
     * appear, the one Gson reads last wins.
     */
    @SerializedName(alternate = "id", value = "reply_id")
    private String replyId;
    @SerializedName("uid")
    private String uid;

    @SerializedName("nick_name")
    private String nickname;
    @SerializedName("middle_avatar")
    private String middleAvatar;
    @SerializedName("photo_frame_img")
    private String photoFrameImg;
    @SerializedName("content")
    private String content;
    /**
     * Filled from "author" or, as the alternate key, "uid_author"; isAuthor returns it unchanged.
     */
    @SerializedName(alternate = "uid_author", value = "author")
    private boolean author;
    /**
     * 游戏作者
     */
    @SerializedName("is_game_author")
    private boolean gameAuthor;
    @SerializedName("is_official")
    private boolean official;
    @SerializedName("official_desc")
    private String officialDesc;
    @SerializedName("level")
    private int level;
    /**
     * 勋章
     */
    @SerializedName("honor")
    private GameHonor honor;

    /**
     * 徽章
     */
    @SerializedName("badge_list")
    private List<Badge> badgeList;
    /**
     * 回复对象的id
     */
    @SerializedName("to_reply_id")
    private String toReplyId;

    @SerializedName("to_reply_nick_name")
    private String toReplyNickname;
    @SerializedName("to_uid")
    private String toUid;
    @SerializedName("to_avatar")
    private String toAvatar;
    @SerializedName("up")
    private String up;
    @SerializedName("create_at")
    private String createAt;
    @SerializedName("reply_zan")
    private boolean replyZan;
    /**
     * Parsed from "exp_promote" as a LevelUpResult; it stays null when the key is absent from the
     * JSON.
     */
    @SerializedName("exp_promote")
    private LevelUpResult expPromote;
    /**
     * 是否是对楼主回复
     */
    @SerializedName("to_uid_author")
    private boolean toUidAuthor;
    @SerializedName("attribute")
    private boolean attribute;
    /**
     * On the detail page bindData sets the next three fields on each reply: currentUid to the
     * floor's first uid, topicId to the parent comment's id, and type to the page's topic id when
     * that is non-empty.
     */
    private String type;
    private String currentUid;
    /**
     * 话题id
     */
    private String topicId;
    @SerializedName("is_card_vip")
        private boolean cardVip;
    @SerializedName("is_year_card_vip")
        private boolean yearCardVip;
    @SerializedName("card_level")
    private int cardLevel;

    public boolean isOfficial() {
        return official;
    }

    /**
     * A reply counts as quoted only when it names a reply it answers and type is not the text "0".
     * Example: toReplyId "15" with type "0" gives false, while the same toReplyId with type null
     * gives true, because "0".equals(null) is false. An empty toReplyId gives false whatever type
     * holds.
     */
    public boolean isQuotedReply() {
        return !StringUtils2.isEmpty(toReplyId) && !"0".equals(type);
    }

    public boolean isToUidAuthor() {
        return toUidAuthor;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }

    public void setAttribute(boolean attribute) {
        this.attribute = attribute;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setMiddleAvatar(String middleAvatar) {
        this.middleAvatar = middleAvatar;
    }

    public void setPhotoFrameImg(String photoFrameImg) {
        this.photoFrameImg = photoFrameImg;
    }

    public void setBadgeList(List<Badge> badgeList) {
        this.badgeList = badgeList;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpPromote(LevelUpResult expPromote) {
        this.expPromote = expPromote;
    }

    public void setReplyZan(boolean replyZan) {
        this.replyZan = replyZan;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public void setGameAuthor(boolean gameAuthor) {
        this.gameAuthor = gameAuthor;
    }

    public void setHonor(GameHonor honor) {
        this.honor = honor;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToReplyNickname(String toReplyNickname) {
        this.toReplyNickname = toReplyNickname;
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getPhotoFrameImg() {
        return photoFrameImg;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public List<Badge> getBadgeList() {
        return badgeList;
    }

    public void setToUidAuthor(boolean toUidAuthor) {
        this.toUidAuthor = toUidAuthor;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setToReplyId(String toReplyId) {
        this.toReplyId = toReplyId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    public String getUp() {
        return up;
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public GameHonor getHonor() {
        return honor;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOfficialDesc() {
        return officialDesc;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToReplyNickname() {
        return toReplyNickname;
    }

    public String getToUid() {
        return toUid;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getToReplyId() {
        return toReplyId;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAttribute() {
        return attribute;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isReplyZan() {
        return replyZan;
    }

    /**
     * True when this reply's uid equals currentUid, which the detail model sets to the floor's
     * first uid. uid must not be null, or the call throws NullPointerException; a null currentUid
     * simply gives false.
     */
    public boolean isOwn() {
        return this.uid.equals(this.currentUid);
    }

    public boolean isGameAuthor() {
        return gameAuthor;
    }
}
