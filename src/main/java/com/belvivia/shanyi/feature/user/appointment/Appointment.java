/*
 * Holds one appointment entry. Gson fills it from the JSON keys named in each SerializedName, or
 * the constructor copies it from a home-feed item. A status of 4 means published, and isPublished
 * checks only for that value. The constructor sets status to 4 or 2 and takes link from the item's
 * audio URL. getItemIdInt turns the string id into an int and falls back to 0.
 */
package com.belvivia.shanyi.feature.user.appointment;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

public class Appointment {

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "status")
    private int status;

    @SerializedName(value = "pub_time")
    private String pubTime;
    /**
     * 封面图片地址
     */
    @SerializedName(value = "cover")
    private String cover;
    /**
     * 游戏id
     */
    @SerializedName(value = "game_id")
    private int gameId;
    /**
     * 游戏名称
     */
    @SerializedName(value = "game_name")
    private String gameName;
    /**
     * 预约id
     */
    @SerializedName(value = "zixun_id")
    private String zixunId;

    /**
     * 预约卡片的跳转链接
     */
    private String link;

    /**
     * Title is not copied here, so it stays null for entries built from a feed item.
     */
    public Appointment(IndexHomeData.IndexItem item) {
        this.gameId = item.getGameId();
        this.gameName = item.getGameName();
        this.zixunId = item.getItemId();
        this.pubTime = item.getPublishTime();
        this.cover = item.getCover();
        // 4 and 2 are the only values this constructor produces. Other status values can arrive
        // through Gson or setStatus.
        this.status = item.isPublish() ? 4 : 2;
        this.link = item.getAudioUrl();
    }

    public String getLink() {
        return link;
    }

    public String getCover() {
        return cover;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * For example, "123" gives 123, while an id that NumberUtils does not accept as a number, such
     * as "abc", gives 0.
     */
    public int getItemIdInt() {
        return NumberUtils.isNumber(zixunId) ? Integer.parseInt(zixunId) : 0;
    }

    public String getPubTime() {
        return pubTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any status other than 4, including 2, counts as unpublished.
     */
    public boolean isPublished() {
        return status == 4;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setZixunId(String zixunId) {
        this.zixunId = zixunId;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
