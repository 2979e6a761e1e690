/*
 * Describes a user who liked a topic, as parsed from the JSON keys in its annotations, and
 * converts itself into the app's UserInfo.
 */
package com.belvivia.shanyi.feature.circle.topic;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.api2.UserInfo;

/**
 * 话题点赞用户。
 */
public class TopicZanUser {

    /**
     * 用户ID。
     */
    @SerializedName("uid")
    private String uid;
    /**
     * 头像。
     */
    @SerializedName("avatar")
    private String avatar;
    /**
     * 图片。
     */
    @SerializedName("img")
    private String image;
    /**
     * 用户名。
     */
    @SerializedName("nickname")
    private String nickname;
    /**
     * 是否签约作者。
     */
    @SerializedName("sign_author")
    private boolean signAuthor;
    /**
     * 是否官方。
     */
    @SerializedName("is_official")
    private boolean official;

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Copies uid, nickname, avatar, official and signAuthor into a new UserInfo; image is not
     * carried over.
     */
    public UserInfo toUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setNickname(nickname);
        userInfo.setAvatar(avatar);
        userInfo.setOfficial(official);
        userInfo.setSignAuthor(signAuthor);
        return userInfo;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isSignAuthor() {
        return signAuthor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setSignAuthor(boolean signAuthor) {
        this.signAuthor = signAuthor;
    }

    /**
     * No-argument constructor for Gson and for building an instance through the setters.
     */
    public TopicZanUser() {
    }

    /**
     * Argument order is uid, image, nickname, avatar; image and avatar are both strings, so
     * swapping them still compiles.
     */
    public TopicZanUser(String uid, String image, String nickname, String avatar, boolean signAuthor, boolean official) {
        this.uid = uid;
        this.image = image;
        this.nickname = nickname;
        this.avatar = avatar;
        this.signAuthor = signAuthor;
        this.official = official;
    }

    /**
     * Sets only uid and image. Nickname and avatar stay null and both flags stay false, so toUser
     * then gives a UserInfo with null nickname and avatar.
     */
    public TopicZanUser(String uid, String image) {
        this.uid = uid;
        this.image = image;
    }
}
