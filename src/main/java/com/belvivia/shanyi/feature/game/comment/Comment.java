/*
 * Game comment as received through Gson, each field filled from its SerializedName key, and
 * carried between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so both must change together; replies and cardLevel
 * are not in that stream and come back as null and 0. updateFrom copies the counters that change
 * after a like or reply from another instance with the same id, and adjustReplyTotal shifts the
 * reply count by one.
 */
package com.belvivia.shanyi.feature.game.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

import java.util.List;

public class Comment implements Parcelable {
    /**
     * Paged reply block from the replies key; getReplies flattens it through PagedList.toList.
     */
    @SerializedName("replies")
    private PagedList<CommentReply> replies;

    /**
     * Comments are matched by this id in updateFrom and in the remove and update events.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("uid")
    private int uid;

    @SerializedName("game_id")
    private int gameId;

    @SerializedName("card_level")
    private int cardLevel;

    @SerializedName("game_cover")
    private String gameCover;

    @SerializedName("game_name")
    private String gameName;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("photo_frame_img")
    private String photoFrameImg;
    @SerializedName("type")
    private int type;
    @SerializedName("target_title")
    private String targetTitle;

    /**
     * Like count, overwritten by updateFrom together with the praise flag.
     */
    @SerializedName("likes")
    private int likes;

    /**
     * Reply count; adjustReplyTotal moves it by one and updateFrom overwrites it.
     */
    @SerializedName("reply_total")
    private int replyTotal;

    /**
     * Kept as the server's string, with no parsing here.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("is_official")
    private boolean official;
    @SerializedName("is_card_vip")
    private boolean cardVip;
    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;

    /**
     * Parceled as a typed list, so Badge must keep a CREATOR that matches its own writeToParcel.
     */
    @SerializedName("badge_list")
    private List<Badge> badgeList;
    /**
     * 点赞状态
     */
    @SerializedName("is_praise")
    private boolean praise;

    @SerializedName("content")
    private String content;

    /**
     * 置顶
     */
    @SerializedName("top")
    private boolean top;

    /**
     * 精华
     */
    @SerializedName("hot")
    private boolean hot;

    /**
     * Reads the author_love flag declared below; updateFrom copies it from a newer instance.
     */
    public boolean isAuthorLove() {
        return authorLove;
    }

    /**
     * 作者回复
     */
    @SerializedName("author")
    private boolean author;

    @SerializedName("sign_author")
    private boolean signAuthor;

    @SerializedName("author_love")
    private boolean authorLove;

    /**
     * Image lists parceled as string lists; either stays null when its key is absent from the
     * JSON.
     */
    @SerializedName("pics")
    private List<String> pics;

    @SerializedName("pics_small")
    private List<String> picsSmall;

    @SerializedName("special_identity")
    private String specialIdentity;

    @SerializedName("game_comment_share_url")
    private String gameCommentShareUrl;

    @SerializedName("level")
    private int level;

    /**
     * Parceled via writeParcelable, so GameHonor must be Parcelable; it is read back with
     * GameHonor's class loader.
     */
    @SerializedName("honor")
    private GameHonor honor;

    @SerializedName("official_desc")
    private String officialDesc;

    /**
     * Raw code string; isMadeFromGame interprets it.
     */
    @SerializedName("game_made_from")
    private String gameMadeFrom;

    public boolean isSignAuthor() {
        return signAuthor;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isMadeFromGame() {
        // Values StringUtils2.isEmpty rejects return false; otherwise only the exact string "2"
        // gives true, so "1" or " 2" give false.
        if (StringUtils2.isEmpty(gameMadeFrom)) {
            return false;
        } else {
            return gameMadeFrom.equals("2");
        }
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isTop() {
        return top;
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

    public void setAuthorLove(boolean authorLove) {
        this.authorLove = authorLove;
    }

    public void setSignAuthor(boolean signAuthor) {
        this.signAuthor = signAuthor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setGameMadeFrom(String gameMadeFrom) {
        this.gameMadeFrom = gameMadeFrom;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHonor(GameHonor honor) {
        this.honor = honor;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPhotoFrameImg() {
        return photoFrameImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<Badge> getBadgeList() {
        return badgeList;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setOfficialDesc(String officialDesc) {
        this.officialDesc = officialDesc;
    }

    public String getGameMadeFrom() {
        return gameMadeFrom;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getContent() {
        return content;
    }

    public void setPicsSmall(List<String> picsSmall) {
        this.picsSmall = picsSmall;
    }

    public int getLikes() {
        return likes;
    }

    public void setReplies(PagedList<CommentReply> replies) {
        this.replies = replies;
    }

    public String getGameCover() {
        return gameCover;
    }

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * desc true adds one and false subtracts one, so a count of 3 becomes 4 or 2.
     */
    public void adjustReplyTotal(boolean desc) {
        replyTotal = (desc ? replyTotal + 1 : replyTotal - 1);
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameCommentShareUrl(String gameCommentShareUrl) {
        this.gameCommentShareUrl = gameCommentShareUrl;
    }

    public GameHonor getHonor() {
        return honor;
    }

    public void setSpecialIdentity(String specialIdentity) {
        this.specialIdentity = specialIdentity;
    }

    public int getId() {
        return id;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public int getLevel() {
        return level;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getOfficialDesc() {
        return officialDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<String> getPicsSmall() {
        return picsSmall;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    /**
     * Returns the plain list held by the paged replies block via PagedList.toList.
     */
    public List<CommentReply> getReplies() {
        return PagedList.toList(replies);
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    public int getReplyTotal() {
        return replyTotal;
    }


    /**
     * Reads fields in the same order and with the same types writeToParcel writes them; any
     * mismatch shifts every later field.
     */
    protected Comment(Parcel in) {
        id = in.readInt();
        uid = in.readInt();
        gameId = in.readInt();
        gameName = in.readString();
        gameCover = in.readString();
        gameCommentShareUrl = in.readString();
        content = in.readString();
        time = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        type = in.readInt();
        targetTitle = in.readString();
        replyTotal = in.readInt();
        likes = in.readInt();
        // Booleans arrive as bytes; any nonzero byte reads as true.
        top = in.readByte() != 0;
        hot = in.readByte() != 0;
        author = in.readByte() != 0;
        signAuthor = in.readByte() != 0;
        official = in.readByte() != 0;
        officialDesc = in.readString();
        praise = in.readByte() != 0;
        // The class loader lets the Parcel instantiate GameHonor through its CREATOR.
        honor = in.readParcelable(GameHonor.class.getClassLoader());
        level = in.readInt();
        cardVip = in.readByte() != 0;
        yearCardVip = in.readByte() != 0;
        // Pairs with writeTypedList and builds each element through Badge.CREATOR.
        badgeList = in.createTypedArrayList(Badge.CREATOR);
        authorLove = in.readByte() != 0;
        specialIdentity = in.readString();
        photoFrameImg = in.readString();
        gameMadeFrom = in.readString();
        // Pairs with writeStringList; these two lists are the last entries of the stream.
        pics = in.createStringArrayList();
        picsSmall = in.createStringArrayList();
    }

    /**
     * Used by Parcel reads to rebuild a Comment through the constructor above.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public boolean isAuthor() {
        return author;
    }

    /**
     * 更新触发事件的数据
     *
     * @param comment 评论
     * @return 是否更新成功
     */
    public boolean updateFrom(Comment comment) {
        // A comment with another id is left untouched and the caller gets false; the argument must
        // be non-null.
        if (this.getId() != comment.getId()) {
            return false;
        } else {
            // Only the like flag, like count, reply count and author-like flag are copied;
            // content, pictures and every other field keep this instance's values.
            this.setPraise(comment.isPraise());
            this.setLikes(comment.getLikes());
            this.setReplyTotal(comment.getReplyTotal());
            this.setAuthorLove(comment.isAuthorLove());
            return true;
        }
    }

    public String getGameCommentShareUrl() {
        return gameCommentShareUrl;
    }

    public String getSpecialIdentity() {
        return specialIdentity;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTime() {
        return time;
    }

    /**
     * Write order is the format: keep it identical to the Parcel constructor, and add any new
     * field at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(gameCover);
        dest.writeString(gameCommentShareUrl);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(type);
        dest.writeString(targetTitle);
        dest.writeInt(replyTotal);
        dest.writeInt(likes);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeByte((byte) (hot ? 1 : 0));
        dest.writeByte((byte) (author ? 1 : 0));
        dest.writeByte((byte) (signAuthor ? 1 : 0));
        dest.writeByte((byte) (official ? 1 : 0));
        dest.writeString(officialDesc);
        dest.writeByte((byte) (praise ? 1 : 0));
        // flags is passed through so the nested parcelable sees the same write flags.
        dest.writeParcelable(honor, flags);
        dest.writeInt(level);
        dest.writeByte((byte) (cardVip ? 1 : 0));
        dest.writeByte((byte) (yearCardVip ? 1 : 0));
        // A null badgeList is written as a null list and read back by createTypedArrayList as
        // null.
        dest.writeTypedList(badgeList);
        dest.writeByte((byte) (authorLove ? 1 : 0));
        dest.writeString(specialIdentity);
        dest.writeString(photoFrameImg);
        dest.writeString(gameMadeFrom);
        dest.writeStringList(pics);
        dest.writeStringList(picsSmall);
    }
}
