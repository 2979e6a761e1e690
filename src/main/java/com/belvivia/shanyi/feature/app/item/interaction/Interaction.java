/*
 * Holds one interaction record parsed by Gson, with each field filled from the JSON key named in
 * its @SerializedName. Any key missing from the JSON leaves its field at the Java default: null, 0
 * or false. Callers read the record through getters. A few boolean helpers turn numeric or string
 * codes into yes/no checks, so the code values live here and not in the views. The record has no
 * setters, so after parsing it is changed only through the lists its getters hand out.
 */
package com.belvivia.shanyi.feature.app.item.interaction;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

public class Interaction {

    /**
     * The JSON key "id" maps to this field, which is kept as a String even though the other ids
     * here are ints.
     */
    @SerializedName("id")
    private String itemId;

    @SerializedName("target_type")
    private int targetType;

    @SerializedName("from_uid")
    private int fromUid;

    @SerializedName("reply_id")
    private int replyId;

    @SerializedName("comment_id")
    private int commentId;

    @SerializedName("time")
    private String time;

    @SerializedName("pub_time")
    private String pubTime;//发布时间

    @SerializedName("from_nickname")
    private String fromNickname;

    @SerializedName("from_avatar")
    private String fromAvatar;

    @SerializedName("game_id")
    private int gameId;

    @SerializedName("topic_id")
    private int topicId;

    @SerializedName("topic_name")
    private String topicName;

    @SerializedName("to_info")
    private String toInfo;

    @SerializedName("from_info")
    private String fromInfo;

    /**
     * Kept as raw strings and passed through unparsed, the same as commentCount below.
     */
    @SerializedName("hittimes")
    private String hitTimes;

    @SerializedName("like_count")
    private int likeCount;

    /**
     * Any nonzero value makes isToStatusOk false; the same rule applies to fromStatus and
     * isFromStatusOk.
     */
    @SerializedName("to_status")
    private int toStatus; // 0 表示正常

    @SerializedName("from_status")
    private int fromStatus; // 0 表示正常

    @SerializedName("focus_status")
    private int focusStatus; // 关注状态

    @SerializedName("from_role")
    private boolean fromRole;

    @SerializedName("from_attribute")
    private boolean fromAttribute;




    @SerializedName("topic_content")
    private String topicContent;// 圈子内容

    /**
     * Null when the JSON has no topic_tag key, so callers of getTopicTags must allow for that.
     */
    @SerializedName("topic_tag")
    private List<CircleTag> topicTags; // 圈子标签

    @SerializedName("comment_count")
    private String commentCount; // 圈子评论数

    @SerializedName("topic_img_num")
    private int topicImgNum; // 圈子图片数量

    @SerializedName("topic_content_img")
    private List<String> topicContentImg; // 圈子带缩略图

    @SerializedName("topic_zan")
    private boolean topicZan; // 圈子 是否被赞

    @SerializedName("type")
    private int type;

    /**
     * Only the values 2, 6, 7 and 9 have helper checks; any other channel makes all four helpers
     * return false, and getChannel gives the raw number.
     */
    @SerializedName("channel")
    private int channel;

    @SerializedName("game_info")
    private String gameInfo; // 游戏信息

    @SerializedName("game_status")
    private int gameStatus; //  游戏状态 0-游戏正常 其他-游戏不可用

    /**
     * Compared as a string, and only in isGameMadeFromUser.
     */
    @SerializedName("game_made_from")
    private String gameMadeFrom; // 游戏来源

    @SerializedName("photo_frame_img")
    private String photoFrameImg; // 相框图片

    public String getTopicName() {
        return topicName;
    }

    /**
     * Returns the list Gson built, with no copy, so a caller that changes it changes this record.
     */
    public List<CircleTag> getTopicTags() {
        return topicTags;
    }

    public int getType() {
        return type;
    }

    public String getHitTimes() {
        return hitTimes;
    }

    /**
     * Each channel helper is an exact equality test on the int code.
     */
    public boolean isChannelNine() {
        return channel == 9;
    }

    public boolean isChannelTwo() {
        return channel == 2;
    }

    public boolean isFromAttribute() {
        return fromAttribute;
    }

    public boolean isFromRole() {
        return fromRole;
    }

    public boolean isFromStatusOk(){
        return fromStatus == 0;
    }

    public boolean isGameStatusOk(){
        return gameStatus == 0;
    }

    /**
     * Returns false when StringUtils2.isEmpty reports the value empty. Otherwise it returns true
     * only for the exact string "2", so "02" or " 2" give false.
     */
    public boolean isGameMadeFromUser() {
        if (StringUtils2.isEmpty(gameMadeFrom)) return false;
        return gameMadeFrom.equals("2");
    }

    public boolean isToStatusOk(){
        return toStatus == 0;
    }
    public boolean isChannelSix() {
        return channel == 6;
    }
    public boolean isChannelSeven() {
        return channel == 7;
    }
    public boolean isTopicZan() {
        return topicZan;
    }

    public int getChannel() {
        return channel;
    }

    public String getGameMadeFrom() {
        return gameMadeFrom;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromInfo() {
        return fromInfo;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public int getFromStatus() {
        return fromStatus;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public String getItemId() {
        return itemId;
    }

    public int getTopicImgNum() {
        return topicImgNum;
    }

    public List<String> getTopicContentImg() {
        return topicContentImg;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getPhotoFrameImg() {
        return photoFrameImg;
    }

    public String getPubTime() {
        return pubTime;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTime() {
        return time;
    }

    public String getToInfo() {
        return toInfo;
    }

    public int getToStatus() {
        return toStatus;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public int getTopicId() {
        return topicId;
    }
}
