/*
 * Comment record read from JSON through Gson annotations, where several keys accept an alternate
 * name, and passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, and replies travel as a JSON
 * string. mergeFrom lets update events copy like and reply state onto a matching comment, and
 * isOwnComment compares uid with currentUid.
 */
package com.belvivia.shanyi.feature.circle.topic.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

import java.util.ArrayList;
import java.util.List;

public class TopicComment implements Parcelable {

  /**
   * 评论ID
   */
  @SerializedName(value = "comment_id", alternate = {"id"})
  private String commentId;
  /**
   * 标记当前用户id
   */
  private String currentUid;
  /**
   * 用户标识
   */
  @SerializedName("uid")
  private String uid;
  /**
   * 评论内容
   */
  @SerializedName("content")
  private String content;
  /**
   * 评论图片
   */
  @SerializedName("content_img")
  private List<String> contentImages;
  /**
   * 评论发布时间
   */
  @SerializedName(value = "create_time", alternate = {"create_at"})
  private String createTime;
  /**
   * 用户名字
   */
  @SerializedName(value = "nickname", alternate = {"nick_name"})
  private String nickname;

  @SerializedName("middle_avatar")
  private String middleAvatar;

  @SerializedName("type")
  private int type;

  @SerializedName("target_title")
  private String targetTitle;
  /**
   * 评论条数
   */
  @SerializedName("reply_count")
  private int replyCount;
  /**
   * 点赞数量
   */
  @SerializedName("up")
  private String up;
  /**
   * 是否置顶
   */
  @SerializedName("top")
  private boolean top;
  /**
   * 多少楼
   */
  @SerializedName("floor")
  private int floor;
  /**
   * 是否为作者本人
   */
  @SerializedName("author")
  private boolean author;

  @SerializedName("is_official")
  private boolean official;

  @SerializedName("official_desc")
  private String officialDesc;
  /**
   * 是否已点赞
   */
  @SerializedName("comment_zan")
  private boolean commentZan;
  /**
   * 评论属性
   */
  @SerializedName("attribute")
  private boolean attribute;
  /**
   * 徽章列表
   */
  @SerializedName("badge_list")
  private List<Badge> badgeList;

  /**
   * A nested object, written with writeParcelable and read back with GameHonor's class loader.
   */
  @SerializedName("honor")
  private GameHonor honor;

  @SerializedName("level")
  private int level;
  /**
   * cardVip, yearCardVip and cardLevel sit apart in the parcel, with yearCardVip written after
   * photoFrameImg, so parcel order does not follow declaration order.
   */
  @SerializedName("is_card_vip")
  private boolean cardVip;
  @SerializedName("is_year_card_vip")
  private boolean yearCardVip;
  @SerializedName("card_level")
  private int cardLevel;

  /**
   * Has no SerializedName, so Gson maps it under the key extraInfo; it is also carried through the
   * parcel.
   */
  private String extraInfo;

  /**
   * 是否为游戏作者
   */
  @SerializedName("is_game_author")
  private boolean gameAuthor;

  /**
   * Parsed from the nested reply_list array. After a parcel round trip it is rebuilt as an
   * ArrayList through the TypeToken.
   */
  @SerializedName("reply_list")
  private List<TopicCommentReply> replyList;

  @SerializedName("photo_frame_img")
  private String photoFrameImg;

  /**
   * Gson uses this no-argument constructor when building instances from JSON, so unset numbers
   * stay 0, booleans false and references null.
   */
  public TopicComment() {
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setBadgeList(List<Badge> badgeList) {
    this.badgeList = badgeList;
  }

  public void setCardVip(boolean cardVip) {
    this.cardVip = cardVip;
  }

  public void setCardLevel(int cardLevel) {
    this.cardLevel = cardLevel;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setContentImages(List<String> contentImages) {
    this.contentImages = contentImages;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setAuthor(boolean author) {
    this.author = author;
  }

  public void setGameAuthor(boolean gameAuthor) {
    this.gameAuthor = gameAuthor;
  }

  public void setCommentZan(boolean commentZan) {
    this.commentZan = commentZan;
  }

  public void setOfficial(boolean official) {
    this.official = official;
  }

  public void setAttribute(boolean attribute) {
    this.attribute = attribute;
  }

  public void setUp(String up) {
    this.up = up;
  }

  public void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  /**
   * There is no lower bound: a count of 0 with add false becomes -1.
   */
  public void updateReplyCount(boolean add) {
    this.replyCount = add ? replyCount + 1 : replyCount - 1;
  }

  public String getContent() {
    return content;
  }

  public List<String> getContentImages() {
    return contentImages;
  }

  public String getNickname() {
    return nickname;
  }

  public String getMiddleAvatar() {
    return middleAvatar;
  }

  public int getType() {
    return type;
  }

  public String getCommentId() {
    return commentId;
  }

  public String getTargetTitle() {
    return targetTitle;
  }

  public int getReplyCount() {
    return replyCount;
  }

  public String getUp() {
    return up;
  }

  public String getCurrentUid() {
    return currentUid;
  }

  public boolean isCommentZan() {
    return commentZan;
  }

  /**
   * Returns false when StringUtils2.isEmpty reports uid empty. Otherwise a null currentUid also
   * gives false, because String.equals(null) is false.
   */
  public boolean isOwnComment() {
    if (StringUtils2.isEmpty(uid)) {
      return false;
    }
    return uid.equals(currentUid);
  }

  public boolean isTop() {
    return top;
  }

  public int getFloor() {
    return floor;
  }

  public boolean isOfficial() {
    return official;
  }

  public String getOfficialDesc() {
    return officialDesc;
  }

  public int getLevel() {
    return level;
  }

  public List<Badge> getBadgeList() {
    return badgeList;
  }

  public boolean isCardVip() {
    return cardVip;
  }

  public boolean isYearCardVip() {
    return yearCardVip;
  }

  public int getCardLevel() {
    return cardLevel;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setTargetTitle(String targetTitle) {
    this.targetTitle = targetTitle;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setCurrentUid(String currentUid) {
    this.currentUid = currentUid;
  }

  public String getUid() {
    return uid;
  }

  public boolean isGameAuthor() {
    return gameAuthor;
  }

  public GameHonor getHonor() {
    return honor;
  }

  public void setHonor(GameHonor honor) {
    this.honor = honor;
  }

  public List<TopicCommentReply> getReplyList() {
    return replyList;
  }

  public void setReplyList(List<TopicCommentReply> replyList) {
    this.replyList = replyList;
  }

  public boolean getAttribute() {
    return attribute;
  }

  public boolean getAuthor() {
    return author;
  }

  public void setMiddleAvatar(String middleAvatar) {
    this.middleAvatar = middleAvatar;
  }

  public void setPhotoFrameImg(String photoFrameImg) {
    this.photoFrameImg = photoFrameImg;
  }

  public String getPhotoFrameImg() {
    return photoFrameImg;
  }

  public void setFloor(int floor) {
    this.floor = floor;
  }

  public void setYearCardVip(boolean yearCardVip) {
    this.yearCardVip = yearCardVip;
  }

  public void setTop(boolean top) {
    this.top = top;
  }

  public void setOfficialDesc(String officialDesc) {
    this.officialDesc = officialDesc;
  }

  /**
   * This comment's id must not be null, since equals is called on it. When the ids differ, nothing
   * changes and false is returned, so callers can offer any comment and use the result as a match
   * test. Only the like flag, the like count string and the reply count are copied; content,
   * replies and every other field keep this object's values.
   */
  public boolean mergeFrom(TopicComment that) {
    if (!getCommentId().equals(that.getCommentId())) {
      return false;
    }
    setCommentZan(that.isCommentZan());
    setUp(that.getUp());
    setReplyCount(that.getReplyCount());
    return true;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads the same sequence, so a new field needs its write and its read
    // at the same position in both methods.
    dest.writeString(this.commentId);
    dest.writeString(this.currentUid);
    dest.writeString(this.uid);
    dest.writeString(this.content);
    dest.writeStringList(this.contentImages);
    dest.writeString(this.createTime);
    dest.writeString(this.nickname);
    dest.writeString(this.middleAvatar);
    dest.writeInt(this.type);
    dest.writeString(this.targetTitle);
    dest.writeInt(this.replyCount);
    dest.writeString(this.up);
    // Booleans travel as one byte, 1 for true and 0 for false, and are read back with != 0.
    dest.writeByte(this.top ? (byte) 1 : (byte) 0);
    dest.writeInt(this.floor);
    dest.writeByte(this.author ? (byte) 1 : (byte) 0);
    dest.writeByte(this.official ? (byte) 1 : (byte) 0);
    dest.writeString(this.officialDesc);
    dest.writeByte(this.commentZan ? (byte) 1 : (byte) 0);
    dest.writeByte(this.attribute ? (byte) 1 : (byte) 0);
    // Written as a typed list and read back through Badge.CREATOR.
    dest.writeTypedList(this.badgeList);
    dest.writeParcelable(this.honor, flags);
    dest.writeInt(this.level);
    dest.writeByte(this.cardVip ? (byte) 1 : (byte) 0);
    dest.writeString(this.extraInfo);
    dest.writeByte(this.gameAuthor ? (byte) 1 : (byte) 0);
    dest.writeString(this.photoFrameImg);
    dest.writeByte(this.yearCardVip ? (byte) 1 : (byte) 0);
    dest.writeInt(this.cardLevel);
    // TopicCommentReply is not Parcelable, so the replies travel as their JSON; null stays null.
    dest.writeString(new Gson().toJson(this.replyList));
  }

  protected TopicComment(Parcel in) {
    this.commentId = in.readString();
    this.currentUid = in.readString();
    this.uid = in.readString();
    this.content = in.readString();
    this.contentImages = in.createStringArrayList();
    this.createTime = in.readString();
    this.nickname = in.readString();
    this.middleAvatar = in.readString();
    this.type = in.readInt();
    this.targetTitle = in.readString();
    this.replyCount = in.readInt();
    this.up = in.readString();
    this.top = in.readByte() != 0;
    this.floor = in.readInt();
    this.author = in.readByte() != 0;
    this.official = in.readByte() != 0;
    this.officialDesc = in.readString();
    this.commentZan = in.readByte() != 0;
    this.attribute = in.readByte() != 0;
    this.badgeList = in.createTypedArrayList(Badge.CREATOR);
    this.honor = in.readParcelable(GameHonor.class.getClassLoader());
    this.level = in.readInt();
    this.cardVip = in.readByte() != 0;
    this.extraInfo = in.readString();
    this.gameAuthor = in.readByte() != 0;
    this.photoFrameImg = in.readString();
    this.yearCardVip = in.readByte() != 0;
    this.cardLevel = in.readInt();
    // The TypeToken restores the TopicCommentReply element type; a plain class argument would not
    // give typed reply elements.
    this.replyList = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<TopicCommentReply>>() {
    }.getType());
  }

  /**
   * Android uses CREATOR to rebuild instances and arrays from a parcel; instance creation goes
   * through the protected Parcel constructor.
   */
  public static final Parcelable.Creator<TopicComment> CREATOR = new Parcelable.Creator<TopicComment>() {
    @Override
    public TopicComment createFromParcel(Parcel source) {
      return new TopicComment(source);
    }

    @Override
    public TopicComment[] newArray(int size) {
      return new TopicComment[size];
    }
  };

  /**
   * Builds a comment that sets only the like flag, the like count and the reply count; commentId
   * stays null.
   */
  public TopicComment(String up, String replyCount, boolean commentZan) {
    this.commentZan = commentZan;
    this.up = up;
    // Parsed only when NumberUtils.isNumber accepts the string. Example: "12" gives 12, while a
    // string it rejects leaves the count at 0.
    if (NumberUtils.isNumber(replyCount)) {
      this.replyCount = Integer.parseInt(replyCount);
    }
  }
}
