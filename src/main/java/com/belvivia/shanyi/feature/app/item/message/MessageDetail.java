package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息详情
 */
public class MessageDetail implements Serializable {

    @SerializedName("c0")
    private int value0;
    @SerializedName("c5")
    private int value5;
    @SerializedName("c6")
    private int value6;
    @SerializedName("c8")
    private int value8;
    @SerializedName("c10")
    private int value10;

    public int getValue6() {
        return value6;
    }

    public int getValue10() {
        return value10;
    }

    public int getValue5() {
        return value5;
    }

    public int getValue0() {
        return value0;
    }

    public int getValue8() {
        return value8;
    }

    public void setValue6(int value6) {
        this.value6 = value6;
    }

    public void setValue10(int value10) {
        this.value10 = value10;
    }

    public void setValue5(int value5) {
        this.value5 = value5;
    }

    public void setValue0(int value0) {
        this.value0 = value0;
    }

    public void setValue8(int value8) {
        this.value8 = value8;
    }

    public int getAdminNoticeCount() {
        return value0;
    }

    public void setAdminNoticeCount(int count) {
        this.value0 = count;
    }

    public int getForumActivityCount() {
        return value5;
    }

    public void setForumActivityCount(int count) {
        this.value5 = count;
    }

    public int getExplainCount() {
        return value6;
    }

    public void setExplainCount(int count) {
        this.value6 = count;
    }

    public int getGameTestCount() {
        return value8;
    }

    public void setGameTestCount(int count) {
        this.value8 = count;
    }

    public int getGiftCodeCount() {
        return value10;
    }

    public void setGiftCodeCount(int count) {
        this.value10 = count;
    }
}
