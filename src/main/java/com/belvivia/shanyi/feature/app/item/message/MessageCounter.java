/*
 * Holds integer counts that Gson reads from one JSON object through the @SerializedName keys. Each
 * field can be reached two ways: a getCountN/setCountN pair named after its key, and a descriptive
 * pair. Both pairs read and write the same field. Implementing Serializable lets an instance go
 * through Java object serialization as a whole.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one count per key c1, c2, c6, c7, c8, c9, c11 and c12. An absent key reads as 0, so a zero
 * count cannot be told apart from a missing key. Any field added must stay Serializable.
 */
public class MessageCounter implements Serializable {

    /**
     * Gson matches the JSON key written in the annotation, not the Java field name. Renaming a
     * field is harmless, but editing a key string changes which value lands in it.
     */
    @SerializedName("c1")
    private int gameCommentCount;
    @SerializedName("c2")
    private int gameLikeCount;
    @SerializedName("c6")
    private int circleCommentCount;
    @SerializedName("c7")
    private int circleLikeCount;
    /**
     * count8 and count9 have only the numbered accessors and no descriptive pair.
     */
    @SerializedName("c8")
    private int count8;
    @SerializedName("c9")
    private int count9;
    @SerializedName("c11")
    private int atCommentCount;
    @SerializedName("c12")
    private int atTopicCount;

    public int getCount9() {
        return count9;
    }

    public int getCount8() {
        return count8;
    }

    /**
     * The numbered getters and setters alias the descriptive ones, so a write through either is
     * seen by both.
     */
    public int getCount1() {
        return gameCommentCount;
    }

    public int getCount2() {
        return gameLikeCount;
    }

    public int getCount6() {
        return circleCommentCount;
    }

    public int getCount7() {
        return circleLikeCount;
    }

    public void setCount9(int count9) {
        this.count9 = count9;
    }

    public void setCount8(int count8) {
        this.count8 = count8;
    }

    public void setCount1(int gameCommentCount) {
        this.gameCommentCount = gameCommentCount;
    }

    public void setCount2(int gameLikeCount) {
        this.gameLikeCount = gameLikeCount;
    }

    public void setCount6(int circleCommentCount) {
        this.circleCommentCount = circleCommentCount;
    }

    public void setCount7(int circleLikeCount) {
        this.circleLikeCount = circleLikeCount;
    }

    public int getCount11() {
        return atCommentCount;
    }

    public int getCount12() {
        return atTopicCount;
    }

    public void setCount11(int atCommentCount) {
        this.atCommentCount = atCommentCount;
    }

    public void setCount12(int atTopicCount) {
        this.atTopicCount = atTopicCount;
    }

    /**
     * For example, setGameLikeCount(3) followed by getCount2() returns 3, because both touch
     * gameLikeCount.
     */
    public int getGameCommentCount() {
        return gameCommentCount;
    }

    public void setGameCommentCount(int count) {
        this.gameCommentCount = count;
    }

    public int getGameLikeCount() {
        return gameLikeCount;
    }

    public void setGameLikeCount(int count) {
        this.gameLikeCount = count;
    }

    public int getCircleCommentCount() {
        return circleCommentCount;
    }

    public void setCircleCommentCount(int count) {
        this.circleCommentCount = count;
    }

    public int getCircleLikeCount() {
        return circleLikeCount;
    }

    public void setCircleLikeCount(int count) {
        this.circleLikeCount = count;
    }

    public int getAtCommentCount() {
        return atCommentCount;
    }

    public void setAtCommentCount(int count) {
        this.atCommentCount = count;
    }

    public int getAtTopicCount() {
        return atTopicCount;
    }

    public void setAtTopicCount(int count) {
        this.atTopicCount = count;
    }
}
