/*
 * Keeps the signed-in user's profile as one UserInfo held by a lazily created singleton, and
 * mirrors it to the account preferences file. The constructor loads each stored field, and on
 * first run it generates and stores a device id. setUserInfo and clearUser replace the whole
 * object through applyUserInfo, which carries over the device id and contact mobile and then calls
 * saveToPreferences. That save writes all persisted keys, posts a LoginStateEvent and an AppEvent
 * and resets GiftManager. The single-field setters write one key and patch the cached object
 * without posting anything.
 */
package com.belvivia.shanyi.account;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 登录用户信息操作类
 */

public final class AccountManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AccountManager instance;

    /**
     * In-memory copy of the persisted profile. loadFromPreferences assigns it during construction,
     * and applyUserInfo replaces it wholesale rather than editing it.
     */
    private UserInfo userInfo;

    /**
     * Not persisted: it starts at 0 in each process and changes only through setState.
     */
    private int state;

    /**
     * Runs once, inside the lock of getInstance, so the first caller pays for the full preferences
     * read.
     */
    private AccountManager() {
        loadFromPreferences();
    }

    /**
     * 获取 Token 信息
     */
    public static String getTokenJson() {

        // Builds a JSON string such as {"token":"abc","u":"x9","uid":42} from the current user,
        // with uid added as a number. When signed out, token and u are the empty strings that
        // clearUser and the load defaults store, and uid is 0.
        JsonObject object = new JsonObject();
        UserInfo user = AccountManager.getInstance().getUserInfo();
        object.addProperty(AccountKeys.KEY_TOKEN_LEGACY, user.getToken());
        object.addProperty(AccountKeys.KEY_U, user.getEncryptedUserId());
        object.addProperty(AccountKeys.KEY_UID, Integer.valueOf(user.getUid()));
        return object.toString();
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second null
     * check inside the lock stops two threads from both constructing an instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否登录到了指定的用户Id
     */
    public static boolean isCurrentUserId(int userId) {
        // Compares with the cached uid. After clearUser the new UserInfo has uid 0, so
        // isCurrentUserId(0) is true while signed out.
        return AccountManager.getInstance().getUserInfo().getUid() == userId;
    }

    /**
     * 判断是否登录到了指定的用户Id, userIdString为String类型
     */
    public static boolean isCurrentUserIdString(String userIdString) {
        // String comparison, so "42" matches uid 42 but "042" or " 42" does not. A null argument
        // returns false, because String.equals(null) is false.
        return String.valueOf(AccountManager.getInstance().getUserInfo().getUid())
                .equals(userIdString);
    }

    /**
     * 判断是否为当前用户或者官方认证用户
     */
    public static boolean isCurrentUserOrOfficial(String userIdString) {
        // Non-numeric input such as "abc" returns false even for an official user. Numeric input
        // returns true when it equals the current uid, or whenever the current user is official,
        // whatever the id.
        if (NumberUtils.isNumeric(userIdString)) {
            int userId = Integer.parseInt(userIdString);
            return AccountManager.getInstance().getUserInfo().getUid() == userId
                    || AccountManager.getInstance().getUserInfo().isOfficial();
        }
        return false;
    }

    /**
     * Rebuilds userInfo field by field. Absent keys give these defaults: empty strings, 0 and
     * false, but true for bindMobile and checkInAvailable. Three mappings differ from the field
     * names: bindMobile comes from KEY_REWARD, mobile from KEY_BIND_MOBILE and contactMobile from
     * KEY_MOBILE, matching saveToPreferences. userSource, gameCoinAvailable and paymentAvailable
     * are not read, so they keep the UserInfo defaults after a reload.
     */
    private void loadFromPreferences() {
        userInfo = new UserInfo();
        userInfo.setAvatar(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_AVATAR, ""));
        userInfo.setNickname(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_NICKNAME, ""));
        userInfo.setSign(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_INTRODUCTION, ""));
        userInfo.setUid(SharedPrefs
            .getIntFromFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_ID, 0));
        userInfo.setRole(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_ROLE, 0));
        userInfo.setSex(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_GENDER, 0));
        userInfo.setSource(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_SOURCE, 0));
        userInfo.setToken(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_TOKEN, ""));
        userInfo.setPreUserId(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_PRE_USER_ID, 0));
        userInfo.setBirthday(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_BIRTH_DAY, ""));
        userInfo.setPreUserSource(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_PRE_SOURCE, 0));
        userInfo.setPreNickName(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_PRE_NICK_NAME, ""));
        userInfo.setPreLoginMobile(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_PRE_LOGIN_MOBILE, ""));
        userInfo.setBindMobile(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_REWARD, true));
        userInfo.setPasswordSet(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_IS_SET_PWD, 0));
        userInfo.setCertification(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_IS_CERTIFICATION, 0));
        userInfo.setMobile(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_BIND_MOBILE, ""));
        userInfo.setEncryptedUserId(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_ENCRYPTED_USER_ID, ""));
        userInfo.setContactMobileValue(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_MOBILE, ""));
        userInfo.setOfficial(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_USER_OFFICIAL, false));
        userInfo.setHaveInterest(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_HAVE_INTEREST, false));
        userInfo.setOfficialDesc(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_USER_OFFICIAL_DESC, ""));
        userInfo.setCheckInAvailable(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_USER_SIGN_IN_STATUS, true));
        userInfo.setLevel(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_USER_LEVEL, 0));
        userInfo.setCardVip(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_IS_VIP_CARD, false));
        userInfo.setYearCardVip(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_IS_SUV_VIP_CARD, false));
        userInfo.setCardLevel(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_VIP_CARD_LEVEL, 0));
        userInfo.setCardValue(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_VIP_CARD_VALUE, 0));
        userInfo.setAvatarFrame(SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_AVATAR_FRAME, ""));
        userInfo.setSignAuthor(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_SIGN_AUTHOR, false));
        userInfo.setNewbie(SharedPrefs.getBooleanFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_IS_NEWBIE, false));
        userInfo.setTopicLimit(SharedPrefs.getIntFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_USER_TOPIC_LIMIT, 0));

        // 设备Id
        String deviceId = SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_DEVICE_ID, "");
        // The device id is generated only when none is stored, and it is written back at once.
        // applyUserInfo then copies it onto every replacement UserInfo, so it stays the same
        // across login and logout.
        if (StringUtils2.isEmpty(deviceId)) {
            deviceId = DeviceUtils.generateDeviceId();
            SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_DEVICE_ID,
                deviceId);
        }
        userInfo.setDeviceId(deviceId);
    }

    /**
     * Returns the shared mutable object itself. Changes made through it reach preferences only
     * when saveToPreferences runs next.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            loadFromPreferences();
        }
        return userInfo;
    }

    public int getState() {
        return state;
    }

    /**
     * 当前是否已登录
     */
    public boolean isLoggedIn() {
        // Logged in means the cached token is neither null nor empty. clearUser stores an empty
        // token, so this turns false after logout.
        return userInfo != null && !userInfo.isTokenEmpty();
    }

    public void setUserInfo(UserInfo user) {
        // The save, with its events, happens first; the launch file's last.show.time is then
        // zeroed.
        applyUserInfo(user);
        // 重置上次展示时间
        SharedPrefs
            .putLongInFile("shanyi_launch", "last.show.time", 0L);
    }

    public void clearUser() {
        // Logs out by building a fresh UserInfo that keeps only display fields and "previous
        // login" fields. The old uid, source and nickname become preUserId, preUserSource and
        // preNickName. Fields not set here, such as uid, role, avatar and mobile, keep the
        // UserInfo defaults (0 or null). It reads the current userInfo, which the constructor has
        // already loaded.
        UserInfo user = new UserInfo();
        // 登录信息清空
        user.setEncryptedUserId("");
        // An empty token is what makes isLoggedIn return false once applyUserInfo has saved.
        user.setToken("");
        user.setCheckInAvailable(true);
        // 更新上次登录信息
        user.setNickname(userInfo.getNickname());
        user.setSign(userInfo.getSign());
        user.setSource(userInfo.getSource());
        user.setBindMobile(userInfo.isBindMobile());
        user.setPreUserId(userInfo.getUid());
        user.setPreUserSource(userInfo.getSource());
        user.setPreNickName(userInfo.getNickname());
        user.setCardVip(false);
        user.setYearCardVip(false);
        user.setCardLevel(0);
        user.setCardValue(0);
        user.setBirthday("");
        user.setHaveInterest(false);
        user.setSignAuthor(false);
        user.setNewbie(false);
        //手机号不为空时保留为上次登录手机号
        if (!StringUtils2.isEmpty(userInfo.getContactMobileValue())) {
            user.setContactMobileValue(userInfo.getContactMobileValue());
            user.setPreLoginMobile(userInfo.getContactMobileValue());
        }
        // 记录状态
        applyUserInfo(user);
        // 重置上次展示时间
        SharedPrefs
            .putLongInFile("shanyi_launch", "last.show.time", 0L);
        // Posted last, after saveToPreferences has already sent its LoginStateEvent(false).
        ContentMessage.empty().post();
    }

    public void applyUserInfo(UserInfo user) {
        // Requires a non-null current userInfo, because both its device id and its contact mobile
        // are read here. The incoming object never supplies its own device id.
        user.setDeviceId(userInfo.getDeviceId());
        //新信息的手机号为空时沿用之前的手机号
        if (TextUtils.isEmpty(user.getContactMobileValue()) && !TextUtils
            .isEmpty(userInfo.getContactMobileValue())) {
            user.setContactMobileValue(userInfo.getContactMobileValue());
        }
        // Assigned before saving, because saveToPreferences reads this.userInfo rather than the
        // argument.
        this.userInfo = user;
        saveToPreferences();
    }

    /**
     * Like the other single-field setters below, it writes the key first and then patches the
     * cached object. No LoginStateEvent or AppEvent is posted, and GiftManager is not reset.
     */
    public void setSignAuthor(boolean isAuthor) {
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_SIGN_AUTHOR,
            isAuthor);
        if (userInfo != null) {
            userInfo.setSignAuthor(isAuthor);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes each persisted field of userInfo, then notifies listeners. The LoginStateEvent
     * carries isLoggedIn() computed from the token just written, AppEvent(-1) follows, and
     * GiftManager is reset. It is public, so it can also persist edits made directly on the object
     * from getUserInfo().
     */
    public void saveToPreferences() {
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_ID,
            userInfo.getUid());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_NICKNAME,
            userInfo.getNickname());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_INTRODUCTION,
            userInfo.getSign());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_AVATAR,
            userInfo.getAvatar());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_SOURCE,
            userInfo.getSource());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_GENDER,
            userInfo.getSex());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_ROLE,
            userInfo.getRole());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_IS_SET_PWD,
            userInfo.getPasswordSet());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_IS_CERTIFICATION,
            userInfo.getCertification());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_BIND_MOBILE,
            userInfo.getMobile());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_TOKEN,
            userInfo.getToken());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_DEVICE_ID,
            userInfo.getDeviceId());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_BIRTH_DAY,
            userInfo.getBirthday());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_ENCRYPTED_USER_ID, userInfo.getEncryptedUserId());
        // bindMobile goes under KEY_REWARD, the same key that loadFromPreferences reads it from.
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_REWARD,
            userInfo.isBindMobile());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_PRE_USER_ID,
            userInfo.getPreUserId());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_PRE_SOURCE,
            userInfo.getPreUserSource());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_PRE_NICK_NAME,
            userInfo.getPreNickName());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_PRE_LOGIN_MOBILE,
            userInfo.getPreLoginMobile());
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_OFFICIAL,
            userInfo.isOfficial());
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_HAVE_INTEREST,
            userInfo.isHaveInterest());
        SharedPrefs
            .putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_OFFICIAL_DESC,
                userInfo.getOfficialDesc());
        SharedPrefs
            .putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_SIGN_IN_STATUS,
                userInfo.isCheckInAvailable());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_LEVEL,
            userInfo.getLevel());
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_IS_VIP_CARD,
            userInfo.isCardVip());
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_IS_SUV_VIP_CARD,
            userInfo.isYearCardVip());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_VIP_CARD_LEVEL,
            userInfo.getCardLevel());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_VIP_CARD_VALUE,
            userInfo.getCardValue());
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_AVATAR_FRAME,
            userInfo.getAvatarFrame());
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_SIGN_AUTHOR,
            userInfo.isSignAuthor());
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_IS_NEWBIE,
            userInfo.isNewbie());
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_TOPIC_LIMIT,
            userInfo.getTopicLimit());
        // 手机号不为空时写入
        if (!RichTextUtils.isNullOrEmpty(userInfo.getContactMobileValue())) {
            SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_MOBILE,
                userInfo.getContactMobileValue());
        }
        // Events go out only after all keys are written, so a listener that reads preferences sees
        // the new values.
        EventBus2.post(new LoginStateEvent(isLoggedIn()));
        EventBus2.post(new AppEvent(-1));
        //重置礼物数据
        GiftManager.getInstance().reset();
    }

    /**
     * Updates three keys and the cache together, without the events that a full save posts.
     */
    public void updateNicknameAvatarRole(String nickname, String avatar, int role) {
        SharedPrefs
            .putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_NICKNAME, nickname);
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_AVATAR,
            avatar);
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_ROLE, role);
        if (userInfo != null) {
            userInfo.setNickname(nickname);
            userInfo.setAvatar(avatar);
            userInfo.setRole(role);
        }
    }

    public void setAvatarFrame(String avatarFrame) {
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_AVATAR_FRAME, avatarFrame);
        if (userInfo != null) {
            userInfo.setAvatarFrame(avatarFrame);
        }
    }

    public void setBirthday(String birthday) {
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_BIRTH_DAY, birthday);
        if (userInfo != null) {
            userInfo.setBirthday(birthday);
        }
    }

    public void setGender(int gender) {
        SharedPrefs
            .putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_GENDER, gender);
        if (userInfo != null) {
            userInfo.setSex(gender);
        }
    }

    public void setHaveInterest(boolean haveInterest) {
        SharedPrefs
            .putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_HAVE_INTEREST,
                haveInterest);
        if (userInfo != null) {
            userInfo.setHaveInterest(haveInterest);
        }
    }

    public void setUserLevel(int level) {
        SharedPrefs.putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_USER_LEVEL,
            level);
        if (userInfo != null) {
            userInfo.setLevel(level);
        }
    }

    public void setNewbie(boolean isNewbie) {
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_IS_NEWBIE,
            isNewbie);
        if (userInfo != null) {
            userInfo.setNewbie(isNewbie);
        }
    }

    /**
     * The introduction key backs UserInfo.sign, matching loadFromPreferences.
     */
    public void setIntroduction(String introduction) {
        SharedPrefs.putStringInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_INTRODUCTION,
                introduction);
        if (userInfo != null) {
            userInfo.setSign(introduction);
        }
    }

    /**
     * The sign-in status key backs checkInAvailable, which loads with a default of true.
     */
    public void setSignInStatus(boolean status) {
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_USER_SIGN_IN_STATUS, status);
        if (userInfo != null) {
            userInfo.setCheckInAvailable(status);
        }
    }

    /**
     * Level and value are written even when isSet is false. Only clearUser resets them to 0.
     */
    public void setVipCard(boolean isSet, int level, int value) {
        SharedPrefs.putBooleanInFile(AccountKeys.PREFERENCES_NAME,
            AccountKeys.KEY_IS_VIP_CARD, isSet);
        SharedPrefs
            .putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_VIP_CARD_LEVEL, level);
        SharedPrefs
            .putIntInFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_VIP_CARD_VALUE, value);
        if (userInfo != null) {
            userInfo.setCardVip(isSet);
            userInfo.setCardLevel(level);
            userInfo.setCardValue(value);
        }
    }
}
