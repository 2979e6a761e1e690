/*
 * Holds the name of the account preferences file and the keys that AccountManager uses to store
 * the signed-in user between launches. It also holds integer login-type codes and a mapper from
 * those codes to display string resources. AccountManager reads the profile keys on load and
 * writes them back on each save. Renaming a key string therefore leaves any value already stored
 * under the old name unread.
 */
package com.belvivia.shanyi.account;

import androidx.annotation.StringRes;

import com.belvivia.shanyi.R;

/**
 * 账号相关数据 KEYS
 */
public final class AccountKeys {

    /**
     * Constants-only holder, so the constructor is private and there are no instances.
     */
    private AccountKeys() {
    }

    /**
     * First argument of the account SharedPrefs calls in AccountManager; the launch timestamp that
     * setUserInfo and clearUser reset lives in a separate "shanyi_launch" file.
     */
    public static final String PREFERENCES_NAME = "shanyi_account";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_PRE_USER_ID = "pre_user_id";
    public static final String KEY_PRE_SOURCE = "pre_source";
    public static final String KEY_PRE_NICK_NAME = "pre_nick_name";
    public static final String KEY_PRE_LOGIN_MOBILE = "pre_login_mobile";
    public static final String KEY_ENCRYPTED_USER_ID = "encrypted_user_id";
    public static final String KEY_AVATAR = "avatar";
    /**
     * AccountManager stores the UserInfo.bindMobile boolean under this key, and reads it with a
     * default of true when the key is absent.
     */
    public static final String KEY_REWARD = "reward";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_INTRODUCTION = "introduction";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_ROLE = "role";
    public static final String KEY_GENDER = "gender";
    /**
     * Backs UserInfo.contactMobile, while KEY_BIND_MOBILE below backs the UserInfo.mobile string;
     * the two are separate values.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_BIND_MOBILE = "bind_mobile";
    public static final String KEY_IS_SET_PWD = "is_set_pwd";
    public static final String KEY_BIRTH_DAY = "birth_day";
    public static final String KEY_HAVE_INTEREST = "have_interest";
    public static final String KEY_IS_CERTIFICATION = "is_certification";
    public static final String KEY_IS_VIP_CARD = "is_vip_card";
    public static final String KEY_IS_SUV_VIP_CARD = "is_suv_vip_card";
    public static final String KEY_VIP_CARD_LEVEL = "vip_card_level";
    public static final String KEY_VIP_CARD_VALUE = "vip_card_value";
    public static final String KEY_AVATAR_FRAME = "avatar_frame";
    public static final String KEY_SIGN_AUTHOR = "sign_author";
    public static final String KEY_IS_NEWBIE = "is_newbie";
    public static final String KEY_USER_TOPIC_LIMIT = "user_topic_limit";

    /**
     * Login-type codes 1 to 5; getLoginTypeStringRes maps each to a label.
     */
    public static final int LOGIN_TYPE_MOBILE = 1;
    public static final int LOGIN_TYPE_GAMECENTER = 2;
    public static final int LOGIN_TYPE_QQ = 3;
    public static final int LOGIN_TYPE_WEIBO = 4;
    public static final int LOGIN_TYPE_WEIXIN = 5;

    public static final String KEY_HISTORY_MESSAGE_ID_FAVOR = "history_message_id_favor";
    public static final String KEY_HISTORY_MESSAGE_ID_COMMENT = "history_message_id_comment";
    public static final String KEY_HISTORY_TOPIC_MESSAGE_ID_FAVOR = "history_topic_message_id_favor";
    public static final String KEY_HISTORY_TOPIC_MESSAGE_ID_COMMENT = "history_topic_message_id_comment";
    public static final String KEY_BIND_MOBILE_PROMPT_CLOSE_TIME = "bind_mobile_prompt_close_time";

    public static final String KEY_USER_OFFICIAL = "user_official";
    public static final String KEY_USER_OFFICIAL_DESC = "user_official_desc";
    public static final String KEY_USER_SIGN_IN_STATUS = "user_sign_in_status";
    public static final String KEY_USER_LEVEL = "user_level";


    /**
     * Field names of the JSON that AccountManager.getTokenJson builds. KEY_TOKEN_LEGACY has the
     * same string as KEY_TOKEN, so the JSON token field and the stored token key share one name.
     */
    public static final String KEY_U ="u";
    public static final String KEY_UID="uid";
    public static final String KEY_TOKEN_LEGACY= "token";

    /**
     * Starts from R.string.unknown and replaces it only on a matching case. For example, 3 gives
     * R.string.qq_login, while 0 or 6 reach the default branch and return R.string.unknown.
     */
    @StringRes
    public static int getLoginTypeStringRes(int loginType) {
        int resId = R.string.unknown;
        switch (loginType) {
            case LOGIN_TYPE_MOBILE:
                resId = R.string.mobile_login;
                break;
            case LOGIN_TYPE_GAMECENTER:
                resId = R.string.gamecenter_login;
                break;
            case LOGIN_TYPE_QQ:
                resId = R.string.qq_login;
                break;
            case LOGIN_TYPE_WEIBO:
                resId = R.string.weibo_login;
                break;
            case LOGIN_TYPE_WEIXIN:
                resId = R.string.weixin_login;
                break;
            default:
                break;
        }
        return resId;
    }

}
