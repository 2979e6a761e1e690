/*
 * Represents a game record that Gson decodes from server JSON using the SerializedName keys, and
 * that is passed between Android components as a Parcelable. Besides plain accessors, it derives
 * display values: which name and image to show (the image also depends on whether the network is
 * mobile), whether the game is joint, and a dot-separated info line. It can be built from a
 * SimpleGame or a RankItem and converted back to a SimpleGame, and each of these copies only some
 * fields. writeToParcel and the Parcel constructor must keep the same field order, because values
 * are read back by position.
 */
package com.belvivia.shanyi.feature.game;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.Corner;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.detail.ShareReward;
import com.belvivia.shanyi.feature.game.log.GameLogEntry;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.feature.main.index.ExtendTag;

import java.util.ArrayList;
import java.util.List;

public class Game implements Parcelable {

    /**
     * 游戏的id
     */
    @SerializedName("id")
    private int gameId;
    @SerializedName("uuid")
    private String uuid;
    /**
     * 游戏名字
     */
    @SerializedName("name")
    private String gameName;
    @SerializedName("client")
    private String client;

    /**
     * 二级名称
     */
    @SerializedName("second_name")
    private String secondName;
    /**
     * 游戏的展示图
     */
    @SerializedName("cover")
    private String cover;

    @SerializedName("share_url")
    private String shareUrl;

    /**
     * 游戏的缩略图
     */
    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("cover_low")
    private String coverLow;

    @SerializedName("thumbnail_low")
    private String thumbnailLow;

    /**
     * Gson reads either the author or the author_name key, and writes author when serialising.
     */
    @SerializedName(value = "author", alternate = "author_name")
    private String authorName;

    /**
     * Gson reads either the uid or the author_id key, and writes uid when serialising.
     */
    @SerializedName(value = "uid", alternate = "author_id")
    private String authorId;

    /**
     * 制作者头像
     */
    @SerializedName("author_avatar")
    private String authorAvatar;

    /**
     * 游戏简介
     */
    @SerializedName("about")
    private String about;
    /**
     * 游戏更新的时间
     */
    @SerializedName("utime")
    private String updateTime;
    /**
     * When this is 0, isJointGame falls back to the joint query parameter of playUrl. A value of 2
     * marks the game as joint, and any other non-zero value marks it as not joint.
     */
    @SerializedName("joint")
    private int joint;
    @SerializedName("play_url")
    private String playUrl;

    /**
     * 游戏的大小
     */
    @SerializedName("size")
    private String size;
    /**
     * 游戏更新的日志
     */
    @SerializedName("up_log")
    private String upLog;


    /**
     * 1 is the only value that isUpdate treats as true.
     */
    @SerializedName("is_update")
    private int updateFlag;

    @SerializedName("game_kernel")
    private String gameKernel;

    /**
     * 游戏的标签
     */
    @SerializedName("game_tags")
    private List<Tag> tags;

    @SerializedName("game_mobile_tags")
    private List<TagSummary> mobileTags;

    @SerializedName("extend_game_tags")
    private List<ExtendTag> extendTags;

    /**
     * 角标的信息
     */
    @SerializedName("corner")
    private Corner corner;

    @SerializedName("app_popularity")
    private int popularity;

    /**
     * Kept as a float. getSizeOrigin casts it to long, which drops the fraction, so 3.9 returns 3.
     */
    @SerializedName("size_orign")
    private float sizeOrigin;

    /**
     * Has no SerializedName, so Gson matches it by field name. It is written to the parcel as a
     * single byte, 1 or 0.
     */
    private boolean parcelFlag;
    private boolean enabled;
    /**
     * 1 is the only value that isAppShown treats as true.
     */
    @SerializedName("app_isshow")
    private int appShow;

    @SerializedName("game_app_sale_tag")
    private String saleTag;

    @SerializedName("game_app_sale_desc")
    private String saleDesc;

    /**
     * 剧情完结状态
     */
    @SerializedName("finish_status")
    private int finishStatus;

    @SerializedName("word_number")
    private int wordNumber;

    /**
     * Has no SerializedName, so Gson matches the key summary. The RankItem constructor fills it
     * with the visit number.
     */
    private String summary;

    /**
     * 是否已收藏
     */
    @SerializedName("is_collection")
    private boolean collection;

    /**
     * 是否加入编推
     */
    @SerializedName("is_biantui")
    private boolean biantui;

    @SerializedName("is_releasing")
    private boolean releasing;

    /**
     * 预约状态
     */
    @SerializedName("work_is_appoint")
    private int appointState;

    /**
     * 预约上线时间
     */
    @SerializedName("online_time")
    private String onlineTime;

    @SerializedName("extend_content")
    private String extendContent;

    /**
     * 贡献值
     */
    private int contribution;

    /**
     * Level
     */
    private int level;

    /**
     * 最后发布时间
     */
    @SerializedName("last_release")
    private int lastRelease;

    @SerializedName("play_count")
    private int playCount;

    @SerializedName("coupon_id")
    private String couponId;

    private List<GameLogEntry> gameLogs;

    public List<GameLogEntry> getGameLogs() {
        return gameLogs;
    }

    public void setGameLogs(List<GameLogEntry> gameLogs) {
        this.gameLogs = gameLogs;
    }

    @SerializedName("role_introduce")
    private List<GameRoleInfo> roleIntroduce;

    public List<GameRoleInfo> getRoleIntroduce() {
        return roleIntroduce;
    }

    public void setRoleIntroduce(List<GameRoleInfo> roleIntroduce) {
        this.roleIntroduce = roleIntroduce;
    }

    /**
     * Not parcelled; toSimpleGame passes it to the SimpleGame as it is.
     */
    private ArrayList<ShareReward> shareRewards;

    private GameRank extraInfo;


    public GameRank getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(GameRank extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isBiantui() {
        return biantui;
    }

    public void setBiantui(boolean biantui) {
        this.biantui = biantui;
    }

    public boolean isReleasing() {
        return releasing;
    }

    public void setReleasing(boolean releasing) {
        this.releasing = releasing;
    }

    public int getAppointState() {
        return appointState;
    }

    public void setAppointState(int appointState) {
        this.appointState = appointState;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getSaleTag() {
        return saleTag;
    }

    public void setSaleTag(String saleTag) {
        this.saleTag = saleTag;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public List<ExtendTag> getExtendTags() {
        return extendTags;
    }

    public void setExtendTags(List<ExtendTag> extendTags) {
        this.extendTags = extendTags;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getSizeOrigin() {
        return (long) sizeOrigin;
    }

    public boolean isParcelFlag() {
        return parcelFlag;
    }

    public void setParcelFlag(boolean parcelFlag) {
        this.parcelFlag = parcelFlag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getAppShow() {
        return appShow;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;

    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Has no SerializedName key other than its own field name. When it is blank, getCoverUrl
     * returns the display image instead.
     */
    private String coverUrl;

    public String getCoverUrl() {
        // Falls back to getDisplayImage when StringUtils2.isBlank accepts coverUrl, so in that
        // case the result can change with the network type.
        if (StringUtils2.isBlank(coverUrl)) {
            return getDisplayImage();
        }
        return coverUrl;
    }

    public String getWordNumberText() {
        return NumberUtils.formatCount(wordNumber);
    }

    public String getPopularityText() {
        // Games from client 2 show their play count, and every other client value shows
        // popularity. isClientTwo tests "2".equals(client), so a null client returns false instead
        // of throwing.
        if (isClientTwo()) {
            return NumberUtils.formatCount(playCount);
        }
        return NumberUtils.formatCount(popularity);
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public List<Tag> getTags() {
        return ListUtils.nonNull(tags);
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }


    public void setMobileTags(List<TagSummary> mobileTags) {
        this.mobileTags = mobileTags;
    }

    public List<TagSummary> getMobileTags() {
        return ListUtils.nonNull(mobileTags);
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * 显示名称
     */
    public String getDisplayName() {
        // secondName wins when it is present. For example, a secondName of "" or null gives
        // gameName.
        return StringUtils2.isEmpty(secondName) ? gameName : secondName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCoverLow() {
        return coverLow;
    }

    public void setCoverLow(String coverLow) {
        this.coverLow = coverLow;
    }

    public String getThumbnailLow() {
        return thumbnailLow;
    }

    public void setThumbnailLow(String thumbnailLow) {
        this.thumbnailLow = thumbnailLow;
    }

    public String getDisplayImage() {
        // && binds tighter than ||, so the full-size images are chosen when both low versions are
        // empty, or whenever the network is not mobile. In each pair the thumbnail wins and the
        // cover is the fallback. For example, on mobile with thumbnailLow empty and coverLow set,
        // coverLow is returned; off mobile, thumbnail or cover is returned whatever the low fields
        // hold.
        if (StringUtils2.isEmpty(thumbnailLow) && StringUtils2.isEmpty(coverLow) || !NetworkUtils.isMobile()) {
            return StringUtils2.isEmpty(thumbnail) ? cover : thumbnail;
        }
        return StringUtils2.isEmpty(thumbnailLow) ? coverLow : thumbnailLow;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getJoint() {
        return joint;
    }

    public void setJoint(int joint) {
        this.joint = joint;
    }

    public Corner getCorner() {
        return corner;
    }

    public void setCorner(Corner corner) {
        this.corner = corner;
    }

    /**
     * 判断是否为联运游戏
     */
    public boolean isJointGame() {
        // A joint of 0 defers to the joint query parameter of playUrl. Any failure, such as a null
        // playUrl or a missing or non-numeric parameter, is caught and gives false. For example,
        // joint 0 with a play URL ending in ?joint=2 gives true, while joint 1 gives false without
        // looking at the URL.
        if (joint == 0) {
            try {
                String queryJoint = Uri.parse(playUrl).getQueryParameter("joint");
                return Integer.parseInt(queryJoint) == 2;
            } catch (Exception e) {
                return false;
            }
        }
        return joint == 2;
    }

    public boolean isClientTwo() {
        return "2".equals(client);
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


    public String getUpLog() {
        return upLog;
    }

    public void setUpLog(String upLog) {
        this.upLog = upLog;
    }

    public void setSizeOrigin(float sizeOrigin) {
        this.sizeOrigin = sizeOrigin;
    }


    /**
     * Required by the Parcelable contract; createFromParcel hands the parcel to the protected
     * Parcel constructor.
     */
    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };


    public int getContribution() {
        return contribution;
    }

    public int getLevel() {
        return level;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 游戏的信息，用“·”分割
     */
    public String getDisplayInfo() {
        // The parts are joined with " · " and carry the suffixes 字, 人气 and 贡献值. Popularity here
        // always comes from the popularity field, even for client 2. For a non-joint game with
        // size 12M, "12M · " is placed before the contribution; a joint game leaves the size out.
        StringBuilder displayInfoBuilder = new StringBuilder();
        displayInfoBuilder.append(getWordNumberText())
                .append("字 · ")
                .append(NumberUtils.formatCount(getPopularity()))
                .append("人气 · ");
        if (!isJointGame()) {
            displayInfoBuilder.append(getSize()).append(" · ");
        }
        displayInfoBuilder.append(NumberUtils.formatCount(getContribution())).append("贡献值");
        return displayInfoBuilder.toString();
    }

    public int getLastRelease() {
        return lastRelease;
    }

    public void setLastRelease(int lastRelease) {
        this.lastRelease = lastRelease;
    }

    public boolean isAppointOnline() {
        return appointState == 3;
    }

    public boolean isSpecialAppoint() {
        return appointState == 5;
    }

    public boolean isAppointing() {
        return appointState == 4 || appointState == 5;
    }

    public boolean isUpdate() {
        return updateFlag == 1;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }


    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getGameKernel() {
        return gameKernel;
    }

    public void setGameKernel(String gameKernel) {
        this.gameKernel = gameKernel;
    }

    public boolean isFinished() {
        return finishStatus == 1;
    }

    public boolean isAppShown() {
        return appShow == 1;
    }

    /**
     * Used when no source object is available; every field stays at its Java default.
     */
    public Game() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a fixed subset of fields in a fixed order, which the Parcel constructor reads
        // back one for one. A new field has to be added at the same position in both places.
        // Fields not written here, such as coverLow, mobileTags, coverUrl or shareRewards, are at
        // their defaults in the copy.
        dest.writeInt(gameId);
        dest.writeString(uuid);
        dest.writeString(gameName);
        dest.writeString(client);
        dest.writeString(secondName);
        dest.writeString(cover);
        dest.writeString(thumbnail);
        dest.writeString(authorName);
        dest.writeString(authorId);
        dest.writeString(about);
        dest.writeString(updateTime);
        dest.writeInt(joint);
        dest.writeString(playUrl);
        dest.writeString(size);
        dest.writeString(upLog);
        dest.writeString(authorAvatar);
        dest.writeString(shareUrl);
        dest.writeInt(appShow);
        dest.writeInt(finishStatus);
        dest.writeInt(wordNumber);
        dest.writeInt(popularity);
        dest.writeFloat(sizeOrigin);
        dest.writeTypedList(tags);
        // corner is written as a Parcelable and read back with Corner's class loader.
        dest.writeParcelable(corner, flags);
        dest.writeByte((byte) (parcelFlag ? 1 : 0));
    }

    public Game(SimpleGame simpleGame) {
        // Copies only the id, cover, name and nickname, with the nickname becoming the author
        // name; every other field stays at its default.
        this.gameId = simpleGame.getGameId();
        this.cover = simpleGame.getCover();
        this.gameName = simpleGame.getGameName();
        this.authorName = simpleGame.getNickname();
    }

    public Game(RankItem rankItem) {
        // The rank id becomes gameId, the fans total becomes contribution and the visit number
        // becomes summary. Fields not set here stay at their defaults.
        this.gameId = rankItem.getRankId();
        this.cover = rankItem.getCover();
        this.gameName = rankItem.getName();
        this.level = rankItem.getLevel();
        this.authorName = rankItem.getNickname();
        this.updateTime = rankItem.getUtime();
        this.contribution = rankItem.getFansTotal();
        this.summary = rankItem.getVisitNum();
    }

    public SimpleGame toSimpleGame(){
        // Several targets are named differently from their sources. wordNumber goes to viewCount,
        // playCount to hotCount, popularity to playCount, level to gameStatus, coverUrl to alias,
        // shareUrl to subtitle and client to gameType.
        SimpleGame simpleGame = new SimpleGame();
        simpleGame.setGameId(gameId);
        simpleGame.setGameName(gameName);
        simpleGame.setAbout(about);
        simpleGame.setAuthorAvatar(authorAvatar);
        simpleGame.setGameType(client);
        simpleGame.setNickname(authorName);
        simpleGame.setCover(cover);
        simpleGame.setPlayUrl(playUrl);
        simpleGame.setTags(tags);
        simpleGame.setTagItems(mobileTags);
        simpleGame.setViewCount(wordNumber);
        simpleGame.setHotCount(playCount);
        simpleGame.setPlayCount(popularity);
        simpleGame.setGameStatus(level);
        simpleGame.setAlias(coverUrl);
        simpleGame.setSubtitle(shareUrl);
        simpleGame.setShareRewards(shareRewards);
        return simpleGame;
    }

    public ArrayList<ShareReward> getShareRewards() {
        return shareRewards;
    }

    public void setShareRewards(ArrayList<ShareReward> shareRewards) {
        this.shareRewards = shareRewards;
    }


    protected Game(Parcel in) {
        // Reads in exactly the order that writeToParcel writes. Reading one value out of place
        // would shift every value that follows it.
        gameId = in.readInt();
        uuid = in.readString();
        gameName = in.readString();
        client = in.readString();
        secondName = in.readString();
        cover = in.readString();
        thumbnail = in.readString();
        authorName = in.readString();
        authorId = in.readString();
        about = in.readString();
        updateTime = in.readString();
        joint = in.readInt();
        playUrl = in.readString();
        size = in.readString();
        upLog = in.readString();
        authorAvatar = in.readString();
        shareUrl = in.readString();
        appShow = in.readInt();
        finishStatus = in.readInt();
        wordNumber = in.readInt();
        popularity = in.readInt();
        sizeOrigin = in.readFloat();
        tags = in.createTypedArrayList(Tag.CREATOR);
        corner = in.readParcelable(Corner.class.getClassLoader());
        parcelFlag = in.readByte() != 0;
    }


}
