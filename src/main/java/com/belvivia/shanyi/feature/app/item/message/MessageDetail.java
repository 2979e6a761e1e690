/*
 * Gson model that maps five keys to int counts; a key missing from the JSON leaves its count at 0.
 * As in MessageCounter, each field has a getValueN/setValueN pair named after its key plus a
 * descriptive pair, and both work on the same field. MessageSettings uses the same key set but
 * holds a MessageNotice per key instead of a count.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息详情
 */
public class MessageDetail implements Serializable {

    /**
     * The annotation alone decides the mapping. Key c6 fills explainCount here, while the same key
     * fills circleCommentCount in MessageCounter.
     */
    @SerializedName("c0")
    private int adminNoticeCount;
    @SerializedName("c5")
    private int forumActivityCount;
    @SerializedName("c6")
    private int explainCount;
    @SerializedName("c8")
    private int gameTestCount;
    @SerializedName("c10")
    private int giftCodeCount;

    /**
     * The getValueN methods return the same fields as the descriptive getters further down.
     */
    public int getValue6() {
        return explainCount;
    }

    public int getValue10() {
        return giftCodeCount;
    }

    public int getValue5() {
        return forumActivityCount;
    }

    public int getValue0() {
        return adminNoticeCount;
    }

    public int getValue8() {
        return gameTestCount;
    }

    public void setValue6(int explainCount) {
        this.explainCount = explainCount;
    }

    public void setValue10(int giftCodeCount) {
        this.giftCodeCount = giftCodeCount;
    }

    public void setValue5(int forumActivityCount) {
        this.forumActivityCount = forumActivityCount;
    }

    public void setValue0(int adminNoticeCount) {
        this.adminNoticeCount = adminNoticeCount;
    }

    public void setValue8(int gameTestCount) {
        this.gameTestCount = gameTestCount;
    }

    /**
     * Writing through setAdminNoticeCount is seen by getValue0, and the other way round.
     */
    public int getAdminNoticeCount() {
        return adminNoticeCount;
    }

    public void setAdminNoticeCount(int count) {
        this.adminNoticeCount = count;
    }

    public int getForumActivityCount() {
        return forumActivityCount;
    }

    public void setForumActivityCount(int count) {
        this.forumActivityCount = count;
    }

    public int getExplainCount() {
        return explainCount;
    }

    public void setExplainCount(int count) {
        this.explainCount = count;
    }

    public int getGameTestCount() {
        return gameTestCount;
    }

    public void setGameTestCount(int count) {
        this.gameTestCount = count;
    }

    public int getGiftCodeCount() {
        return giftCodeCount;
    }

    public void setGiftCodeCount(int count) {
        this.giftCodeCount = count;
    }
}
