/*
 * Maps one reply under a game comment from JSON through Gson's SerializedName keys, with plain
 * accessors and one derived check, isRootReply. The reply item presenter reads these fields to
 * fill the reply row, to send taps to user pages, and to delete or answer the reply. A key missing
 * from the JSON leaves its field at the Java default: 0, false or null.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

import java.util.List;

/**
 * 游戏评论回复数据。
 */
public class CommentReply {

    /**
     * Server id of this reply; it is passed as the reply id when the reply is deleted or answered.
     */
    @SerializedName("id")
    private int id;

    /**
     * Id of the reply this one answers; 0 marks a root reply in isRootReply.
     */
    @SerializedName("pid")
    private int parentId;

    /**
     * The author's user id. It is compared with the signed-in account to choose between the action
     * menu and the reply editor, and it is used to open the author's home page.
     */
    @SerializedName("uid")
    private int userId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    /**
     * The user whose home page opens when the target nickname is tapped.
     */
    @SerializedName("to_uid")
    private int toUserId;

    /**
     * Passed to the reply-text builder along with the target nickname.
     */
    @SerializedName("to_author")
    private boolean toAuthor;

    /**
     * When this is empty or null, the row shows only the linked content, with no reply-target
     * prefix.
     */
    @SerializedName("to_nickname")
    private String toNickname;

    @SerializedName("to_avatar")
    private String toAvatar;

    /**
     * Id of the parent comment; used together with id to delete the reply and to remove it from
     * other comment items.
     */
    @SerializedName("comment_id")
    private int commentId;

    @SerializedName("game_id")
    private int gameId;

    @SerializedName("content")
    private String content;

    /**
     * Sets whether the author flag next to the nickname is visible.
     */
    @SerializedName("author")
    private boolean author;

    /**
     * Passed together with is_official to set the avatar's badge state.
     */
    @SerializedName("sign_author")
    private boolean signAuthor;

    @SerializedName("is_official")
    private boolean official;

    /**
     * Shown in the author dialog only when official is true.
     */
    @SerializedName("official_desc")
    private String officialDesc;

    /**
     * Hidden in the row while the item is highlighted, because the view then binds null instead.
     */
    @SerializedName("honor")
    private GameHonor honor;

    /**
     * Indexed by the string a badge tap reports; any index at or past the list size is ignored.
     */
    @SerializedName("badge_list")
    private List<Badge> badges;

    /**
     * Displayed exactly as received; nothing here parses it.
     */
    @SerializedName("time")
    private String time;

    /**
     * Passed unchanged to the level view.
     */
    @SerializedName("level")
    private int level;

    /**
     * VIP
     */
    @SerializedName("is_card_vip")
    private boolean cardVip;

    /**
     * 年费VIP
     */
    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;

    /**
     * VIP等级
     */
    @SerializedName("card_level")
    private int cardLevel;

    /**
     * 头像框
     */
    @SerializedName("photo_frame_img")
    private String photoFrameUrl;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhotoFrameUrl(String photoFrameUrl) {
        this.photoFrameUrl = photoFrameUrl;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setHonor(GameHonor honor) {
        this.honor = honor;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSignAuthor(boolean signAuthor) {
        this.signAuthor = signAuthor;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToAuthor(boolean toAuthor) {
        this.toAuthor = toAuthor;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhotoFrameUrl() {
        return photoFrameUrl;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getGameId() {
        return gameId;
    }

    public GameHonor getHonor() {
        return honor;
    }

    public int getId() {
        return id;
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

    public int getParentId() {
        return parentId;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToNickname() {
        return toNickname;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isOfficial() {
        return official;
    }

    /**
     * 是否是根回复
     */
    public boolean isRootReply() {
        // True when pid is 0, which is also the value left by a missing key; a reply to another
        // reply carries that reply's id.
        return parentId == 0;
    }

    public boolean isSignAuthor() {
        return signAuthor;
    }

    public boolean isToAuthor() {
        return toAuthor;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

}
