/*
 * Holds one chapter of a game as read by Gson through the SerializedName keys, and is Serializable
 * so a whole chapter, or a list of them such as LiteGame's chapters, can be passed along as one
 * value. Besides plain accessors, it builds a display title from the position.
 */
package com.belvivia.shanyi.feature.game;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

import java.io.Serializable;

/**
 * 游戏章节。
 *
 */
public class Chapter implements Serializable {
    /**
     * 章节id。
     */
    @SerializedName("id")
    private long id;
    /**
     * 标题。
     */
    @SerializedName("title")
    private String title;
    /**
     * 评分。
     */
    @SerializedName("rate")
    private String rate;
    /**
     * 位置。
     */
    @SerializedName("position")
    private int position;
    /**
     * 播放地址。
     */
    @SerializedName("play_url")
    private String playUrl;
    /**
     * 当前阅读状态。
     */
    @SerializedName("now_read")
    private boolean nowRead;
    /**
     * 该章节是否阅读过。
     */
    @SerializedName("read_status")
    private boolean readStatus;

    public long getId() {
        return id;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Formats the chapter_number string resource with position as its one argument and puts the
     * result directly before title, with no separator added here; a null title is appended as the
     * text "null" by Java string concatenation.
     */
    public String getNumberedTitle() {
        String chapterNumber = ResourceHelper.getString(R.string.chapter_number, position);
        return chapterNumber + title;
    }

    public boolean isNowRead() {
        return nowRead;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNowRead(boolean nowRead) {
        this.nowRead = nowRead;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
