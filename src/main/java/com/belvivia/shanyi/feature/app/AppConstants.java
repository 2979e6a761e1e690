/*
 * Gathers app-wide constants in one holder that cannot be instantiated: time spans, the database
 * file name, key strings, intent extra names, link field names, status, type and result codes,
 * advert, home-page and child-mode keys, and period names. Extra names are built by prefixing the
 * package name, while most other keys are bare dotted or underscored strings. One field,
 * retryDelaySeconds, is a mutable static rather than a constant, so a change to it is seen by
 * every reader for the rest of the run.
 */
package com.belvivia.shanyi.feature.app;

import com.belvivia.shanyi.Shanyi;

/**
 * 全局应用常量
 */
public final class AppConstants {

    /**
     * Private so the class serves only as a namespace for its static fields.
     */
    private AppConstants() {
    }

    /**
     * 5 * 60 is 300 and 15 * 60 is 900, so both match their names only when read as seconds; a
     * caller working in milliseconds has to multiply by 1000.
     */
    public static final int FIVE_MINUTES = 5 * 60;
    public static final int FIFTEEN_MINUTES = 15 * 60;
    public static final String DATABASE_NAME = "shanyi.db";
    public static final String APP_KEY_PREFIX = "shanyi";
    /**
     * Compile-time concatenation of the prefix, an underscore and launch, so the value stays a
     * constant and changes whenever APP_KEY_PREFIX does.
     */
    public static final String LAUNCH_ACTION = APP_KEY_PREFIX + "_" + "launch";

    public static final String REQUEST_CODE = "req_code";

    //====== Key ======/
    public static final String ENV = "env";
    /**
     * Holds the same string as ID_PARAM, so both names address one key.
     */
    public static final String ID_KEY = "id";
    public static final String USER_LOGOUT_ACTION = "user.logout.action";
    public static final String LAST_SHOW_TIME = "last.show.time";
    public static final String CLEAR_CACHE = "clear.cache";
    public static final String EMOTICON_NAME_LIST = "emoticon.name.list";
    public static final String NEW_APP = "new.app";
    public static final String NAME = "name";
    public static final String TOTAL = "total";
    public static final String NEW = "new";
    public static final String CHASE_RADIO_CLOSE_TIME = "chase_radio_close_time";
    public static final String ACCOUNT_CANCEL_CONTROL_KEY = "key_account_cancel_control";
    //====== Key ======/

    //====== Extra ======/
    public static final String EXTRA_ID = Shanyi.PACKAGE_NAME + ".extra.ID";
    /**
     * Each extra name is the package name, then .extra., then a suffix, which keeps it apart from
     * extras of other packages; the suffix is case-sensitive, so the sender and the receiver must
     * use the same constant.
     */
    public static final String EXTRA_LOG = Shanyi.PACKAGE_NAME + ".extra.LOG";
    public static final String EXTRA_FILEPATH = Shanyi.PACKAGE_NAME + ".extra.FILEPATH";
    public static final String EXTRA_URI = Shanyi.PACKAGE_NAME + ".extra.URI";
    public static final String EXTRA_POSITION = Shanyi.PACKAGE_NAME + ".extra.POSITION";
    public static final String EXTRA_INDEX = Shanyi.PACKAGE_NAME + ".extra.INDEX";
    public static final String EXTRA_TITLE = Shanyi.PACKAGE_NAME + ".extra.TITLE";
    public static final String EXTRA_EMPTY_TITLE = Shanyi.PACKAGE_NAME + ".extra.EMPTY_TITLE";
    public static final String EXTRA_EMPTY_MESSAGE = Shanyi.PACKAGE_NAME + ".extra.EMPTY_MESSAGE";
    // 查询接口
    public static final String EXTRA_QUERY_URL = Shanyi.PACKAGE_NAME + ".extra.QUERY_URL";

    // 是否需要登录
    public static final String EXTRA_NEED_LOGIN = Shanyi.PACKAGE_NAME + ".extra.NEED_LOGIN";

    // 是否需要按钮
    public static final String EXTRA_NEED_BUTTON = Shanyi.PACKAGE_NAME + ".extra.NEED_button";

    public static final String EXTRA_NEED_USER_INFO = Shanyi.PACKAGE_NAME + ".extra.NEED_USER_INFO";

    // 来源
    public static final String EXTRA_SOURCE = Shanyi.PACKAGE_NAME + ".extra.SOURCE";

    /**
     * The package name plus .fileProvider; it has to equal the authority the file provider is
     * declared with, or URIs built with it will not resolve.
     */
    public static final String FILE_PROVIDER_AUTHORITY = Shanyi.PACKAGE_NAME + ".fileProvider";

    /**
     * Plain field names, not package-prefixed like the extras above; HTTP_SCHEME is the bare
     * scheme with no colon or slashes.
     */
    public static final String LINK = "link";
    public static final String TYPE = "type";
    public static final String ORDER = "order";
    public static final String ENTRY = "entry";
    public static final String ID_PARAM = "id";
    public static final String ACTIVITY = "activity";
    public static final String HTTP_SCHEME = "http";
    //====== Extra ======/

    public static int retryDelaySeconds = 30;

    /**
     * Status values are 0 for idle and 1 for loading; MODE_OFF also uses 0, so an int alone does
     * not show which set it comes from.
     */
    public static final int STATUS_IDLE = 0;

    public static final int STATUS_LOADING = 1;

    /**
     * RESULT_CODE_PENDING and RESULT_CODE_FOUR are both 4, and RESULT_CODE_THREE and
     * RESULT_CODE_WARN are both 3, so a check against either name in a pair behaves the same.
     */
    public static final int RESULT_CODE_PENDING = 4;

    /**
     * Type codes take only four values: image, video and link share 1, and activity, entry and
     * newbie share 2, so a comparison with any one name in a group matches every member of that
     * group.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_ENTRY = 2;
    public static final int TYPE_NEWBIE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * The names repeat their numbers; code should compare against these fields rather than
     * literals so that one place changes if a value does.
     */
    public static final int RESULT_CODE_THREE = 3;
    public static final int RESULT_CODE_ERROR = 5;
    public static final int RESULT_CODE_TWO = 2;
    public static final int RESULT_CODE_WARN = 3;
    public static final int RESULT_CODE_FOUR = 4;
    public static final int LIMIT_SEVEN = 7;
    public static final int LIMIT_EIGHT = 8;
    public static final int LIMIT_NINE = 9;

    /**
     * Keys with the ad. prefix hold an advert's photo URL, local file path, link, title, last show
     * time, shown flag and show count.
     */
    public static final String AD_PHOTO_URL = "ad.photoUrl";
    public static final String AD_PHOTO_FILE_PATH = "ad.photoFilepath";
    public static final String AD_LINK = "ad.link";
    public static final String AD_LAST_SHOW_TIME = "ad.lastShow";
    public static final String AD_SHOWN = "ad.shown";
    public static final String AD_TIMES = "ad.times";
    public static final String AD_TITLE = "ad.title";
    public static final String FEATURE_VERSION_CODE = "feature.versionCode";

    public static final String HOME_URL = "http://www.portal.example";
    public static final String NEW_APP_TIP_SHOW = "new.app.tip.show";
    public static final String LAST_INDEX_TIMESTAMP = "last.index.timestamp";
    public static final String EMOTICON_VERSION_TIME = "emoticon.version.time";
    public static final String LAST_UPGRADE_TIMESTAMP = "last.upgrade.timestamp";
    public static final String LAST_NOTIFICATION_PERMISSION_TIMESTAMP = "last.notification.permission.timestamp";
    public static final String LAST_NOTIFY_MINI_GAME_TIMESTAMP = "last.notify.mini.game.timestamp";
    public static final String LAST_AD_SHOW_TIMESTAMP = "last.ad.show.timestamp";
    public static final String LAST_NOTIFICATION_PERMISSION_WEEK_PROMPT = "last.notification.permission.week.prompt";
    public static final String LAST_GAME_NAME = "last.game.name";
    public static final String LAST_GAME_URL = "last.game.url";
    public static final String FEATURE_USE_SECOND_ADDRESS = "feature.use.sencond.address";

    public static final String LAST_TIME = "last.time";
    public static final String SEX = "sex";
    public static final String USER_UPDATE_VERSION = "user.update.version";
    public static final String GAME_PLAY_GUIDE = "game.playGuide";
    public static final String INSTALL_TIME = "install.time";
    public static final String DEFAULT_AD_IMAGE_URL = "http://apppic.portal.example/s1/sy/admin/20170823/efb8d21a3854d659e65a051c9e7378b4.png";
    public static final String NEED_SIZE_VALUE = "need_size_value";
    // 首页频道
    public static final String INDEX_CHANNEL = "index_channel";
    public static final String INDEX_FULI_URI = "index_fuli_uri";
    public static final String INDEX_MAIN_IMAGE_LINK = "index_main_image_link";
    public static final String INDEX_FADE_IMAGE_LINK = "index_fade_image_link";
    // 首页弹窗广告跳转链接
    public static final String INDEX_DIALOG_AD_JUMP_LINK = "index_dialog_ad_jump_link";
    //  首页弹窗图标链接
    public static final String INDEX_DIALOG_AD_IMAGE_LINK = "index_dialog_ad_image_link";
    // 首页跳转链接
    public static final String INDEX_JUMP_LINK = "index_jump_link";
    // 首页数据更新时间
    public static final String INDEX_UPDATE_TIME = "index_update_time";
    public static final String IS_NEWBIE = "is_newbie";
    // 消息通道
    public static final String MESSAGE_CHANNEL_LABEL = "系统通知";

    /**
     * Zero is the off value for the child-mode switch; the child-mode keys that follow use
     * underscore-separated strings rather than the dotted style used earlier.
     */
    public static final int MODE_OFF = 0;
    // 开关
    public static final String CHILD_MODE_SWITCH = "child_mode_switch";

    /**
     * Only the action values 1 and 3 are named here.
     */
    public static final int ACTION_ONE = 1;
    public static final int ACTION_THREE = 3;
    // 使用时长下限
    public static final String CHILD_MODE_TIME_LIMIT_FLOOR = "child_mode_time_limit_floor";
    // 使用时长上限
    public static final String CHILD_MODE_TIME_LIMIT_TOP = "child_mode_time_limit_top";
    // 地区限制
    public static final String CHILD_MODE_AREA_LIMIT = "child_mode_area_limit";
    // 已经运行了多长时间
    public static final String CHILD_MODE_RUN_TIME = "child_mode_run_time";
    // 运行时长对应的日期
    public static final String CHILD_MODE_RUN_TIME_DATE = "child_mode_run_time_date";
    // 最后一次验证时间
    public static final String CHILD_MODE_LOCK_CHECK_TIME = "child_mode_lock_check_time";
    public static final String CHILD_MODE_LOCK_UNCHECK_TIME = "child_mode_lock_uncheck_time";
    // 是否有收费锁
    public static final String CHILD_MODE_IS_PAY_LOCK = "child_mode_is_pay_lock";
    public static final String CHILD_MODE_RUN_LIMIT_SECOND = "child_mode_run_limit_second";

    // 开启提示文案
    public static final String CHILD_MODE_OPEN_HINT_CONTENT = "child_mode_open_hint_content";
    // 关闭提示文案
    public static final String CHILD_MODE_CLOSE_HINT_CONTENT = "child_mode_close_hint_content";

    //最后一次提示青少年模式时间
    public static final String LAST_SHOW_TEENAGE_MODE_TIME = "last_show_teenage_mode_time";

    /**
     * Period names; PERIOD_TOTAL is the same string as TOTAL, so a value stored under one is read
     * back under the other.
     */
    public static final String PERIOD_TOTAL = "total";
    public static final String PERIOD_MONTH = "month";
    public static final String PERIOD_WEEK = "week";

    // 新用户登录唯一标识
    public static final String USER_NEWBIE_UID = "user_newbie_uid";
    /**
     * The base uid key with a _failed suffix, so the two keys never collide.
     */
    public static final String USER_NEWBIE_UID_FAILED = "user_newbie_uid_failed";
    public static final String USER_LOGIN_ED = "user_login_ed";
}
