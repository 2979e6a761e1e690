/*
 * Models a game summary filled by Gson, with several fields accepting an alternate key, such as
 * name for title or author for authorName, and passed between Android components as a Parcelable.
 * Getters add text formatted by NumberUtils, status checks against GameConstants codes, a
 * favourite counter that moves both ways, and converters to UserProfile and SimpleGame. Only part
 * of the state goes into a Parcel: collected, tag, authorFollowStatus, playing, rank,
 * recommendations, chapters, sortIndex and displayName are not written, so a copy rebuilt from a
 * Parcel has them at null, false or 0.
 */
package com.belvivia.shanyi.feature.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.api2.UserProfile;

import java.util.List;

/**
 * 游戏信息。
 *
 */
@SuppressWarnings("WeakerAccess")
public class LiteGame implements Parcelable {

    /**
     * 游戏id。
     */
    @SerializedName("id")
    private int gameId;
    /**
     * 游戏标题。
     */
    @SerializedName(value = "title", alternate = {"name"})
    private String title;
    /**
     * 游戏描述.
     */
    @SerializedName("about")
    private String about;
    /**
     * 游戏封面。
     */
    @SerializedName("cover")
    private String cover;
    /**
     * 作者 id。
     */
    @SerializedName(value = "uid", alternate = {"author_id"})
    private int authorUid;
    /**
     * 作者名。
     */
    @SerializedName(value = "author_name", alternate = {"author"})
    private String authorName;
    /**
     * 作者头像。
     */
    @SerializedName("author_avatar")
    private String authorAvatar;
    /**
     * 创建时间。
     */
    @SerializedName("ctime")
    private String createTime;
    /**
     * 播放地址。
     */
    @SerializedName("play_url")
    private String playUrl;
    /**
     * 分享地址。
     */
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * 收藏状态。
     */
    @SerializedName("is_collection")
    private boolean collected;
    /**
     * 完结状态。
     */
    @SerializedName("fstatus")
    private int finishStatus;
    /**
     * 游戏标签信息。
     */
    @SerializedName("type")
    private Tag tag;
    /**
     * 作者关注状态。
     */
    @SerializedName("is_author_follow")
    private int authorFollowStatus;
    /**
     * 正在玩游戏。
     */
    @SerializedName("is_play")
    private boolean playing;
    /**
     * 排名。
     */
    private int rank;
    /**
     * 更新状态。
     */
    @SerializedName("update_status")
    private int updateStatus;
    /**
     * 评分。
     */
    @SerializedName("rate")
    private String rate;
    /**
     * 更新时间。
     */
    @SerializedName("utime")
    private String updateTime;
    /**
     * 发布时间。
     */
    @SerializedName("ptime")
    private String publishTime;
    /**
     * 游戏热度。
     */
    @SerializedName("hot")
    private int hot;
    /**
     * 游戏字数。
     */
    @SerializedName("word_number")
    private int wordNumber;
    /**
     * 收藏数量。
     */
    @SerializedName("fav")
    private int favoriteCount;
    /**
     * 推荐作品。
     */
    @SerializedName("recommend")
    private List<LiteGame> recommendations;

    /**
     * 标签。
     */
    @SerializedName("tags")
    private List<Tag> tags;

    /**
     * 章节。
     */
    @SerializedName("chapters")
    private List<Chapter> chapters;

    /**
     * Has no SerializedName, so by default Gson matches it to a key spelled like the field;
     * toSimpleGame copies it into the SimpleGame's gameStatus.
     */
    private int sortIndex;

    /**
     * Set through setShareImagePath, read back by getShareImagePath with a cover fallback, and
     * handed to SimpleGame as its alias in toSimpleGame.
     */
    private String displayName;

    /**
     * Used when a LiteGame is built by hand; Gson can also use it, and any field absent from the
     * JSON then keeps its default.
     */
    public LiteGame() {

    }

    public String getWordNumberText() {
        return NumberUtils.formatCount(wordNumber);
    }

    public String getTitle() {
        return title;
    }

    public Tag getTag() {
        return tag;
    }

    public int getAuthorUid() {
        return authorUid;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getRank() {
        return rank;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * Same rule as GameDetail.isRelationActive: a follow status of 1 or 3 counts as followed, 0 or
     * 2 does not. The field is not parceled, so after a Parcel round trip it is 0 and this returns
     * false.
     */
    public boolean isAuthorFollowed() {
        return authorFollowStatus == GameConstants.STATUS_ONE || authorFollowStatus == GameConstants.STATUS_THREE;
    }

    /**
     * Only a finish status of exactly 1 counts as finished; 0, 2, 3 or any other code read from
     * fstatus returns false.
     */
    public boolean isFinished() {
        return finishStatus == GameConstants.STATUS_ONE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isUpdated() {
        return updateStatus == GameConstants.STATUS_ONE;
    }

    /**
     * Lowers the count by one but never below zero: 3 becomes 2, while 0 goes to -1 and is then
     * reset to 0.
     */
    public void decrementFavoriteCount() {
        --favoriteCount;
        if (favoriteCount < 0) {
            favoriteCount = 0;
        }
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Has no upper bound, unlike the floor in decrementFavoriteCount; at Integer.MAX_VALUE the int
     * wraps to Integer.MIN_VALUE.
     */
    public void incrementFavoriteCount() {
        ++favoriteCount;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAbout() {
        return about;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Builds a UserProfile for the author from the author fields alone. The numeric uid becomes a
     * string by concatenation, so 42 gives "42" and an absent uid gives "0", and the follow status
     * is copied raw rather than reduced to the boolean of isAuthorFollowed.
     */
    public UserProfile toGameItem() {
        UserProfile item = new UserProfile();
        item.setUid("" + authorUid);
        item.setAvatar(authorAvatar);
        item.setNickname(authorName);
        item.setRelationStatus(authorFollowStatus);
        return item;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRecommendations(List<LiteGame> recommendations) {
        this.recommendations = recommendations;
    }

    public void setAuthorFollowStatus(int authorFollowStatus) {
        this.authorFollowStatus = authorFollowStatus;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getFavoriteCountText() {
        return NumberUtils.formatCount(favoriteCount);
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    /**
     * Writes into displayName rather than a field of its own, so this value is also what
     * toSimpleGame passes on as the SimpleGame's alias.
     */
    public void setShareImagePath(String shareImagePath) {
        this.displayName = shareImagePath;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    /**
     * Joins the formatted word count, the character 字 followed by two spaces, and a label chosen
     * by isFinished: with a finish status of 1 the result ends in "已完结", and with any other status
     * it ends in "连载中".
     */
    public String getWordCountStatus() {
        String status = isFinished() ? "已完结" : "连载中";
        return getWordNumberText() + "字  " + status;
    }

    public void setAuthorUid(int authorUid) {
        this.authorUid = authorUid;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getHotText() {
        return NumberUtils.formatCount(hot);
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getHot() {
        return hot;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * rank has no SerializedName, so apart from this setter Gson fills it only from a key spelled
     * rank; it is not parceled either.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRate() {
        return rate;
    }

    public List<LiteGame> getRecommendations() {
        return recommendations;
    }

    public int getAuthorFollowStatus() {
        return authorFollowStatus;
    }

    /**
     * Falls back to the cover when displayName is empty by StringUtils2.isEmpty. A caller can get
     * the cover string back instead of a path.
     */
    public String getShareImagePath() {
        if (StringUtils2.isEmpty(displayName)) {
            return getCover();
        }
        return displayName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parceled fields in a fixed order that the Parcel constructor reads back one for
     * one; adding, removing or reordering a line here without the same change there shifts every
     * later value into the wrong field. tags goes last through writeTypedList, which marks a null
     * list so it comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.title);
        dest.writeString(this.about);
        dest.writeString(this.cover);
        dest.writeInt(this.authorUid);
        dest.writeString(this.authorName);
        dest.writeString(this.authorAvatar);
        dest.writeString(this.playUrl);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.finishStatus);
        dest.writeInt(this.updateStatus);
        dest.writeString(this.rate);
        dest.writeString(this.updateTime);
        dest.writeString(this.createTime);
        dest.writeString(this.publishTime);
        dest.writeInt(this.hot);
        dest.writeInt(this.wordNumber);
        dest.writeInt(this.favoriteCount);
        dest.writeTypedList(this.tags);
    }

    /**
     * Reads exactly the sequence writeToParcel writes, rebuilding each tag with Tag.CREATOR;
     * fields not in the stream keep their defaults.
     */
    protected LiteGame(Parcel in) {
        this.gameId = in.readInt();
        this.title = in.readString();
        this.about = in.readString();
        this.cover = in.readString();
        this.authorUid = in.readInt();
        this.authorName = in.readString();
        this.authorAvatar = in.readString();
        this.playUrl = in.readString();
        this.shareUrl = in.readString();
        this.finishStatus = in.readInt();
        this.updateStatus = in.readInt();
        this.rate = in.readString();
        this.updateTime = in.readString();
        this.createTime = in.readString();
        this.publishTime = in.readString();
        this.hot = in.readInt();
        this.wordNumber = in.readInt();
        this.favoriteCount = in.readInt();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    /**
     * Copies into a new SimpleGame, several into fields with a different name: wordNumber becomes
     * viewCount, sortIndex becomes gameStatus, displayName becomes alias and shareUrl becomes
     * subtitle. The game type is fixed to "2", so the result's isTypeTwo is true, and it is marked
     * recommended. The tags list is shared by reference, not copied.
     */
    public SimpleGame toSimpleGame() {
        SimpleGame simpleGame = new SimpleGame();

        simpleGame.setGameId(gameId);
        simpleGame.setGameName(title);
        simpleGame.setAbout(about);
        simpleGame.setAuthorAvatar(authorAvatar);
        simpleGame.setGameType("2");

        simpleGame.setNickname(authorName);
        simpleGame.setCover(cover);
        simpleGame.setPlayUrl(playUrl);
        simpleGame.setTags(tags);
        simpleGame.setTag(tag);

        simpleGame.setViewCount(wordNumber);
        simpleGame.setGameStatus(sortIndex);

        simpleGame.setAlias(displayName);
        simpleGame.setSubtitle(shareUrl);
        simpleGame.setRecommended(true);
        return simpleGame;
    }

    /**
     * Returns the single tag's name, or an empty string when tag is null; because tag is not
     * parceled, an instance rebuilt from a Parcel always takes the empty-string path.
     */
    public String getTagName() {
        if (tag != null) {
            return tag.getName();
        }
        return "";
    }

    public List<Tag> getTags() {
        return ListUtils.nonNull(tags);
    }

    /**
     * Android looks up this public static CREATOR to rebuild LiteGame objects and arrays from a
     * Parcel; it delegates to the protected Parcel constructor.
     */
    public static final Creator<LiteGame> CREATOR = new Creator<LiteGame>() {
        @Override
        public LiteGame createFromParcel(Parcel source) {
            return new LiteGame(source);
        }

        @Override
        public LiteGame[] newArray(int size) {
            return new LiteGame[size];
        }
    };
}
