package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one count per key c1, c2, c6, c7, c8, c9, c11 and c12. An absent key reads as 0, so a zero
 * count cannot be told apart from a missing key. Any field added must stay Serializable.
 */
public class MessageCounter implements Serializable {

    @SerializedName("c1")
    private int count1;
    @SerializedName("c2")
    private int count2;
    @SerializedName("c6")
    private int count6;
    @SerializedName("c7")
    private int count7;
    @SerializedName("c8")
    private int count8;
    @SerializedName("c9")
    private int count9;
    @SerializedName("c11")
    private int count11;
    @SerializedName("c12")
    private int count12;

    public int getCount9() {
        return count9;
    }

    public int getCount8() {
        return count8;
    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    public int getCount6() {
        return count6;
    }

    public int getCount7() {
        return count7;
    }

    public void setCount9(int count9) {
        this.count9 = count9;
    }

    public void setCount8(int count8) {
        this.count8 = count8;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public void setCount6(int count6) {
        this.count6 = count6;
    }

    public void setCount7(int count7) {
        this.count7 = count7;
    }

    public int getCount11() {
        return count11;
    }

    public int getCount12() {
        return count12;
    }

    public void setCount11(int count11) {
        this.count11 = count11;
    }

    public void setCount12(int count12) {
        this.count12 = count12;
    }

    public int getGameCommentCount() {
        return count1;
    }

    public void setGameCommentCount(int count) {
        this.count1 = count;
    }

    public int getGameLikeCount() {
        return count2;
    }

    public void setGameLikeCount(int count) {
        this.count2 = count;
    }

    public int getCircleCommentCount() {
        return count6;
    }

    public void setCircleCommentCount(int count) {
        this.count6 = count;
    }

    public int getCircleLikeCount() {
        return count7;
    }

    public void setCircleLikeCount(int count) {
        this.count7 = count;
    }

    public int getAtCommentCount() {
        return count11;
    }

    public void setAtCommentCount(int count) {
        this.count11 = count;
    }

    public int getAtTopicCount() {
        return count12;
    }

    public void setAtTopicCount(int count) {
        this.count12 = count;
    }
}
