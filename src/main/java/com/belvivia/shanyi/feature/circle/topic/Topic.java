/*
 * Holds one circle topic as Gson parses it from the JSON keys in the SerializedName annotations,
 * plus per-user state such as the like, favourite and read flags. Several fields accept a second
 * JSON key through alternate names, for example the creator name from "nick_name" or
 * "creator_name". Derived getters turn raw values into decisions: isEssential, canComment,
 * isOnlySelfAppeal and getDisplayCircleName. mergeFrom and adjustCommentCount update the like and
 * comment counters in place on a topic that is already on screen. Only four fields cross a Parcel,
 * and they are written and read in the same order.
 */
package com.belvivia.shanyi.feature.circle.topic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.game.SimpleGame;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题。
 */
public class Topic extends PageResult implements Parcelable {

    /**
     * 话题ID。
     */
    @SerializedName("id")
    private String id;
    /**
     * 图片。
     */
    @SerializedName("img")
    private List<String> img;
    /**
     * 话题名称。
     */
    @SerializedName("topic_name")
    private String topicName;
    /**
     * 话题文本。
     */
    @SerializedName("topic_text")
    private String topicText;
    /**
     * 图片数量。
     */
    @SerializedName("img_num")
    private int imgNum;
    /**
     * 内容。
     */
    @SerializedName("content")
    private String content;
    /**
     * 内容地址。
     */
    @SerializedName("topic_content_url")
    private String contentUrl;
    /**
     * 话题用户ID。
     */
    @SerializedName("topic_uid")
    private String topicUid;
    /**
     * 游戏ID。
     */
    @SerializedName("game_id")
    private String gameId;
    /**
     * 游戏名称。
     */
    @SerializedName("game_name")
    private String gameName;
    /**
     * 游戏
     */
    @SerializedName("game_info")
    private SimpleGame gameInfo;
    /**
     * 圈子名称。
     */
    @SerializedName("circle_name")
    private String circleName;
    /**
     * 圈子ID。
     */
    @SerializedName("circle_id")
    private String circleId;
    /**
     * 点赞头像。
     */
    @SerializedName("topic_zan_avatar")
    private List<TopicZanUser> topicZanAvatar;
    /**
     * 游戏等级。
     */
    @SerializedName("level")
    private int level;
    /**
     * 是否只有自己申诉
     */
    @SerializedName("is_only_self")
    private int onlySelf;

    /**
     * 申诉状态。
     */
    @SerializedName("appeal_status")
    private int appealStatus;
    /**
     * 点赞数。
     */
    @SerializedName("like_count")
    private int likeCount;
    /**
     * 评论数。
     */
    @SerializedName("comment_count")
    private String commentCount;
    /**
     * 游戏荣誉。
     */
    @SerializedName("honor")
    private GameHonor honor;
    /**
     * 圈子封面。
     */
    @SerializedName("circle_cover")
    private String circleCover;
    /**
     * 创建者昵称。
     */
    @SerializedName(value = "nick_name", alternate = "creator_name")
    private String creatorName;
    /**
     * 创建者头像。
     */
    @SerializedName(value = "avatar", alternate = "creator_avatar")
    private String creatorAvatar;
    /**
     * 是否置顶。
     */
    @SerializedName("is_top")
    private boolean pinned;
    /**
     * 创建时间。
     */
    @SerializedName(value = "create_time", alternate = "create_at")
    private String createTime;
    /**
     * 是否精华，"1" 表示精华。
     */
    @SerializedName("is_essential")
    private String essential;
    /**
     * 徽章列表。
     */
    @SerializedName("badge_list")
    private List<Badge> badgeList;
    /**
     * 状态。
     */
    @SerializedName("status")
    private int status;
    /**
     * 浏览次数。
     */
    @SerializedName("hittimes")
    private String hitTimes;
    /**
     * 是否是圈子管理员。
     */
    @SerializedName("circle_sis")
    private boolean circleSis;
    /**
     * 是否自己点赞。
     */
    @SerializedName("topic_zan")
    private boolean topicZan;
    /**
     * 关注关系状态。
     */
    @SerializedName("relation_status")
    private int relationStatus;
    /**
     * 是否收藏。
     */
    @SerializedName("is_fav")
    private boolean fav;
    /**
     * 是否游戏作者。
     */
    @SerializedName("is_game_author")
    private boolean gameAuthor;
    /**
     * 是否官方发布。
     */
    @SerializedName("is_official")
    private boolean official;
    /**
     * 禁止评论 1禁止 0不禁止。
     */
    @SerializedName("no_comment")
    private int noComment;
    /**
     * 官方话题描述。
     */
    @SerializedName("official_desc")
    private String officialDesc;
    /**
     * 是否是作者。
     */
    @SerializedName(value = "author", alternate = "is_author")
    private boolean author;
    /**
     * 话题类别
     */
    @SerializedName(value = "circle_list", alternate = "circles")
    private List<CircleTag> circleList;
    /**
     * 是否经过了审核。
     */
    @SerializedName("check_first")
    private boolean checkFirst;
    /**
     * 是否置顶。
     */
    @SerializedName("top")
    private boolean top;

    /**
     * Level-up result parsed from "exp_promote"; it stays null when the key is absent from the
     * JSON.
     */
    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    /**
     * Photo frame image string from "photo_frame_img"; it stays null when the key is absent.
     */
    @SerializedName("photo_frame_img")
    private String photoFrameImg;

    /**
     * cardVip and yearCardVip are separate flags from separate keys; nothing here ties one to the
     * other or to cardLevel.
     */
    @SerializedName("is_card_vip")
    private boolean cardVip;

    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;

    /**
     * Card level from "card_level"; it is an int, so it reads 0 when the key is missing.
     */
    @SerializedName("card_level")
    private int cardLevel;

    /**
     * 是否已阅读。
     */
    private boolean read;

    /**
     * No-argument constructor for instances built field by field through the setters; Gson can
     * also use it when parsing.
     */
    public Topic() {
    }

    public String getId() {
        return id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setEssential(String essential) {
        this.essential = essential;
    }

    public List<String> getImg() {
        return img;
    }

    public void setExpPromote(LevelUpResult expPromote) {
        this.expPromote = expPromote;
    }

    public int getOnlySelf() {
        return onlySelf;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getLevel() {
        return level;
    }

    public void setGameInfo(SimpleGame gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setGameAuthor(boolean gameAuthor) {
        this.gameAuthor = gameAuthor;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOfficialDesc() {
        return officialDesc;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setHonor(GameHonor honor) {
        this.honor = honor;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public String getTopicText() {
        return topicText;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    /**
     * Creates and stores an empty list on the first call when none was parsed. Callers therefore
     * never get null, and items they add to the returned list stay on this topic.
     */
    public List<TopicZanUser> getTopicZanAvatar() {
        if (topicZanAvatar == null) {
            topicZanAvatar = new ArrayList<>();
        }
        return topicZanAvatar;
    }

    public void setOnlySelf(int onlySelf) {
        this.onlySelf = onlySelf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTopicUid() {
        return topicUid;
    }

    public String getHitTimes() {
        return hitTimes;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * True only when onlySelf is 1 and appealStatus is 1, 2 or 3. Example: onlySelf 1 with
     * appealStatus 2 gives true; onlySelf 1 with appealStatus 0 or 4, or onlySelf 0 with any
     * status, gives false.
     */
    public boolean isOnlySelfAppeal() {
        return onlySelf == 1 && (appealStatus == 1 || appealStatus == 2 || appealStatus == 3);
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public boolean isRead() {
        return read;
    }

    public void setOfficialDesc(String officialDesc) {
        this.officialDesc = officialDesc;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public boolean isCheckFirst() {
        return checkFirst;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isCircleSis() {
        return circleSis;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    /**
     * Compares the raw "is_essential" string with "1". Null, "0" or any other text gives false,
     * and calling equals on the literal keeps a null field from throwing.
     */
    public boolean isEssential() {
        return "1".equals(essential);
    }

    public void setTopicZan(boolean topicZan) {
        this.topicZan = topicZan;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Accepts null; the next getTopicZanAvatar call then replaces it with a new empty list.
     */
    public void setTopicZanAvatar(List<TopicZanUser> topicZanAvatar) {
        this.topicZanAvatar = topicZanAvatar;
    }

    public boolean isGameAuthor() {
        return gameAuthor;
    }

    public void setTopicUid(String topicUid) {
        this.topicUid = topicUid;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    /**
     * top comes from the "top" key and pinned from "is_top"; they are separate fields, and neither
     * getter reads the other.
     */
    public boolean isTop() {
        return top;
    }

    public void setHitTimes(String hitTimes) {
        this.hitTimes = hitTimes;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    /**
     * Only a noComment of exactly 1 blocks comments; the default 0 and any other value, such as 2,
     * allow them.
     */
    public boolean canComment() {
        return noComment != 1;
    }


    public boolean isTopicZan() {
        return topicZan;
    }


    /**
     * Copies the counters that change when a user acts on a topic from another instance of the
     * same topic. When the ids differ it returns false and changes nothing.
     */
    public boolean mergeFrom(Topic topic) {
        // getId() must be non-null on this instance because equals is called on it; a null id on
        // the other topic simply fails the match.
        if (!getId().equals(topic.getId())) {

            return false;
        }

        // Only the like flag, the like count and the comment count are copied; every other field
        // of this topic keeps its current value.
        setTopicZan(topic.isTopicZan());
        setLikeCount(topic.getLikeCount());
        setCommentCount(topic.getCommentCount());
        return true;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public boolean isCardVip() {
        return cardVip;
    }

    public String getPhotoFrameImg() {
        return photoFrameImg;
    }

    public void setAppealStatus(int appealStatus) {
        this.appealStatus = appealStatus;
    }

    public List<Badge> getBadgeList() {
        return badgeList;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public int getNoComment() {
        return noComment;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setPhotoFrameImg(String photoFrameImg) {
        this.photoFrameImg = photoFrameImg;
    }

    public String getCircleCover() {
        return circleCover;
    }

    public void setBadgeList(List<Badge> badgeList) {
        this.badgeList = badgeList;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setNoComment(int noComment) {
        this.noComment = noComment;
    }

    public List<CircleTag> getCircleList() {
        return circleList;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    /**
     * Comment count is kept as a string, unlike likeCount; adjustCommentCount parses it and writes
     * it back.
     */
    public String getCommentCount() {
        return commentCount;
    }

    public void setCheckFirst(boolean checkFirst) {
        this.checkFirst = checkFirst;
    }

    public String getContent() {
        return content;
    }

    public void setCircleCover(String circleCover) {
        this.circleCover = circleCover;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Raw string behind isEssential; isEssential gives the yes-or-no answer.
     */
    public String getEssential() {
        return essential;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public void setCircleSis(boolean circleSis) {
        this.circleSis = circleSis;
    }

    /**
     * 优先返回圈子名称，否则取前两个圈子标签中第一个有名称的。
     */
    public String getDisplayCircleName() {
        // A non-empty circleName wins outright; the tag list is consulted only when the name is
        // null or empty.
        if (!StringUtils2.isEmpty(getCircleName())) {
            return getCircleName();
        }
        List<CircleTag> circleTagList = getCircleList();

        // A null or empty tag list gives an empty string, never null.
        if (StringUtils2.isEmptyList(circleTagList)) {
            return "";
        }

        CircleTag circleTag = circleTagList.get(0);

        // A null first tag ends the search with an empty string, and the second tag is not checked
        // in that case.
        if (circleTag == null) {
            return "";
        }

        // TextUtils.isEmpty treats a null or zero-length tag name as missing.
        if (!TextUtils.isEmpty(circleTag.getName())) {
            return circleTag.getName();
        }

        // Falls back to the second tag only when the first tag's name is empty. Example:
        // circleName empty with tags [name "", name "RPG"] returns "RPG"; tags [name "", name ""]
        // return "". Tags after the second are never read.
        if (circleTagList.size() > 1) {
            circleTag = circleTagList.get(1);
            if (circleTag != null && !TextUtils.isEmpty(circleTag.getName())) {
                return circleTag.getName();
            }
        }

        return "";
    }

    public void setCircleList(List<CircleTag> circleList) {
        this.circleList = circleList;
    }

    public SimpleGame getGameInfo() {
        return gameInfo;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Moves the comment count up or down by one and stores it back as a string, clamped so it
     * never drops below zero.
     */
    public void adjustCommentCount(boolean add) {
        // commentCount must hold a decimal integer. Integer.parseInt throws NumberFormatException
        // for null or non-numeric text, and the field then stays unchanged.
        int count = Integer.parseInt(commentCount);
        if (add) {
            count++;
        } else {
            count--;
        }
        // The clamp holds the count at 0: "0" with add false becomes -1, is reset to 0 and is
        // stored as "0".
        if (count < 0) {
            count = 0;
        }
        // Concatenating with an empty string turns the int back into the field's String form, so 5
        // becomes "5".
        commentCount = "" + count;
    }

    public String getGameName() {
        return gameName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GameHonor getHonor() {
        return honor;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only id, topicName, topicText and circleCover, so every other field comes back at its
     * default after unparceling. The write order here must match the read order in Topic(Parcel),
     * or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topicName);
        dest.writeString(this.topicText);
        dest.writeString(this.circleCover);
    }

    /**
     * Builds a topic that carries only an id and leaves every other field at its default.
     */
    public Topic(String id) {
        this.id = id;
    }

    /**
     * Reads the four strings back in the same order writeToParcel wrote them.
     */
    protected Topic(Parcel in) {
        this.id = in.readString();
        this.topicName = in.readString();
        this.topicText = in.readString();
        this.circleCover = in.readString();
    }

    /**
     * The Parcelable contract requires this creator. createFromParcel delegates to Topic(Parcel),
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
