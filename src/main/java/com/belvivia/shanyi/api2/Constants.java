/*
 * Holds the server-side code tables and the Intent extra keys used across the app. Numeric groups
 * (verify, action, relation, feed, interact) are separate code spaces that reuse the same numbers:
 * ACTION_FOLLOW and VERIFY_BUSINESS are both 6. Compare a value only against its own group.
 * Content and game-list codes are strings because the server sends them as strings. Every EXTRA_*
 * key is built at class load from Shanyi.PACKAGE_NAME, which keeps it apart from keys set by other
 * packages.
 */
package com.belvivia.shanyi.api2;

import com.belvivia.shanyi.Shanyi;

/**
 * 服务端参数常量表
 */
public final class Constants {

    /**
     * Private so the table is never instantiated; it only holds static members.
     */
    private Constants() {
    }

    /**
     * This is the only non-final field, so any caller can change it at runtime, and every reader
     * sees the change.
     */
    public static boolean sEnabled = true;


    /**
     * Verification codes are not contiguous: 3, 4 and 9 are not defined here. A value outside this
     * list matches none of these constants.
     */
    public final static int VERIFY_PENDING = 1;
    public final static int VERIFY_PASSED = 2;
    public final static int VERIFY_LEVEL = 5;
    public final static int VERIFY_BUSINESS = 6;
    public final static int VERIFY_MEDIA = 7;
    public final static int VERIFY_OTHER = 8;
    public final static int VERIFY_OFFICIAL = 10;
    /**
     * Action codes for changing a relation. They overlap numerically with the verify codes, so
     * they must not be mixed with them.
     */
    public final static int ACTION_FOLLOW = 6;
    public final static int ACTION_UNFOLLOW = 8;
    public final static int ACTION_DELETE_FRIEND = 9;
    /**
     * Relation states run from 1 to 4, from stranger up to mutual friend.
     */
    public final static int RELATION_STRANGER = 1;

    public final static int RELATION_FOLLOWING = 2;
    public final static int RELATION_FOLLOWED = 3;
    public final static int RELATION_FRIEND = 4;

    /**
     * Sent as a string filter value, not compared as an int.
     */
    public static final String FILTER_OFFICIAL = "1";


    /**
     * Game list codes are strings "1" to "3" and must be compared with equals, not ==.
     */
    public static final String GAME_LIST_NEW = "1";
    public static final String GAME_LIST_ORIGINAL = "2";
    public static final String GAME_LIST_ZONE = "3";
    /**
     * Content type codes are strings and skip values: 1, 6 to 9 and 11 are not defined here.
     */
    public static final String CONTENT_TEXT_COMMENT = "2";
    public static final String CONTENT_IMAGE_COMMENT = "3";
    public static final String CONTENT_TEXT_POST = "4";
    public static final String CONTENT_VIDEO_POST = "5";
    public static final String CONTENT_GOODS = "10";
    public static final String CONTENT_VIRTUAL_GOODS = "12";

    /**
     * Feed type codes are ints and are not in numeric order. For example, FEED_VIRTUAL_GOODS is 5
     * while FEED_GOODS is 8, so nothing can be assumed from their sequence.
     */
    public static final int FEED_TEXT_POST = 0;
    public static final int FEED_VIDEO_POST = 1;
    public static final int FEED_ARTICLE = 3;
    public static final int FEED_GOODS = 8;
    public static final int FEED_VIRTUAL_GOODS = 5;
    public static final int FEED_GIFT = 4;
    public static final int FEED_PROP = 9;
    /**
     * INTERACT_LIKE is 10 even though forward and comment are 1 and 2.
     */
    public static final int INTERACT_LIKE = 10;
    public static final int INTERACT_FORWARD = 1;
    public static final int INTERACT_COMMENT = 2;


    /**
     * A preformatted query string carrying the m, op, ac and v parameters. It is appended as is,
     * so it must not be URL-encoded again.
     */
    public static final String CHECK_IN_GAME_RECOMMEND_QUERY = "m=user&op=check_in&ac=game_recommend_list&v=1.0.0";

    // extra
    public static final String EXTRA_NICKNAME = Shanyi.PACKAGE_NAME + ".extra.NICKNAME";

    /**
     * Extra keys are case-sensitive, so the mixed upper and lower-case suffixes must be matched
     * exactly by sender and receiver.
     */
    public static final String EXTRA_UID = Shanyi.PACKAGE_NAME + ".extra.UID";

    public static final String EXTRA_TYPE = Shanyi.PACKAGE_NAME + ".extra.TYPE";

    public static final String EXTRA_MUL_SELECT = Shanyi.PACKAGE_NAME + ".extra.mul.select";

    public static final String EXTRA_DEFAULT_DATA = Shanyi.PACKAGE_NAME + ".extra.default.data";

    /**
     * The three bind-phone keys differ only in their last segment.
     */
    public static final String EXTRA_BIND_PHONE_TT = Shanyi.PACKAGE_NAME + ".extra.bind.phone.tt";
    public static final String EXTRA_BIND_PHONE_CC = Shanyi.PACKAGE_NAME + ".extra.bind.phone.cc";
    public static final String EXTRA_BIND_PHONE_SS = Shanyi.PACKAGE_NAME + ".extra.bind.phone.ss";

    public static final String EXTRA_LOGIN_RESOURCE = Shanyi.PACKAGE_NAME + ".extra.login.resource";

    public static final String EXTRA_UNREAD_MESSAGE = Shanyi.PACKAGE_NAME + ".extra.unread.message";
    public static final String EXTRA_UNREAD_NOTICE = Shanyi.PACKAGE_NAME + ".extra.unread.notice";

    public static final String EXTRA_ATTENTION_VERSION = Shanyi.PACKAGE_NAME + ".extra.attention.version";
    public static final String EXTRA_PAY_RECORD_CHANNEL = Shanyi.PACKAGE_NAME + ".extra.PAY_RECORD_CHANNEL";

    public static final String EXTRA_LOGIN_URL = Shanyi.PACKAGE_NAME + ".extra.LOGIN_URL";
    public static final String EXTRA_REGISTER_PARAM = Shanyi.PACKAGE_NAME + ".extra.REGISTER_PARAM";
    public static final String EXTRA_REGISTER_TYPE = Shanyi.PACKAGE_NAME + ".extra.REGISTER_TYPE";
    public static final String EXTRA_REGISTER_STAR_COUNT = Shanyi.PACKAGE_NAME + ".extra.REGISTER_STAR_COUNT";
    public static final String EXTRA_COIN_COUNT = Shanyi.PACKAGE_NAME + ".extra.COIN_COUNT";
    public static final String EXTRA_USER_GENDER = Shanyi.PACKAGE_NAME + ".extra.USER_GENDER";
    public static final String EXTRA_USER_INTEREST = Shanyi.PACKAGE_NAME + ".extra.USER_INTEREST";

    public static final String EXTRA_EXCHANGE_RESULT = Shanyi.PACKAGE_NAME + ".extra.EXCHANGE_RESULT";

    // 判断是否是官方签约
    public static final String EXTRA_OFFICIAL = Shanyi.PACKAGE_NAME + ".extra.EXTRA_OFFICIAL";
    public static final String EXTRA_OFFICIAL_DESC = Shanyi.PACKAGE_NAME + ".extra.EXTRA_OFFICIAL_DESC";
    /**
     * This key has no .extra. segment, unlike its neighbours, so it must be written exactly as
     * defined here.
     */
    public static final String SET_PASSWORD_BEFORE = Shanyi.PACKAGE_NAME + ".set.password.before";

    public static final String EXTRA_COUPON_TYPE = Shanyi.PACKAGE_NAME + ".extra.EXTRA_COUPON_TYPE";
    // 孩子模式
    public static final String EXTRA_CHILD_TYPE = Shanyi.PACKAGE_NAME + ".extra.child.TYPE";
    public static final String EXTRA_CHILD_LOCK_TYPE = Shanyi.PACKAGE_NAME + ".extra.child.LOCK_TYPE";
    public static final String EXTRA_CHILD_LOGOUT_CLOSE = Shanyi.PACKAGE_NAME + ".extra.child.logout_close";
    // 实名认证状态
    public static final String EXTRA_SHI_MING_STATUS = Shanyi.PACKAGE_NAME + ".extra.SHI_MING_STATUS";
    public static final String EXTRA_LAST_ACCOUNT = Shanyi.PACKAGE_NAME + ".extra.LAST_ACCOUNT";
    public static final String EXTRA_PASSWORD = Shanyi.PACKAGE_NAME + ".extra.password";
    // 登录返回值
    public static final String EXTRA_LOGIN_RESULT = Shanyi.PACKAGE_NAME + ".extra.LOGIN_RESULT";
}
