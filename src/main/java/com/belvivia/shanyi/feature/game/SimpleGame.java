/*
 * Models a compact game card that comes either from Gson or from LiteGame.toSimpleGame, and
 * travels between Android components as a Parcelable. Fields without SerializedName are still
 * matched by Gson on their own names. Display helpers choose between fields: getDisplayName falls
 * back from alias to the cover, and getPlayCountText picks hotCount or playCount by the game type.
 * Every field except shareRewards and tagItems is written to a Parcel, so those two come back null
 * in a rebuilt copy.
 */
package com.belvivia.shanyi.feature.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.game.detail.ShareReward;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.TagSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏信息。
 *
 */
@SuppressWarnings("WeakerAccess")
public class SimpleGame implements Parcelable {


    /**
     * 游戏 id。
     */
    @SerializedName(value = "id", alternate = {"game_id"})
    private int gameId;
    /**
     * 游戏名称。
     */
    @SerializedName(value = "game_name")
    private String gameName;
    /**
     * 游戏封面。
     */
    @SerializedName("cover")
    private String cover;
    /**
     * 昵称。
     */
    @SerializedName("nickname")
    private String nickname;
    /**
     * 描述。
     */
    @SerializedName("about")
    private String about;
    /**
     * 头像。
     */
    @SerializedName("author_avatar")
    private String authorAvatar;
    /**
     * 播放地址。
     */
    @SerializedName("play_url")
    private String playUrl;
    /**
     * 分享奖励。
     */
    private ArrayList<ShareReward> shareRewards;
    /**
     * 标签。
     */
    private List<Tag> tags;
    /**
     * 筛选标签。
     */
    private List<TagSummary> tagItems;
    /**
     * No SerializedName; when built by LiteGame.toSimpleGame this holds the source's sortIndex.
     */
    private int gameStatus;
    /**
     * 类型。
     */
    private String gameType;
    private int hotCount;
    /**
     * viewCount receives LiteGame's wordNumber in toSimpleGame, while getPlayCountText chooses
     * between hotCount and playCount.
     */
    private int viewCount;
    private int playCount;
    /**
     * 是否为推荐游戏。
     */
    private boolean recommended;
    /**
     * 游戏标签。
     */
    private Tag tag;
    /**
     * 别称显示名。
     */
    private String alias;
    /**
     * Receives LiteGame's shareUrl in toSimpleGame and is written to the Parcel like the other
     * strings.
     */
    private String subtitle;

    public SimpleGame() {

    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setTagItems(List<TagSummary> tagItems) {
        this.tagItems = tagItems;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setShareRewards(ArrayList<ShareReward> shareRewards) {
        this.shareRewards = shareRewards;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getAbout() {
        return about;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getGameType() {
        return gameType;
    }

    public String getCover() {
        return cover;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public List<TagSummary> getTagItems() {
        return tagItems;
    }

    public String getGameName() {
        return gameName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getHotCount() {
        return hotCount;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Returns the ArrayList held here, not a copy; it is never parceled, so it is null in an
     * instance rebuilt from a Parcel unless set again.
     */
    public ArrayList<ShareReward> getShareRewards() {
        return shareRewards;
    }

    /**
     * Returns alias unless StringUtils2.isEmpty reports it empty, in which case the cover string
     * comes back, so the result is not always a name.
     */
    public String getDisplayName() {
        if (StringUtils2.isEmpty(alias)) {
            return getCover();
        }
        return alias;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Tag getTag() {
        return tag;
    }

    public String getTagName() {
        if (tag != null) {
            return tag.getName();
        }
        return "";
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getViewCountText() {
        return NumberUtils.formatCount(viewCount);
    }

    /**
     * Formats hotCount for type "2" and playCount otherwise: with gameType "2", hotCount 5 and
     * playCount 9 the 5 is formatted, and with gameType "1" or null the 9 is used.
     */
    public String getPlayCountText() {
        if (isTypeTwo()) {
            return NumberUtils.formatCount(hotCount);
        }
        return NumberUtils.formatCount(playCount);
    }

    public boolean isRecommended() {
        return recommended;
    }

    /**
     * Calls equals on the literal, so a null gameType gives false instead of throwing; only the
     * exact string "2" matches, not " 2" or "02".
     */
    public boolean isTypeTwo() {
        return "2".equals(gameType);
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor slot for slot. authorAvatar fills two
     * slots and is read back in both, so changing only one side shifts every later field.
     * recommended goes as a byte 1 or 0, and the single tag goes through writeParcelable, which
     * also handles null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.gameType);
        dest.writeString(this.cover);
        dest.writeString(this.nickname);
        dest.writeString(this.about);
        dest.writeString(this.authorAvatar);
        dest.writeString(this.playUrl);
        dest.writeString(this.authorAvatar);
        dest.writeString(this.subtitle);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.playCount);
        dest.writeTypedList(this.tags);
        dest.writeInt(this.gameStatus);
        dest.writeInt(this.hotCount);
        dest.writeByte(this.recommended ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.tag, flags);
        dest.writeString(this.alias);
    }

    /**
     * Reads the same sequence: the second authorAvatar read overwrites the first with the same
     * value, tags are rebuilt with Tag.CREATOR, and tag is loaded with Tag's class loader so its
     * class can be found.
     */
    protected SimpleGame(Parcel in) {
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.gameType = in.readString();
        this.cover = in.readString();
        this.nickname = in.readString();
        this.about = in.readString();
        this.authorAvatar = in.readString();
        this.playUrl = in.readString();
        this.authorAvatar = in.readString();
        this.subtitle = in.readString();
        this.viewCount = in.readInt();
        this.playCount = in.readInt();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.gameStatus = in.readInt();
        this.hotCount = in.readInt();
        this.recommended = in.readByte() != 0;
        this.tag = in.readParcelable(Tag.class.getClassLoader());
        this.alias = in.readString();
    }

    /**
     * Android looks up this CREATOR to rebuild SimpleGame objects and arrays; it hands each Parcel
     * to the protected constructor.
     */
    public static final Creator<SimpleGame> CREATOR = new Creator<SimpleGame>() {
        @Override
        public SimpleGame createFromParcel(Parcel source) {
            return new SimpleGame(source);
        }

        @Override
        public SimpleGame[] newArray(int size) {
            return new SimpleGame[size];
        }
    };
}
