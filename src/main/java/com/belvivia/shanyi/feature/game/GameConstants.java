/*
 * Gathers the module's shared constants: HTML asset paths, service URLs, numeric status and option
 * codes, storage directories, preference keys, Intent extra names and paging limits. Most are
 * plain literals, but the storage directories call Environment and read Shanyi's path fields, so
 * they are computed once, when this class is first initialized. EXTERNAL_STORAGE_DIR and
 * DATA_STORAGE_DIR use Shanyi.externalFilesPath and Shanyi.filesPath if those are non-null at that
 * moment, and otherwise fall back to a path built from Environment and the package name; a value
 * assigned to Shanyi afterwards is not picked up. DEFAULT_STORAGE_DIR just aliases the external
 * directory.
 */
package com.belvivia.shanyi.feature.game;

import android.os.Environment;

import com.belvivia.shanyi.Shanyi;

/**
 * 模块内的常量。
 *
 */
public final class GameConstants {

    /**
     * Html 文件路径。
     */
    public static final String ESSENTIAL_COMMENT_HTML_PATH = "/html/essential_comment.html";
    /**
     * Like ESSENTIAL_COMMENT_HTML_PATH, these are relative paths that begin with a slash;
     * RANK_GAME_HTML_PATH sits one level deeper, under /html/help.
     */
    public static final String ROLE_HTML_PATH = "/html/role.html";
    public static final String RANK_GAME_HTML_PATH = "/html/help/rank_game.html";
    /**
     * 游戏详情。
     */
    public static final String GAME_INFO_URL = "https://mapi.gameapp.example/apis/soft/v1.0/game-info.html";
    /**
     * 游戏测试包信息。
     */
    public static final String GAME_TEST_URL = "https://mapi.gameapp.example/apis/soft/v1.0/game-test.html";
    /**
     * 章节详情。
     */
    public static final String CHAPTER_INFO_URL = "https://mapi.gameapp.example/apis/soft/v1.0/chapter-chapterInfo.html";
    /**
     * json类型。
     */
    public static final String JSON_TYPE = "json";
    /**
     * Shared status codes 0 to 3. In this package STATUS_ONE alone means finished or updated,
     * while STATUS_ONE or STATUS_THREE marks an active follow relation; for example a relation
     * value of 3 counts as followed and 2 does not.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    /**
     * Option codes reuse the same numbers as the STATUS values, so OPTION_ONE == STATUS_ONE is
     * true and nothing in the int type keeps the two sets apart in a comparison.
     */
    public static final int OPTION_ZERO = 0;
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;

    /**
     * A bare file name with no directory part, so it has to be joined to a directory, such as one
     * of the storage directories below, before it can serve as a path.
     */
    public static final String DOWNLOAD_ERROR_LOG_NAME = "download_error_log.log";

    /**
     * 外存的根目录地址。
     */
    public static final String EXTERNAL_STORAGE_DIR = Shanyi.externalFilesPath == null ?
            Environment.getExternalStorageDirectory() + "/" + Shanyi.PACKAGE_NAME : Shanyi.externalFilesPath;
    /**
     * data目录。
     */
    public static final String DATA_STORAGE_DIR = Shanyi.filesPath == null ?
            Environment.getDataDirectory() + "/data/" + Shanyi.PACKAGE_NAME : Shanyi.filesPath;

    /**
     * 默认的存储区域。
     */
    public static final String DEFAULT_STORAGE_DIR = EXTERNAL_STORAGE_DIR;

    /**
     * 离线相关
     */
    public static final String OFFLINE_KEY = "offline";

    /**
     * 删除游戏。
     */
    public static final String DELETE_GAME_DOING_KEY = "delete_game_doing";

    /**
     * Unlike the extras further down, the preference and state keys in this block are bare strings
     * without the package prefix, so each must stay unique within whatever store it is written to.
     */
    public static final String SHOW_CONFIRM_DIALOG_KEY = "show_confirm_dialog";

    /**
     * 封面图路径。
     */
    public static final String COVER_IMAGE_PATH_KEY = "cover_image_path";

    /**
     * 是否显示圈子
     */
    public static final String IS_SHOW_CIRCLE_KEY = "is_show_circle";
    /**
     * 已下载的游戏数量
     */
    public static final String DOWNLOADED_GAME_COUNT_KEY = "downloaded_game_count";
    /**
     * 是否第一次登录
     */
    public static final String IS_FIRST_LOGIN_KEY = "is_first_login";
    /**
     * 旧的本地游戏已处理过
     */
    public static final String OLD_LOCAL_GAME_DEAL_KEY = "old_local_game_deal";
    /**
     * 是否开启硬件加速
     */
    public static final String IS_HARDWARE_START_KEY = "is_hardware_start";
    /**
     * 是否展示过关闭硬件加速提示
     */
    public static final String IS_HARDWARE_CLOSE_TIP_KEY = "is_hardware_close_tip";
    /**
     * 上次展示政策隐私时间
     */
    public static final String SHOW_PRIVACY_TIME_KEY = "show_privacy_time";
    /**
     * 政策隐私更新时间
     */
    public static final String PRIVACY_UPDATE_TIME_KEY = "privacy_update_time";
    /**
     * 政策隐私是否有更新
     */
    public static final String IS_UPDATE_PRIVACY_KEY = "is_update_privacy";
    /**
     * 是否可以设置关闭硬件加速
     */
    public static final String IS_CAN_CHANGE_HARDWARE_START_KEY = "is_can_change_hardware_start";
    /**
     * 是否展示下载提示
     */
    public static final String IS_SHOW_DOWNLOAD_TIP_KEY = "is_show_download_tip";
    /**
     * 通道 id。
     */
    public static final String CHANNEL_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.channel_id";
    /**
     * Module Id
     */
    public static final String MODULE_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.module_Id";
    /**
     * Module Type.
     */
    public static final String MODULE_TYPE_EXTRA = Shanyi.PACKAGE_NAME + ".extra.module_type";
    /**
     * 角色 id。
     */
    public static final String ROLE_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.ROLE_ID";
    /**
     * 起始游戏 id。
     */
    public static final String GAME_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_ID";
    /**
     * 起始标签 id。
     */
    public static final String TAG_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.TAG_ID";
    /**
     * 起始标签样式。
     */
    public static final String TAG_STYLE_EXTRA = Shanyi.PACKAGE_NAME + ".extra.TAG_STYLE";
    /**
     * 标签名。
     */
    public static final String TAG_NAME_EXTRA = Shanyi.PACKAGE_NAME + ".extra.TAG_NAME";
    /**
     * 是否显示标签（资讯列表页参数，同时是链接参数名）。
     */
    public static final String SHOW_TAG = "show_tag";
    /**
     * 通知消息页的消息类型。
     */
    public static final String EXTRA_NOTIFICATION_TYPE = Shanyi.PACKAGE_NAME + ".extra.NOTIFICATION_TYPE";
    /**
     * 标签排列类型。
     */
    public static final String TAG_SORT_EXTRA = Shanyi.PACKAGE_NAME + ".extra.TAG_SORT";
    /**
     * 是否为新人标签。
     */
    public static final String TAG_NEWBIE_EXTRA = Shanyi.PACKAGE_NAME + ".extra.TAG_NEWBIE";


    /**
     * Prefixing with the package name and an ".extra." segment keeps these names apart from extras
     * that other code puts in the same Intent or Bundle.
     */
    public static final String MESSAGE_CHANNEL_EXTRA = Shanyi.PACKAGE_NAME + ".extra.MESSAGE_CHANNEL";
    public static final String BADGES_EXTRA = Shanyi.PACKAGE_NAME + ".extra.badges";
    public static final String GAME_NAME_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_NAME";

    /**
     * 评论类型。
     */
    public static final String COMMENT_TYPE_EXTRA = Shanyi.PACKAGE_NAME + ".extra.COMMENT_TYPE";
    /**
     * 评论参数。
     */
    public static final String COMMENT_INFO_EXTRA = Shanyi.PACKAGE_NAME + ".extra.COMMENT_INFO";
    /**
     * 游戏内部参数。
     */
    public static final String GAME_INNER_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME.INNER";

    /**
     * 评论id。
     */
    public static final String COMMENT_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.COMMENT_ID";

    /**
     * 回复id。
     */
    public static final String REPLY_ID_EXTRA = Shanyi.PACKAGE_NAME + ".extra.REPLY_ID";

    /**
     * 是否可选。
     */
    public static final String CAN_SELECT_EXTRA = Shanyi.PACKAGE_NAME + ".extra.can_select";

    /**
     * 回复 类型。
     */
    public static final String REPLY_TYPE_EXTRA = Shanyi.PACKAGE_NAME + ".extra.REPLY_TYPE";

    /**
     * 游戏评论参数。
     */
    public static final String GAME_COMMENT_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_COMMENT";

    /**
     * 贡献参数。
     */
    public static final String GAME_CONTRIBUTION_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_CONTRIBUTION";
    /**
     * 游戏主标签。
     */
    public static final String GAME_MAIN_TAGS_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_MAIN_TAGS";

    /**
     * 排行周。
     */
    public static final String RANK_WEEK_EXTRA = Shanyi.PACKAGE_NAME + ".rank_week";


    /**
     * This name uses a dot between DETAIL and ABOUT, as GAME_INNER_EXTRA does, so sender and
     * receiver must both use this constant rather than retype the string.
     */
    public static final String DETAIL_ABOUT_EXTRA = Shanyi.PACKAGE_NAME + ".extra.DETAIL.ABOUT";

    /**
     * 游戏状态。
     */
    public static final String GAME_STATUS_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_STATUS";
    /**
     * 游戏标签标签。
     */
    public static final String GAME_TAG_TAG_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_TAG_TAG";
    /**
     * 游戏主标签。
     */
    public static final String GAME_TAG_MAIN_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_TAG_MAIN";

    /**
     * 游戏分类。
     */
    public static final String GAME_TYPE_EXTRA = Shanyi.PACKAGE_NAME + ".extra.GAME_TYPE";

    /**
     * 游戏。
     */
    public static final String GAME_KEY = "game";
    /**
     * 礼物。
     */
    public static final String GIFT_KEY = "gift";
    /**
     * 竖屏。
     */
    public static final String PORTRAIT_KEY = "portrait";
    /**
     * 投票 id。
     */
    public static final String POLL_ID_KEY = "poll_id";
    /**
     * 代金券。
     */
    public static final String GAME_COUPONS_KEY = "game_coupons";
    /**
     * 投票。
     */
    public static final String GAME_VOTES_KEY = "game_votes";
    /**
     * 游戏数量。
     */
    public static final String GAME_COUNT_KEY = "game_count";

    /**
     * A bare key without the package prefix used by the extras around it.
     */
    public static final String GAME_TYPE_MINI_KEY = "game_type_mini";

    /**
     * 兑换星星。
     */
    public static final String EXCHANGE_STAR_EXTRA = Shanyi.PACKAGE_NAME + ".extra.EXCHANGE_STAR";
    /**
     * 开始游戏对应的请求码。
     */
    public static final int GAME_REQUEST_CODE = 1111;

    /**
     * A plain limit of 5; it carries no unit and no retry logic of its own.
     */
    public static final int MAX_RETRY_COUNT = 5;
    /**
     * PAGE_SIZE and PAGE_SIZE_LARGE both hold 10, so switching code from one to the other does not
     * change any page size.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * A ceiling of 1000 items, held as an int so it compares directly with List.size().
     */
    public static final int MAX_LIST_SIZE = 1000;
    /**
     * Both fragment keys are bare strings; whatever stores and reads the matching values must use
     * these same constants for them to meet.
     */
    public static final String FRAGMENT_GAME_UPDATE_KEY = "fragment_game_update";
    public static final String FRAGMENT_COMMENT_POST_KEY = "fragment_comment_post";

    public static final int PAGE_SIZE_LARGE = 10;

    public static final String CALENDAR_WEEKDAY_KEY = "calendar_weekday";
    /**
     * 游戏作品数量。
     */
    public static final String HOMEPAGE_WORKS_COLLECTING_COUNT_KEY = "homepage_works_collecting_count";
    /**
     * 游戏作品类型。
     */
    public static final String HOMEPAGE_WORKS_TYPE_KEY = "homepage_works_type";
    /**
     * 播放器版本。
     */
    public static final String PLAYER_VERSION_KEY = "player_version";
    /**
     * 播放器最后更新时间。
     */
    public static final String PLAYER_UPDATE_TIME_KEY = "player_update_time";
    /**
     * 播放器是否下载。
     */
    public static final String PLAYER_DOWNLOAD_KEY = "player_download";
    /**
     * 是否强制更新播放器。
     */
    public static final String FORCE_UPDATE_PLAYER_KEY = "force_update_player";
    /**
     * 资源包。
     */
    public static final String RESOURCE_ZIP_NAME = "resource.zip";
    /**
     * 压缩包类型。
     */
    public static final String ZIP_TYPE = "type_zip";
    /**
     * 作品后缀。
     */
    public static final String WORK_SUFFIX = ".work";
    /**
     * The value -999 is negative, and as an int it widens to -999L when compared with a long id
     * such as Chapter.getId().
     */
    public static final int INVALID_ID = -999;
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final String PAY_CHAPTER_KEY = "pay_chapter";
    /**
     * These two names are relative suffixes starting with a dot and carry no package prefix,
     * unlike the other extras, so the exact strings here are what sender and receiver must share.
     */
    public static final String SEARCH_URL_EXTRA = ".extra.SEARCH_URL";
    public static final String SEARCH_WORD_EXTRA = ".extra.SEARCH_WORD";

    /**
     * Private and empty so no instance can be made outside the class; every member is static.
     */
    private GameConstants() {

    }

}
