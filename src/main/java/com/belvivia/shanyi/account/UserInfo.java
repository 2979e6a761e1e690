/*
 * Holds one user's profile, both as Gson fills it through the SerializedName keys and as
 * AccountManager rebuilds it from preferences. Most members are plain accessors. The derived
 * checks turn integer flags into booleans, with certification and passwordSet counting only 1, or
 * compare level with topicLimit. Fields without SerializedName, such as token, deviceId,
 * encryptedUserId, source and the pre* fields, keep their Java names for Gson; AccountManager
 * fills them through the setters.
 */
package com.belvivia.shanyi.account;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    @SerializedName("uid")
    private int uid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("photo_frame_img")
    private String avatarFrame;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sign")
    private String sign;
    /**
     * No SerializedName. AccountManager stores it under KEY_REWARD and reads it with a default of
     * true.
     */
    private boolean bindMobile;
    /**
     * The bound mobile; hasMobile tests this field. contactMobile further down is a separate
     * value.
     */
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("sex")
    private int sex;
    @SerializedName("role")
    private int role;
    /**
     * Separate from source further down. AccountManager persists only source, so userSource reads
     * 0 after a reload.
     */
    @SerializedName("user_source")
    private int userSource;
    @SerializedName("is_card_vip")
    private boolean cardVip;
    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;
    @SerializedName("card_level")
    private int cardLevel;

    @SerializedName("card_value")
    private int cardValue;

    /**
     * Not persisted by AccountManager, so it reads 0 after a reload until it is set again.
     */
    public long getGameCoinAvailable() {
        return gameCoinAvailable;
    }

    public void setGameCoinAvailable(long gameCoinAvailable) {
        this.gameCoinAvailable = gameCoinAvailable;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setSignAuthor(boolean signAuthor) {
        this.signAuthor = signAuthor;
    }

    public int getTopicLimit() {
        return topicLimit;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getMuteEndTime() {
        return muteEndTime;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMuteEndTime(String muteEndTime) {
        this.muteEndTime = muteEndTime;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Loads with a default of true, and clearUser also sets it to true for the logged-out profile.
     */
    @SerializedName("check_in_available")
    private boolean checkInAvailable;
    @SerializedName("is_certification")
    private int certification;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("is_interest_tag")
    private boolean haveInterest;
    @SerializedName("game_coin_available")
    private long gameCoinAvailable;
    /**
     * Like gameCoinAvailable, not persisted, so it reads 0 after a reload.
     */
    @SerializedName("payment_available")
    private long paymentAvailable;
    @SerializedName("is_newbie")
    private boolean newbie;
    /**
     * Sent as the "u" field of AccountManager.getTokenJson, and set to empty by clearUser.
     */
    private String encryptedUserId;
    @SerializedName("level")
    private int level;
    @SerializedName("is_set_pwd")
    private int passwordSet;
    /**
     * Set by AccountManager from KEY_SOURCE; clearUser copies it into both source and
     * preUserSource.
     */
    private int source;
    //退出登录前的用户信息
    private int preUserId;
    private int preUserSource;
    private String preNickName;
    /**
     * clearUser sets it only when the outgoing contact mobile is non-empty; otherwise it stays
     * null.
     */
    private String preLoginMobile;
    /**
     * Four accessors share this field: setContactMobile and setContactMobileValue both write it,
     * and getContactMobileCopy and getContactMobileValue both return the same reference.
     */
    private String contactMobile;
    /**
     * A null or empty token means logged out, as isTokenEmpty and AccountManager.isLoggedIn test.
     */
    private String token;
    /**
     * Generated on the device rather than parsed. AccountManager.applyUserInfo copies the stored
     * id onto each new UserInfo.
     */
    private String deviceId;
    @SerializedName("is_official")
    private boolean official;
    @SerializedName("sign_author")
    private boolean signAuthor;
    @SerializedName("official_desc")
    private String officialDesc;
    @SerializedName("topic_limit")
    private int topicLimit;
    /**
     * Circle ban state: a muted user may not post or reply until muteEndTime. AccountManager does
     * not store these, so they read false and null after a reload until the user info is fetched
     * again.
     */
    @SerializedName("is_mute")
    private boolean muted;
    @SerializedName("mute_end_time")
    private String muteEndTime;
    /**
     * Circle administrator, who may delete other users' replies. Not stored either.
     */
    @SerializedName("is_admin")
    private boolean admin;
    /**
     * Whether the home page may offer the new-user reward to a signed-out user; on until the
     * reward block is closed.
     */
    private boolean showNewUserReward = true;
    /**
     * Whether the last home page build showed the new-user reward block.
     */
    private boolean newUserRewardShown;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserSource(int userSource) {
        this.userSource = userSource;
    }

    public int getUserSource() {
        return userSource;
    }

    /**
     * Tests the bound mobile field, not contactMobile; null and "" both give false.
     */
    public boolean hasMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    public void setTopicLimit(int topicLimit) {
        this.topicLimit = topicLimit;
    }

    /**
     * Only the code 1 counts. 0 or any other value gives false, while getCertification and
     * getCertificationStatus both return the raw code.
     */
    public boolean isCertified() {
        return certification == 1;
    }

    public boolean isCheckInAvailable() {
        return checkInAvailable;
    }

    public void setYearCardVip(boolean yearCardVip) {
        this.yearCardVip = yearCardVip;
    }

    public boolean isHaveInterest() {
        return haveInterest;
    }

    public void setCardVip(boolean cardVip) {
        this.cardVip = cardVip;
    }

    public boolean isNewbie() {
        return newbie;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    /**
     * Only 1 counts as set. AccountManager persists the raw integer under KEY_IS_SET_PWD.
     */
    public boolean isPasswordSet() {
        return passwordSet == 1;
    }

    public boolean isSignAuthor() {
        return signAuthor;
    }

    /**
     * Strict comparison: level 2 with topicLimit 3 is true, while level 3 with limit 3 is false.
     * Both load as 0 when the keys are absent, which gives false.
     */
    public boolean isLevelBelowTopicLimit() {
        return level < topicLimit;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setCardValue(int cardValue) {
        this.cardValue = cardValue;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCheckInAvailable(boolean checkInAvailable) {
        this.checkInAvailable = checkInAvailable;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(token);
    }

    public void setPaymentAvailable(long paymentAvailable) {
        this.paymentAvailable = paymentAvailable;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setEncryptedUserId(String encryptedUserId) {
        this.encryptedUserId = encryptedUserId;
    }

    public int getCardValue() {
        return cardValue;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCertification() {
        return certification;
    }

    public void setHaveInterest(boolean haveInterest) {
        this.haveInterest = haveInterest;
    }

    public long getPaymentAvailable() {
        return paymentAvailable;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Sets the code to 1 so that isCertified becomes true. It changes only this object;
     * AccountManager writes it to preferences on its next saveToPreferences.
     */
    public void markCertified() {
        this.certification = 1;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public void setPasswordSet(int passwordSet) {
        this.passwordSet = passwordSet;
    }

    public int getSex() {
        return sex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCertificationStatus() {
        return certification;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public int getPasswordSet() {
        return passwordSet;
    }

    public void setContactMobileValue(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public int getLevel() {
        return level;
    }

    public void setNewbie(boolean newbie) {
        this.newbie = newbie;
    }

    public String getContactMobileCopy() {
        return contactMobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContactMobileValue() {
        return contactMobile;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getNickname() {
        return nickname;
    }

    public void setOfficialDesc(String officialDesc) {
        this.officialDesc = officialDesc;
    }

    public String getOfficialDesc() {
        return officialDesc;
    }

    public String getPreLoginMobile() {
        return preLoginMobile;
    }

    public void setPreLoginMobile(String preLoginMobile) {
        this.preLoginMobile = preLoginMobile;
    }

    public String getPreNickName() {
        return preNickName;
    }

    public void setPreNickName(String preNickName) {
        this.preNickName = preNickName;
    }

    public int getPreUserSource() {
        return preUserSource;
    }

    public void setPreUserSource(int preUserSource) {
        this.preUserSource = preUserSource;
    }

    public int getPreUserId() {
        return preUserId;
    }

    public void setPreUserId(int preUserId) {
        this.preUserId = preUserId;
    }

    public int getRole() {
        return role;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getSign() {
        return sign;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSource() {
        return source;
    }

    /**
     * Sets passwordSet to 1 so that isPasswordSet becomes true. Like markCertified, it reaches
     * preferences only through a later save.
     */
    public void markPasswordSet() {
        this.passwordSet = 1;
    }

    /**
     * Not persisted. Every new UserInfo starts with true, including the one clearUser builds and
     * one reloaded from preferences.
     */
    public boolean isShowNewUserReward() {
        return showNewUserReward;
    }

    public void setShowNewUserReward(boolean showNewUserReward) {
        this.showNewUserReward = showNewUserReward;
    }

    public boolean isNewUserRewardShown() {
        return newUserRewardShown;
    }

    public void setNewUserRewardShown(boolean newUserRewardShown) {
        this.newUserRewardShown = newUserRewardShown;
    }
}
