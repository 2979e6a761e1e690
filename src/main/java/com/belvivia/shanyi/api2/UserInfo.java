/*
 * Serializable Gson model of a user as embedded in API data. It combines relation, verification,
 * membership-card and avatar-frame fields, with setters so local code can patch a copy. Two
 * derived checks combine several raw fields: isVerified and isAuthor.
 */
package com.belvivia.shanyi.api2;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Compare against the Constants.RELATION_* codes. The field is 0 when the key is absent.
     */
    @SerializedName("relation_status")
    private int relationStatus;
    @SerializedName("sign_author")
    private boolean signAuthor;
    @SerializedName("is_official")
    private boolean official;
    @SerializedName("official_desc")
    private String officialDesc;
    @SerializedName("sex")
    private int sex;
    @SerializedName("is_card_vip")
    private boolean cardVip;
    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;
    @SerializedName("card_level")
    private int cardLevel;
    @SerializedName("card_value")
    private int cardValue;
    //截止日期
    @SerializedName("end_time")
    private long endTime;
    //评论头像框
    @SerializedName("photo_frame_img")
    private String photoFrameImg;

    /**
     * A raw string; isVerified treats the value "2" as verified.
     */
    @SerializedName("attribute")
    private String attribute;

    /**
     * Expected to hold an integer in text form, because isAuthor parses it.
     */
    @SerializedName("role")
    private String role;

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setOfficialDesc(String officialDesc) {
        this.officialDesc = officialDesc;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignAuthor(boolean signAuthor) {
        this.signAuthor = signAuthor;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhotoFrameImg() {
        return photoFrameImg;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public int getCardValue() {
        return cardValue;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOfficialDesc() {
        return officialDesc;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public String getRole() {
        return role;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Parses the trimmed uid only when NumberUtils.isNumeric accepts it, and returns 0 otherwise.
     * For example, a uid of " 42 " yields 42 if accepted.
     */
    public int getUidAsInt() {
        if (NumberUtils.isNumeric(uid.trim())) {
            return Integer.parseInt(uid.trim());
        }
        return 0;
    }


    /**
     * Prefixing "" turns a null attribute into "null", so a missing attribute gives false instead
     * of throwing. An attribute of "2" counts as verified even when official is false.
     */
    public boolean isVerified() {
        return official || "2".equals("" + attribute);
    }

    /**
     * An empty role, as StringUtils2 judges it, leaves signAuthor as the only criterion.
     */
    public boolean isAuthor() {
        if (StringUtils2.isEmpty(role)) {
            return signAuthor;
        }
        // The || short-circuits, so a signed author never has its role parsed. Otherwise a role of
        // "3" or more is an author, and a non-numeric role makes Integer.parseInt throw
        // NumberFormatException. Example: signAuthor false with role "2" gives false; with role
        // "4" it gives true.
        return signAuthor || Integer.parseInt(role) >= 3;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhotoFrameImg(String photoFrameImg) {
        this.photoFrameImg = photoFrameImg;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setCardValue(int cardValue) {
        this.cardValue = cardValue;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
