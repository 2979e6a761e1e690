/*
 * Holds one analytics event as three strings (a name, a value and an extra) and carries a large
 * set of string constants used as event names, plus a few KEY_ and LABEL_ entries. Instances can
 * only be made through the static factories, because the constructor is private. withName and
 * withNameAndValue fill the missing fields with empty strings and hand off to create, which is the
 * single place the fields are first written. After creation only value can change, through
 * setValue, and hasValue reads whatever value holds at call time. The constants are plain public
 * strings, and nothing in the class checks that a name passed to a factory is one of them.
 */
package com.belvivia.shanyi.analytics;

import com.belvivia.arch.util.StringUtils2;

/**
 * 事件实体
 */
public final class TrackEvent {
    /**
     * 名称
     */
    private String name;
    /**
     * 描述
     */
    private String value;
    /**
     * 扩展数据
     */
    private String extra;

    /**
     * 创建事件
     * @param name  事件名称
     * @return {@link TrackEvent}
     */
    public static TrackEvent withName(String name) {
        // Delegates to create with empty strings rather than null for value and extra, so getValue
        // and getExtra on an event built here return "" until setValue is called. The name is
        // stored exactly as given, with no check against the constants below and no trimming or
        // case change. For example, withName(INDEX_SEARCH) gives name "index_search", value "" and
        // extra "".
        return create(name, "", "");
    }

    /**
     * 创建事件
     * @param name  事件名称
     * @param value 事件描述
     * @return {@link TrackEvent}
     */
    public static TrackEvent withNameAndValue(String name, String value) {
        // Follows the same path as withName but keeps the caller's value; extra is still set to
        // "". A null or empty value is not replaced here, so it reaches the field unchanged and
        // later decides what hasValue reports. For example, withNameAndValue(MAIN_MY, null) stores
        // "main_my", null and "".
        return create(name, value, "");
    }

    /**
     * Every factory ends up here, and because the constructor is private this is the only way
     * outside code gets an instance. It copies the three references into a fresh object without
     * validating, trimming or defaulting them, so null or empty arguments are kept as they are.
     * For example, create(INDEX_BANNER, null, null) yields name "index_banner" with null value and
     * extra, whereas withName(INDEX_BANNER) would store "" in both.
     */
    public static TrackEvent create(String name, String value, String extra) {
        // A new object on every call, so events are never cached or shared by this class. A later
        // setValue on one event therefore leaves other events built from the same arguments
        // untouched.
        TrackEvent event = new TrackEvent();
        // The fields are assigned directly on the new object because name and extra have no
        // setters. These assignments are the only writes to name and extra anywhere in the class,
        // so both stay fixed for the event's lifetime.
        event.name = name;
        event.value = value;
        event.extra = extra;
        return event;
    }

    /**
     * Private and empty, so instances can only be built through create and the two factories that
     * call it. This keeps every field assignment at one point.
     */
    private TrackEvent() {

    }

    /**
     * Returns the name exactly as create stored it. No method assigns name afterwards, so repeated
     * calls on one event always give the same reference.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the current value. That is the argument of the most recent setValue call if there
     * was one. Otherwise it is what the factory stored: "" from withName, or the caller's argument
     * from withNameAndValue and create, including null.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns extra as stored at creation: "" from withName and withNameAndValue, or whatever was
     * passed to create, including null. Extra has no setter, so for a given event the result never
     * changes.
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Looks only at value, never at name or extra, and relies on StringUtils2.isEmpty for what
     * counts as empty. Calling setValue afterwards can change the result.
     */
    public boolean hasValue() {
        return !StringUtils2.isEmpty(value);
    }

    /**
     * The only mutator, so value is the one field that can differ from what the factory set. It
     * takes null and empty strings without checks. The factories return the event itself rather
     * than a copy, so any code holding the reference can change the value that other code later
     * reads through getValue or hasValue.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * From here to the end the class declares public static final String constants with literal
     * values. They are neither sorted nor grouped by feature: names that share a prefix, such as
     * DOWNLOAD_XZRW_ or CIRCLE_CIRCLELIST_, are spread across the whole block, so find a name by
     * searching rather than by reading nearby declarations. The value, not the identifier, is what
     * a TrackEvent carries, and the two do not always match letter for letter.
     */
    public static final String SETTINGS_CHECK_VERSION = "settings_check_version";
    public static final String ACTION_MY_NEWS = "action_my_news";
    public static final String DOWNLOAD_XZRW_LIST_STOP = "download_xzrw_list_stop";
    public static final String CIRCLE_CIRCLELIST_FINE = "circle_circlelist_fine";
    public static final String HONOR_H_WEAR = "honor_h_wear";
    public static final String ACTION_WORKS_ACHIEVEMENT_MORE = "action_works_achievement_more";
    /**
     * This value belongs to a chain in which each value extends a shorter one:
     * DOWNLOAD_XZRW_UPDATE_M is "download_xzrw_update_m", DOWNLOAD_XZRW_UPDATE_M_ALLUPDATE adds
     * "_allupdate", and this constant and its _CANCEL and _DOWNLOAD siblings add one more segment.
     * Each shorter value is a string prefix of the longer ones, so a prefix match on a shorter
     * name also takes in these.
     */
    public static final String DOWNLOAD_XZRW_UPDATE_M_ALLUPDATE_YES = "download_xzrw_update_m_allupdate_yes";
    /**
     * The value keeps "SMS" in uppercase although the rest is lowercase. Values in this class are
     * not case-normalised, so the exact string, case included, is what an event built from this
     * constant carries.
     */
    public static final String LOGIN_SMS_LOGIN = "login_SMS_login";
    public static final String ACTION_MY_MOBILEMAKER = "action_my_mobilemaker";
    public static final String ACTION_LITECHANNEL_WORK = "action_litechannel_work";
    public static final String INDEX_BANNER = "index_banner";
    public static final String ACTION_MY_NEWS_LIKE_LIST = "action_my_news_like_list";
    public static final String DOWNLOAD_XZRW_LIST_G = "download_xzrw_list_g";
    public static final String CIRCLE_CIRCLELIST_ADDTOP = "circle_circlelist_addtop";
    public static final String CIRCLE_CIRCLELIST_PRODUCT = "circle_circlelist_product";
    public static final String ACTION_WORKS_CANCEL_DOWNLOAD = "action_works_cancel_download";
    /**
     * The suffixed constants ACTION_LEADERBOARDS_CYCLECHOOSE_W, _M and _ALL each append one
     * segment to this value after an underscore. This value is therefore a prefix of all three,
     * yet all four are distinct names. The ACTION_LEADERBOARDS_ROLE_CYCLECHOOSE_ pair follows the
     * same scheme under a separate base.
     */
    public static final String ACTION_LEADERBOARDS_CYCLECHOOSE = "action_leaderboards_cyclechoose";
    public static final String GAME_DETAIL_SHARE_REPORT = "game_detail_share_report";
    public static final String ACTION_TOPIC_MORECOMMENT = "action_topic_morecomment";
    /**
     * SIGN_IN_ identifiers map to values that begin "signIn_" in camel case, not "sign_in_". The
     * same holds for SIGN_IN_REMIND, SIGN_IN_RECORD, SIGN_IN_BQK and the rest. ACTION_MY_SIGN_IN
     * likewise ends in "signIn", so a search for the underscored form in emitted names finds none
     * of these.
     */
    public static final String SIGN_IN_AGAIN = "signIn_again";
    public static final String INDEX_SEARCH = "index_search";
    public static final String ACTION_MY_NEWS_LIKE_LIST_AVATAR = "action_my_news_like_list_avatar";
    public static final String DOWNLOAD_XZRW_LIST_REAPPEAR = "download_xzrw_list_reappear";
    public static final String CIRCLE_CIRCLELIST_REMOVE = "circle_circlelist_remove";
    public static final String TIME_LIST = "time_list";
    /**
     * The value spells "Update" with a capital U, and ACTION_CHASE_DOWNLOAD_UPDATE_NO uses the
     * same casing. Any code that compares names by exact string has to use this mixed-case form
     * rather than one derived from the identifier.
     */
    public static final String ACTION_CHASE_DOWNLOAD_UPDATE_YES = "action_chase_download_Update_yes";
    public static final String ACTION_LEADERBOARDS_CYCLECHOOSE_W = "action_leaderboards_cyclechoose_w";
    public static final String ACTION_PLAY_MENU_SHARE_REPORT = "action_play_menu_share_report";
    public static final String ACTION_TOPIC_YOULIKE = "action_topic_youlike";
    public static final String CIRCLE_TAG_MYCIRCLE = "circle_tag_mycircle";
    public static final String MAIN_INDEX = "main_index";
    public static final String ACTION_MY_NEWS_COMMENT_LIST = "action_my_news_comment_list";
    public static final String DOWNLOAD_XZRW_LIST_UPDATE = "download_xzrw_list_update";
    public static final String CIRCLE_CIRCLELIST_HOSTADD = "circle_circlelist_hostadd";
    public static final String ACTION_WORKS_INFORMATION_LIST = "action_works_information_list";
    public static final String ACTION_CHASE_DOWNLOAD_UPDATE_NO = "action_chase_download_Update_no";
    public static final String ACTION_LEADERBOARDS_CYCLECHOOSE_M = "action_leaderboards_cyclechoose_m";
    /**
     * The value keeps "VIP" in uppercase. Other VIP-related constants embed it in camel case
     * within the value ("openVIP", "getVIP"), while their identifiers split it with an underscore,
     * as in ACTION_WORKS_OPEN_VIP and ACTION_MY_GET_VIP.
     */
    public static final String VIP_ICON = "VIP_icon";
    public static final String ACTION_RELEASECOMPLETE_SEE = "action_releasecomplete_see";
    public static final String CIRCLE_TAG_HOTTAG = "circle_tag_hottag";
    public static final String MAIN_CHASE = "main_chase";
    public static final String ACTION_MY_NEWS_COMMENT_LIST_AVATAR = "action_my_news_comment_list_avatar";
    public static final String DOWNLOAD_XZRW_D = "download_xzrw_d";
    public static final String CIRCLE_LIST = "circle_list";
    public static final String ACTION_WORKS_INFORMATION_MORE = "action_works_information_more";
    /**
     * GAME_DETAILS_ values begin "game_details_", while GAME_DETAIL_ values such as
     * GAME_DETAIL_SHARE begin "game_detail_". A prefix test on "game_detail_", with the trailing
     * underscore, matches only the second group. A test on "game_detail" without it matches both.
     */
    public static final String GAME_DETAILS_PLATE_TOPICCIRCLE = "game_details_plate_topiccircle";
    public static final String ACTION_LEADERBOARDS_CYCLECHOOSE_ALL = "action_leaderboards_cyclechoose_all";
    /**
     * LABEL_WORKS, LABEL_TOPIC, LABEL_HOMEPAGE and LABEL_OTHER hold short Chinese words (works,
     * topic, personal homepage, other) rather than underscore-joined identifiers. They are the
     * only values in the class with non-ASCII characters, and TrackEvent itself never reads them.
     */
    public static final String LABEL_WORKS = "作品";
    public static final String ACTION_RELEASECOMPLETE_TAG = "action_releasecomplete_tag";
    public static final String CIRCLE_TAG_HOTTAG_FOCUS = "circle_tag_hottag_focus";
    public static final String MAIN_CHASE_RECENT = "main_chase_recent";
    public static final String ACTION_MY_NEWS_NOTICE_LIST = "action_my_news_notice_list";
    public static final String DOWNLOAD_XZRW_UPDATE_M = "download_xzrw_update_m";
    public static final String CIRCLE_LIST_TAG = "circle_list_tag";
    public static final String INFORMATION_LIST = "information_list";
    public static final String GAME_DETAILS_PLATE_TOPIC = "game_details_plate_topic";
    public static final String ACTION_LEADERBOARDS_ROLE_CYCLECHOOSE_M = "action_leaderboards_role_cyclechoose_m";
    public static final String LABEL_TOPIC = "话题";
    public static final String ACTION_RELEASECOMPLETE_SHARE = "action_releasecomplete_share";
    public static final String CIRCLE_TAG_HOTTAG_LEADERBOARD = "circle_tag_hottag_leaderboard";
    public static final String MAIN_CHASE_COLLECTING = "main_chase_collecting";
    public static final String ACTION_MY_ATTENTION_LIST = "action_my_attention_list";
    public static final String ACTION_MY_SECURITY = "action_my_security";
    public static final String CIRCLE_LIST_LIKE = "circle_list_like";
    public static final String ACTION_INFORMATION_RR = "action_information_rr";
    public static final String GAME_DETAILS_PLATE_MORETOPIC = "game_details_plate_moretopic";
    public static final String ACTION_LEADERBOARDS_ROLE_CYCLECHOOSE_ALL = "action_leaderboards_role_cyclechoose_all";
    public static final String LABEL_HOMEPAGE = "个人主页";
    public static final String ACTION_RELEASECOMPLETE_END = "action_releasecomplete_end";
    public static final String MY_NEWS_COMMENTTAG = "my_news_commenttag";
    public static final String MAIN_MY = "main_my";
    public static final String ACTION_MY_ATTENTION_LIST_BUT = "action_my_attention_list_but";
    public static final String ACTION_MY_INVITATION = "action_my_Invitation";
    public static final String CIRCLE_LIST_FOCUS = "circle_list_focus";
    public static final String ACTION_INFORMATION_R = "action_information_r";
    /**
     * This constant and ACTION_WORKS_DOWNLOAD_ERRORFEEDBACK_Y end in an uppercase letter, as do
     * the _RELOAD_Y and _RELOAD_N pair. Pairs such as ACTION_CHASE_EDIT_DELETE_Y and _N,
     * ACTION_COMMENT_DELETE_Y and _N, and ACTION_WORKS_DOWNLOAD_Y use lowercase. The two spellings
     * are different strings.
     */
    public static final String ACTION_WORKS_DOWNLOAD_ERRORFEEDBACK_N = "action_works_download_errorfeedback_N";
    public static final String ACTION_LEADERBOARDS_INSTRUCTIONS = "action_leaderboards_instructions";
    public static final String LABEL_OTHER = "其他";
    public static final String ACTION_RELEASECOMPLETE_YOULIKE = "action_releasecomplete_youlike";
    public static final String MY_NEWS_COMMENTTAG_PC = "my_news_commenttag_pc";
    public static final String GAME_COLLECTING_ITEM = "game_collecting_item";
    public static final String ACTION_MY_NOTICE_LIST = "action_my_notice_list";
    public static final String ACTION_MY_DAILY_TASK = "action_my_daily_task";
    public static final String TOPIC_LANDLORD = "topic_landlord";
    public static final String ACTION_INFORMATION_R_Y = "action_information_r_y";
    public static final String ACTION_WORKS_DOWNLOAD_ERRORFEEDBACK_Y = "action_works_download_errorfeedback_Y";
    public static final String ACTION_LEADERBOARDS_PREVIOUS = "action_leaderboards_previous";
    public static final String ACTION_HOME_CHANNEL = "action_home_channel";
    public static final String ACTION_LITEPLAY_MENU_COLLECTION = "action_liteplay_menu_collection";
    public static final String MY_NEWS_COMMENTTAG_PCLIST = "my_news_commenttag_pclist";
    public static final String GAME_RECORD_ITEM = "game_record_item";
    public static final String ACTION_MY_COMMENT_LIST_DELETE = "action_my_comment_list_delete";
    public static final String ACTION_MY_SUBSCRIBE = "action_my_subscribe";
    public static final String TOPIC_LIKE_AVATAR = "topic_like_avatar";
    public static final String ACTION_MY_SIGN_IN = "action_my_signIn";
    public static final String ACTION_WORKS_DOWNLOAD_RELOAD_Y = "action_works_download_reload_Y";
    public static final String ACTION_WORKS_WEEKLIST = "action_works_weeklist";
    public static final String ACTION_HOME_TOPIC = "action_home_topic";
    public static final String ACTION_LITEPLAY_MENU_COMMENT = "action_liteplay_menu_comment";
    public static final String MY_NEWS_COMMENTTAG_CC = "my_news_commenttag_cc";
    public static final String GAME_RECORD_OPEN = "game_record_open";
    /**
     * ACTION_HOMEPAGE_ values start "action_homepage_" and ACTION_HOME_ values start
     * "action_home_". The two sets share only "action_home", so a match on that shorter string
     * without the trailing underscore takes in both groups.
     */
    public static final String ACTION_HOMEPAGE_COLLECTION = "action_homepage_collection";
    public static final String ACTION_MY_ACCOUNT_TIME = "action_my_account_time";
    public static final String TOPIC_LIKE = "topic_like";
    public static final String SIGN_IN_REMIND = "signIn_remind";
    public static final String ACTION_WORKS_DOWNLOAD_RELOAD_N = "action_works_download_reload_N";
    public static final String ACTION_WORKS_WEEKLISTS_GIFT = "action_works_weeklists_gift";
    public static final String ACTION_HOME_CIRCLE = "action_home_circle";
    public static final String ACTION_LITEPLAY_MENU_SUMMARY = "action_liteplay_menu_summary";
    public static final String MY_NEWS_COMMENTTAG_CCLIST = "my_news_commenttag_cclist";
    public static final String GAME_RECORD_RECOMMEND_ITEM = "game_record_recommend_item";
    public static final String ACTION_HOMEPAGE_BUT = "action_homepage_but";
    public static final String ACTION_MY_ACCOUNT_STARS = "action_my_account_stars";
    public static final String CIRCLE_TOPIC_FOCUS = "circle_topic_focus";
    public static final String SIGN_IN_REMIND_LISTS = "signIn_remind_lists";
    public static final String ACTION_WORKS_DESCRIBE_OPEN = "action_works_describe_open";
    public static final String ACTION_WORKS_INSTRUCTIONS = "action_works_instructions";
    public static final String ACTION_HOME_LEADERBOARDS = "action_home_leaderboards";
    /**
     * This value uses the singular "action_work_", as do the sharebox constants
     * ACTION_WORK_SHAREBOX_SHARE and _SAVE, whereas most work-related names use "action_works_". A
     * prefix match on one form misses the other.
     */
    public static final String ACTION_WORK_COMMENT_SHARE = "action_work_comment_share";
    public static final String MY_NEWS_ATTAG = "my_news_attag";
    public static final String GAME_DETAIL_COLLECT = "game_detail_collect";
    public static final String ACTION_HOME_CHASE = "action_home_chase";
    public static final String ACTION_MY_ACCOUNT_TIME_Y = "action_my_account_time_y";
    public static final String CIRCLE_TOPIC_COLLECT = "circle_topic_collect";
    public static final String INFORMATION_SEARCH = "information_search";
    public static final String ACTION_WORKS_DESCRIBE_CLOSE = "action_works_describe_close";
    public static final String ACTION_WORKS_CONTRIBUTION_M = "action_works_contribution_m";
    public static final String ACTION_HOME_RECOMMEND = "aciton_home_recommend";
    public static final String ACTION_LITEPLAY_MENU_SHARE = "action_liteplay_menu_share";
    public static final String MY_NEWS_ATTAG_TOPIC = "my_news_attag_topic";
    public static final String GAME_DETAIL_SHARE = "game_detail_share";
    public static final String ACTION_HOME_CHASE_C = "action_home_chase_c";
    public static final String GAME_DETAIL_FOLLOW = "game_detail_follow";
    public static final String CIRCLE_TOPIC_LIKE = "circle_topic_like";
    public static final String CIRCLE_SEARCH = "circle_search";
    public static final String GAME_DETAILS_TAB_CIRCLE = "game_details_tab_circle";
    public static final String ACTION_WORKS_CONTRIBUTION_ALL = "action_works_contribution_all";
    /**
     * The value ends in "List" with a capital L, and ACTION_HOME_INFORMATION and
     * ACTION_MY_INVITATION likewise hold a capitalised word ("Information", "Invitation"). Other
     * constants use the same words in lowercase, for example ACTION_INFORMATION_SHARE, so the case
     * difference makes these separate strings.
     */
    public static final String ACTION_ROLEGUARD_LIST = "action_roleguard_List";
    public static final String ACTION_LITEPLAY_MENU = "action_liteplay_menu";
    public static final String MY_NEWS_ATTAG_TOPICLIST = "my_news_attag_topiclist";
    public static final String GAME_DETAIL_LOG_MORE = "game_detail_log_more";
    public static final String ACTION_HOME_MORELABELS = "action_home_morelabels";
    public static final String GAME_DETAIL_AUTHOR_ITEM = "game_detail_author_item";
    public static final String CIRCLE_TOPIC_TAG = "circle_topic_tag";
    public static final String GAME_DETAIL_TAB_DETAIL = "game_detail_tab_detail";
    /**
     * Sharing names exist both with and without the "action_" prefix: this value is
     * "action_circle_share" while CIRCLE_SHARE is "circle_share", and ACTION_TOPIC_SHARE and
     * TOPIC_SHARE form a second such pair. They are distinct names, and the prefix is not applied
     * across all constants in the same way.
     */
    public static final String ACTION_CIRCLE_SHARE = "action_circle_share";
    public static final String ACTION_WORKS_CONTRIBUTION_INSTRUCTIONS = "action_works_contribution_instructions";
    public static final String ACTION_ROLEGUARD_GIFT_SENTOUT = "action_roleguard_gift_sentout";
    public static final String ACTION_LITEPLAY_ENDPAGE_RESTART = "action_liteplay_endpage_restart";
    public static final String MY_NEWS_ATTAG_TOPICLIKE = "my_news_attag_topiclike";
    public static final String GAME_DETAIL_TAG = "game_detail_tag";
    public static final String ACTION_TAG_FILTER_STATUS = "action_tag_filter_status";
    public static final String ACTION_WORKS_STOP = "action_works_stop";
    public static final String CIRCLE_TOPIC_PRODUCT = "circle_topic_product";
    public static final String GAME_DETAIL_TAB_COMMENT = "game_detail_tab_comment";
    public static final String ACTION_TOPIC_SHARE = "action_topic_share";
    public static final String ACTION_INFORMATION_SUBSCRIBE_SMSSUBSCRIBE = "action_information_subscribe_smssubscribe";
    public static final String ACTION_ROLEGUARD_GIFT_RECHARGE = "action_roleguard_gift_recharge";
    public static final String ACTION_LITEPLAY_ENDPAGE_COLLECTION = "action_liteplay_endpage_collection";
    public static final String MY_NEWS_ATTAG_COMMENT = "my_news_attag_comment";
    public static final String GAME_DETAIL_COMMENT_WRITE = "game_detail_comment_write";
    public static final String ACTION_TAG_FILTER_TAG = "action_tag_filter_tag";
    public static final String ACTION_WORKS_G = "action_works_g";
    public static final String CIRCLE_TOPIC_APPEAL = "circle_topic_appeal";
    public static final String GAME_DETAIL_COMMENT_FILTER = "game_detail_comment_filter";
    public static final String CIRCLE_SHARE = "circle_share";
    public static final String ACTION_WORKS_GUARD = "action_works_guard";
    public static final String ACTION_ROLEGUARD_GIFT_CLOSE = "action_roleguard_gift_close";
    public static final String ACTION_LITEPLAY_ENDPAGE_COMMENT = "action_liteplay_endpage_comment";
    public static final String MY_NEWS_ATTAG_COMMENTLIST = "my_news_attag_commentlist";
    public static final String GAME_DETAIL_COMMENT_ALL = "game_detail_comment_all";
    public static final String ACTION_WORKS_CONTRIBUTION = "action_works_contribution";
    public static final String ACTION_WORKS_REAPPEAR = "action_works_reappear";
    public static final String TOPIC_DEL = "topic_del";
    public static final String SEARCH_TYPES = "search_types";
    public static final String TOPIC_SHARE = "topic_share";
    public static final String ACTION_HOME_ROLE = "action_home_role";
    public static final String ACTION_ROLEGUARD_GIFT_OPEN_VIP = "action_roleguard_gift_openVIP";
    public static final String ACTION_LITEPLAY_ENDPAGE_SHARE = "action_liteplay_endpage_share";
    public static final String MY_NEWS_LIKETAG = "my_news_liketag";
    public static final String GAME_DETAIL_RELATED_ITEM = "game_detail_related_item";
    public static final String ACTION_WORKS_GIFT = "action_works_gift";
    public static final String ACTION_WORKS_UPDATE = "action_works_update";
    public static final String CIRCLE_TOPIC_COMMENT = "circle_topic_comment";
    public static final String SEARCH_TYPES_SELECT = "search_types_select";
    public static final String ACTION_COLLECTION_TAB_TOPIC = "action_collection_tab_topic";
    public static final String ACTION_HOME_SUBSCRIBE = "action_home_subscribe";
    public static final String HONOR_K = "honor_k";
    public static final String ACTION_LITEPLAY_MENU_HOMEPAGE = "action_liteplay_menu_homepage";
    public static final String MY_NEWS_LIKETAG_PRODUCT = "my_news_liketag_product";
    public static final String GAME_DETAIL_OPEN = "game_detail_open";
    public static final String ACTION_GIFT_SENTOUT = "action_gift_sentout";
    public static final String ACTION_HOME_WORK = "action_home_work";
    public static final String CIRCLE_TOPIC_COMMENT_EMO = "circle_topic_comment_emo";
    public static final String SEARCH_RESULTS_LIST = "search_results_list";
    public static final String ACTION_COLLECTION_TAB_WORKS = "action_collection_tab_works";
    public static final String ACTION_PLAY_MENU_ROLE_GUARD = "action_play_menu_role_guard";
    public static final String HONOR_K_MY = "honor_k_my";
    public static final String ACTION_LITEPLAY_ENDPAGE_QUIT = "action_liteplay_endpage_quit";
    public static final String MY_NEWS_LIKETAG_PRODUCTLIST = "my_news_liketag_productlist";
    public static final String GAME_COMMENT_POST_PUBLISH = "game_comment_post_publish";
    public static final String ACTION_GIFT_RECHARGE = "action_gift_recharge";
    public static final String ACTION_HOME_CONTENT = "action_home_content";
    public static final String CIRCLE_TOPIC_COMMENT_AT = "circle_topic_comment_at";
    public static final String SEARCH_RESULTS_TAB = "search_results_tab";
    public static final String ACTION_COLLECTION_WORKS_EDIT = "action_collection_works_edit";
    public static final String ACTION_PLAY_MENU_VOTE = "action_play_menu_vote";
    public static final String HONOR_K_LIST = "honor_k_list";
    public static final String ACTION_LITEWORKS_BROADCAST = "action_liteworks_broadcast";
    public static final String MY_NEWS_LIKETAG_CIRCLE = "my_news_liketag_circle";
    public static final String GAME_COMMENT_ITEM = "game_comment_item";
    public static final String ACTION_GIFT_CLOSE = "action_gift_close";
    public static final String ACTION_HOME_INFORMATION = "action_home_Information";
    public static final String CIRCLE_TOPIC_COMMENT_SEND = "circle_topic_comment_send";
    public static final String SEARCH_RESULTS_AUTHOR = "search_results_author";
    public static final String ACTION_COLLECTION_TOPIC_EDIT = "action_collection_topic_edit";
    public static final String ACTION_PLAY_MENU_ACHIEVEMENT = "action_play_menu_achievement";
    public static final String HONOR_K_SHARE = "honor_k_share";
    public static final String ACTION_LITEWORKS_CLOSEBROADCAST = "action_liteworks_closebroadcast";
    public static final String MY_NEWS_LIKETAG_CIRCLELIST = "my_news_liketag_circlelist";
    public static final String GAME_COMMENT_ITEM_GOOD = "game_comment_item_good";
    public static final String ACTION_MY_ACCOUNT = "action_my_account";
    public static final String ACTION_HOME_CALENDAR = "action_home_calendar";
    public static final String TOPIC_COMMENT_DEL = "topic_comment_del";
    public static final String SEARCH_RESULTS_TOPIC = "search_results_topic";
    public static final String ACTION_PLAY_MENU_SHARE = "action_play_menu_share";
    public static final String ACTION_PLAY_MENU_NOTICE = "action_play_menu_notice";
    public static final String HONOR_K_NOWWEAR = "honor_k_nowwear";
    public static final String ACTION_LITEWORKS_TAGS = "action_liteworks_tags";
    public static final String MY_NEWS_NOTITAG = "my_news_notitag";
    public static final String GAME_COMMENT_ITEM_REPLY = "game_comment_item_reply";
    public static final String ACTION_MY_COLLECTION = "action_my_collection";
    public static final String ACTION_HOME_ACTIVITY = "action_home_activity";
    public static final String CIRCLE_TOPIC_COMMENT_LIST = "circle_topic_comment_list";
    public static final String SEARCH_RESULTS_CIRCLE = "search_results_circle";
    public static final String SIGN_IN_RECORD = "signIn_record";
    public static final String ACTION_PLAY_MENU_INFORMATION = "action_play_menu_information";
    public static final String HONOR_K_WEAR = "honor_k_wear";
    public static final String ACTION_LITEWORKS_DESCRIBE = "action_liteworks_describe";
    public static final String MY_NEWS_NOTITAG_PRENEW = "my_news_notitag_prenew";
    public static final String GAME_COMMENT_ITEM_REPLY_ITEM = "game_comment_item_reply_item";
    public static final String ACTION_MY_ACCOUNT_RECHARGE = "action_my_account_recharge";
    public static final String ACTION_WORKS_VOTE = "action_works_vote";
    public static final String CIRCLE_TOPIC_COMMENT_REPLY = "circle_topic_comment_reply";
    public static final String SEARCH_RESULTS_INFORMATION = "search_results_information";
    public static final String SIGN_IN_SIGN_IN = "signIn_signIn";
    /**
     * H_SHARE ("h_share") and ACTION_H_SHARE ("action_h_share") are separate values, as are
     * ACHIEVEMENT_SHARE and ACTION_ACHIEVEMENT_SHARE. The single-letter segments are used here
     * exactly as declared.
     */
    public static final String H_SHARE = "h_share";
    public static final String ACTION_MY_DATA_PHOTOFRAME = "action_my_data_photoframe";
    public static final String ACTION_LITEWORKS_DESCRIBE_CLOSE = "action_liteworks_describe_close";
    public static final String MY_NEWS_NOTITAG_SYSTEM = "my_news_notitag_system";
    public static final String GAME_COMMENT_ITEM_REPLY_ALL = "game_comment_item_reply_all";
    public static final String ACTION_MY_ACCOUNT_RECHARGE_P = "action_my_account_recharge_p";
    public static final String ACTION_VOTE_LIST = "action_vote_list";
    public static final String CIRCLE_TOPIC_COMMENT_LIKE = "circle_topic_comment_like";
    public static final String ACTION_WORKS_ROLE = "action_works_role";
    public static final String SIGN_IN_BQK = "signIn_bqk";
    public static final String H_NOWWEAR = "h_nowwear";
    public static final String ACTION_HOMEPAGE_AVATAR = "action_homepage_avatar";
    public static final String ACTION_LITEWORKS_COLLECTION = "action_liteworks_collection";
    public static final String MY_NEWS_NOTITAG_MESSAGE = "my_news_notitag_message";
    public static final String GAME_COMMENT_COMMENT = "game_comment_comment";
    public static final String ACTION_MY_ACCOUNT_RECHARGE_M = "action_my_account_recharge_m";
    public static final String ACTION_VOTE_COIN = "action_vote_coin";
    public static final String TOPIC_COMMENT_ITEM_REPLY = "topic_comment_item_reply";
    public static final String GAME_DETAIL_TAB_TOPIC = "game_detail_tab_topic";
    public static final String SIGN_IN_RECEIVE_BQK = "signIn_receive_bqk";
    public static final String H_ALL = "h_all";
    public static final String ACTION_PROFILEPHOTO_PHOTOFRAME = "action_profilephoto_photoframe";
    public static final String ACTION_LITEWORKS_SHARE = "action_liteworks_share";
    public static final String MY_NEWS_NOTITAG_FOCUS = "my_news_notitag_focus";
    public static final String GAME_COMMENT_GOOD_COMMENT = "game_comment_good_comment";
    public static final String ACTION_MY_ACCOUNT_RECHARGE_Y = "action_my_account_recharge_y";
    public static final String ACTION_VOTE_STAR = "action_vote_star";
    public static final String TOPIC_COMMENT_CAVATAR = "topic_comment_cavatar";
    public static final String ACTION_MY_COUPON = "action_my_coupon";
    public static final String SIGN_IN_GIFT = "signIn_gift";
    public static final String H_MY = "h_my";
    public static final String ACTION_HOME_POPUP = "action_home_popup";
    public static final String ACTION_LITEWORKS_COMMENT_REVIEW = "action_liteworks_comment_review";
    public static final String MY_NEWS_NOTITAG_CIRCLE = "my_news_notitag_circle";
    public static final String GAME_COMMENT_DETAIL_GAME = "game_comment_detail_game";
    public static final String ACTION_MY_ACCOUNT_RECHARGE_R = "action_my_account_recharge_r";
    public static final String ACTION_VOTE_PAY = "action_vote_pay";
    public static final String TOPIC_INPUTBOX = "topic_inputbox";
    public static final String MY_MYCOUPON_NOTUSED_USEDBUTTON = "my_mycoupon_notused_usedbutton";
    public static final String SIGN_IN_CALENDAR = "signIn_calendar";
    public static final String ACHIEVEMENT_SHARE = "achievement_share";
    public static final String ACTION_HOME_CLOSEPOPUP = "action_home_closepopup";
    public static final String ACTION_LITEWORKS_COMMENT_MORE = "action_liteworks_comment_more";
    /**
     * KEY_PARAM, KEY_NAME, KEY_SELECT, KEY_TITLE, KEY_TYPE, KEY_FEATURE, KEY_MORE and KEY_ITEM
     * each hold one lowercase word with no underscore. Every other ASCII value in the class
     * contains an underscore, so these can never equal one of the event-name constants. TrackEvent
     * itself never reads them.
     */
    public static final String KEY_PARAM = "param";
    /**
     * This constant and ACTION_CHASE_DOWNLOAD_ALIAS hold the identical string
     * "action_chase_download". An event built from either one carries the same name and cannot be
     * told apart by name alone. Both are string literals, so they are also the same interned
     * String object and compare equal with both equals and ==.
     */
    public static final String ACTION_CHASE_DOWNLOAD = "action_chase_download";
    public static final String GAME_COMMENT_DETAIL_REPLY_ITEM = "game_comment_detail_reply_item";
    public static final String ACTION_MY_ACCOUNT_RECHARGE_A = "action_my_account_recharge_a";
    public static final String ACTION_MY_STAR = "action_my_star";
    public static final String CIRCLE_TOPIC_COMMENT_REPLY_LIKE = "circle_topic_comment_reply_like";
    public static final String ACTION_MY_GRADE = "action_my_grade";
    public static final String SIGN_IN_RANKING = "signIn_ranking";
    public static final String ACTION_H_SHARE = "action_h_share";
    public static final String ACTION_CHASE_BROADCAST = "action_chase_broadcast";
    public static final String ACTION_LITEWORKS_OPEN = "action_liteworks_open";
    public static final String KEY_NAME = "name";
    public static final String ACTION_CHASE_LATELY_EDIT = "action_chase_lately_edit";
    public static final String GAME_COMMENT_DETAIL_OPEN = "game_comment_detail_open";
    public static final String ACTION_PLAY_MENU = "action_play_menu";
    public static final String ACTION_MY_COIN = "action_my_coin";
    public static final String CIRCLE_TOPIC_COMMENT_REPLY_LIST = "circle_topic_comment_reply_list";
    public static final String ACTION_MY_COUPON_TAB = "action_my_coupon_tab";
    public static final String SIGN_IN_AVATAR = "signIn_avatar";
    public static final String ACTION_ACHIEVEMENT_SHARE = "action_achievement_share";
    public static final String ACTION_CHASE_CLOSEBROADCAST = "action_chase_closebroadcast";
    public static final String CIRCLE_CIRCLELIST_TOP = "circle_circlelist_top";
    public static final String KEY_SELECT = "select";
    public static final String ACTION_CHASE_DOWNLOAD_EDIT = "action_chase_download_edit";
    public static final String GAME_COMMENT_DETAIL_GOOD = "game_comment_detail_good";
    public static final String ACTION_PLAY_MENU_QUIT = "action_play_menu_quit";
    public static final String ACTION_GIFT_TAB = "action_gift_tab";
    public static final String CIRCLE_TOPIC_COMMENT_REPLY_LIST_LIKE = "circle_topic_comment_reply_list_like";
    /**
     * GRADE_PRIVILEGE holds "grade_privilege", but GRADE_PRIVILEGE_L, _C and _TC hold values
     * beginning "gradePrivilege_". Their values therefore do not start with this one's value, even
     * though their identifiers extend it.
     */
    public static final String GRADE_PRIVILEGE = "grade_privilege";
    public static final String ACTION_HOME_SUSPENSION = "action_home_suspension";
    public static final String SHANYIPROMPT_NOTNOW = "shanyiprompt_notnow";
    public static final String CIRCLE_LEADERBOARD_TAG_LIST = "circle_leaderboard_tag_list";
    public static final String ACTION_LITEPLAY_ENDPAGE_REVIEW = "action_liteplay_endpage_review";
    public static final String KEY_TITLE = "title";
    public static final String ACTION_CHASE_COLLECTION_EDIT = "action_chase_collection_edit";
    public static final String GAME_COMMENT_DETAIL_REPLY = "game_comment_detail_reply";
    public static final String ACTION_PLAY_MENU_CLOSE = "action_play_menu_close";
    public static final String ACTION_LEADERBOARDS_TAB = "action_leaderboards_tab";
    public static final String TOPIC_ADD = "topic_add";
    public static final String GRADE_EXPLAIN = "grade_explain";
    public static final String ACTION_CHASE_SUSPENSION = "action_chase_suspension";
    public static final String SHANYIPROMPT_OPEN = "shanyiprompt_open";
    public static final String SEARCH_RESULTS_WORKLIST = "search_results_worklist";
    public static final String MAIN_NOVICEWELFARE = "main_novicewelfare";
    public static final String KEY_TYPE = "type";
    public static final String ACTION_CHASE_EDIT_CANCEL = "action_chase_edit_cancel";
    public static final String GAME_COMMENT_REPLY_SEND = "game_comment_reply_send";
    public static final String ACTION_PLAY_UNLOCKED_Y = "action_play_unlocked_y";
    public static final String ACTION_LEADERBOARDS_FILTER = "action_leaderboards_filter";
    public static final String TOPIC_ADD_PIC = "topic_add_pic";
    public static final String GRADE_EXP = "grade_exp";
    public static final String MY_STAR_SUSPENSION = "my_star_suspension";
    public static final String SHANYIPROMPT_NOPROMPT = "shanyiprompt_noprompt";
    public static final String SEARCH_RESULTS_LITEWORKLIST = "search_results_liteworklist";
    public static final String ACTION_HOME_NOVICEPOPUP = "action_home_novicepopup";
    public static final String KEY_FEATURE = "feature";
    public static final String ACTION_CHASE_EDIT_LIST_CLICKS = "action_chase_edit_list_clicks";
    public static final String GAME_TAG_GAME_ITEM = "game_tag_game_item";
    public static final String ACTION_PLAY_MALL_Y = "action_play_mall_y";
    public static final String ACTION_LEADERBOARDS_LIST = "action_leaderboards_list";
    public static final String TOPIC_REPORT = "topic_report";
    public static final String GRADE_PRIVILEGE_L = "gradePrivilege_l";
    public static final String CIRCLE_MYCIRCLE_MYTAB = "circle_mycircle_mytab";
    public static final String CIRCLE_SQUARETAB_TOPIC_PRAISEBUTTON = "circle_squaretab_topic_praisebutton";
    public static final String SEARCH_RESULTS_ALL = "search_results_all";
    public static final String ACTION_HOME_CLOSENOVICEPOPUP = "action_home_closenovicepopup";
    public static final String KEY_MORE = "more";
    public static final String ACTION_CHASE_EDIT_SELECTALL = "action_chase_edit_selectall";
    public static final String GAME_TAG_SEARCH = "game_tag_search";
    public static final String ACTION_PLAY_UNLOCKED_N = "action_play_unlocked_n";
    public static final String ACTION_CALENDAR_DAY = "action_calendar_day";
    public static final String REPORT_REPORT = "report_report";
    public static final String GRADE_PRIVILEGE_C = "gradePrivilege_c";
    public static final String CIRCLE_SQUARETAB_RELEASE = "circle_squaretab_release";
    public static final String CIRCLE_FOCUSTAB_TOPIC_PRAISEBUTTON = "circle_focustab_topic_praisebutton";
    public static final String SEARCH_RESULTS_LITEWORK = "search_results_litework";
    public static final String ACTION_NOVICEPOPUP_LOGIN = "action_novicepopup_login";
    public static final String KEY_ITEM = "item";
    public static final String ACTION_CHASE_EDIT_DELETE = "action_chase_edit_delete";
    public static final String ACTION_TAG_FILTER_SORTING = "action_tag_filter_sorting";
    public static final String ACTION_PLAY_UNLOCKED_R = "action_play_unlocked_r";
    public static final String ACTION_CALENDAR_LIST = "action_calendar_list";
    public static final String CIRCLE_NEWS_LIKE_LIST = "circle_news_like_list";
    public static final String GRADE_PRIVILEGE_TC = "gradePrivilege_tc";
    public static final String CIRCLE_RELEASE_AT = "circle_release_at";
    public static final String CIRCLE_CIRCLELIST_TOPIC_PRAISEBUTTON = "circle_circlelist_topic_praisebutton";
    public static final String CIRCLE_FOCUSTAB_LEADERBOARD = "circle_focustab_leaderboard";
    public static final String ACTION_NOVICEPOPUP_NOVICEGAME = "action_novicepopup_novicegame";
    public static final String ACTION_CHASE_EDIT_DELETE_Y = "action_chase_edit_delete_y";
    public static final String ACTION_TAG_FILTER_UPDATE_STATUS = "action_tag_filter_update_status";
    public static final String ACTION_HOME_DOWNLOAD = "action_home_download";
    public static final String ACTION_CHASE_COLLECTION_LOGIN = "action_chase_collection_login";
    public static final String CIRCLE_NEWS_COMMENT_LIST = "circle_news_comment_list";
    public static final String GRADE_ICON = "grade_icon";
    public static final String CIRCLE_RELEASE_EMO = "circle_release_emo";
    public static final String MY_MYTOPIC_TOPIC_PRAISEBUTTON = "my_mytopic_topic_praisebutton";
    public static final String CIRCLE_MYCIRCLE_MANAGETAB = "circle_mycircle_managetab";
    public static final String ACTION_NOVICEPOPUP_BOX = "action_novicepopup_box";
    public static final String ACTION_CHASE_EDIT_DELETE_N = "action_chase_edit_delete_n";
    public static final String GAME_TAG_SEARCH_SEARCH = "game_tag_search_search";
    public static final String ACTION_HOME_NEW_SIGNIN = "action_home_new_signin";
    public static final String SEARCH_RECOMMEND = "search_recommend";
    public static final String CIRCLE_NEWS_REMIND_LIST = "circle_news_remind_list";
    public static final String ACTION_VOTE_PICTURE = "action_vote_picture";
    public static final String CIRCLE_RELEASE_CLICK = "circle_release_click";
    public static final String MY_HISTOPIC_TOPIC_PRAISEBUTTON = "my_histopic_topic_praisebutton";
    public static final String CIRCLE_MYCIRCLE_MANAGETAB_LIST = "circle_mycircle_managetab_list";
    public static final String ACTION_NOVICEPOPUP_TASKBUTTON = "action_novicepopup_taskbutton";
    public static final String ACTION_CHASE_DOWNLOAD_LIST = "action_chase_download_list";
    public static final String GAME_TAG_SEARCH_HISTORY_ITEM = "game_tag_search_history_item";
    public static final String ACTION_HOME_NEW_C = "action_home_new_c";
    public static final String HOTSEARCH_SEARCHTOPIC = "hotsearch_searchtopic";
    /**
     * The POST_TOPIC_ values use camel case ("postTopic_release", "postTopic_addPic"), while
     * TOPIC_ADD_PIC holds "topic_add_pic". The two picture constants are different strings despite
     * their similar identifiers.
     */
    public static final String POST_TOPIC_RELEASE = "postTopic_release";
    public static final String ACTION_VOTE_PICVOTE = "action_vote_picvote";
    public static final String CIRCLE_SQUARE_JOINCIRCLE = "circle_square_joincircle";
    public static final String ACTION_WORKS_OPEN_VIP = "action_works_openVIP";
    public static final String CIRCLE_SQUARE_HOTTAG_LIST = "circle_square_hottag_list";
    public static final String ACTION_NOVICEPOPUP_OPEN_VIP = "action_novicepopup_openVIP";
    public static final String ACTION_CHASE_DOWNLOAD_LIST_REAPPEAR = "action_chase_download_list_reappear";
    public static final String GAME_TAG_SEARCH_HISTORY_DELETE_ALL = "game_tag_search_history_delete_all";
    public static final String ACTION_HOME_NEW_RECEIVE = "action_home_new_receive";
    public static final String MAIN_CIRCLE = "main_circle";
    public static final String POST_TOPIC_ADD_PIC = "postTopic_addPic";
    public static final String HONOR_ACHIEVEMENT_MORE = "honor_achievement_more";
    public static final String CIRCLE_MYCIRCLE_SERCH = "circle_mycircle_serch";
    public static final String ACTION_WORKS_GET_VIP = "action_works_getVIP";
    public static final String CIRCLE_SQUARE_HOTTAG_MORE = "circle_square_hottag_more";
    public static final String ACTION_NOVICEPREFERENTIAL_GAME = "action_novicepreferential_game";
    public static final String ACTION_WORKS_DOWNLOAD_NOSPACE = "action_works_download_nospace";
    public static final String GAME_TAG_SEARCH_GAME_ITEM = "game_tag_search_game_item";
    public static final String ACTION_INFORMATION_SHARE = "action_information_share";
    public static final String MAIN_RECOMMEND_CIRCLE_JOIN = "main_recommend_circle_join";
    public static final String ACTION_MY_CIRCLE = "action_my_circle";
    public static final String HONOR_ACHIEVEMENT = "honor_achievement";
    public static final String CIRCLE_MYCIRCLE_MYTAB_SEE = "circle_mycircle_mytab_see";
    public static final String ACTION_GIFT_OPEN_VIP = "action_gift_openVIP";
    public static final String CIRCLE_FOCUS_MYTAG_LIST = "circle_focus_mytag_list";
    public static final String ACTION_NOVICEPREFERENTIAL_RECEIVE = "action_novicepreferential_receive";
    public static final String ACTION_WORKS_DOWNLOAD_Y = "action_works_download_y";
    public static final String ACTION_TAG_ATAG = "action_tag_atag";
    public static final String ACTION_INFORMATION_COMMENT = "action_information_comment";
    public static final String MAIN_ALL_CIRCLE = "main_all_circle";
    public static final String ACTION_MY_TOPIC = "action_my_topic";
    public static final String HONOR_ACHIEVEMENT_WORKS = "honor_achievement_works";
    public static final String CIRCLE_MYCIRCLE_MYTAB_JOINBUTTON = "circle_mycircle_mytab_joinbutton";
    public static final String ACTION_GIFT_GET_VIP = "action_gift_getVIP";
    public static final String CIRCLE_FOCUS_MYTAG_MORE = "circle_focus_mytag_more";
    public static final String ACTION_ROLEGUARD_BAG = "action_roleguard_bag";
    public static final String AD_IMAGE = "ad_image";
    public static final String ACTION_TAG_HTAG = "action_tag_htag";
    /**
     * Same value as ACTION_CHASE_DOWNLOAD. Both identifiers name one event for as long as the two
     * literals stay equal; editing only one of them would split them into two different events.
     */
    public static final String ACTION_CHASE_DOWNLOAD_ALIAS = "action_chase_download";
    public static final String MAIN_RECOMMEND = "main_recommend";
    public static final String ACTION_MY_HONOR = "action_my_honor";
    public static final String HONOR_ACHIEVEMENT_ICON = "honor_achievement_icon";
    public static final String CIRCLE_MYCIRCLE_ALLTAB_JOINBUTTON = "circle_mycircle_alltab_joinbutton";
    public static final String ACTION_PLAY_OPEN_VIP = "action_play_openVIP";
    public static final String ACTION_HOME_LITEWORK = "action_home_litework";
    public static final String ACTION_WORK_SHAREBOX_SHARE = "action_work_sharebox_share";
    public static final String AD_SKIP = "ad_skip";
    public static final String ACTION_WORKS_AUTHORAVATAR = "action_works_authoravatar";
    public static final String DOWNLOAD_YXZ = "download_yxz";
    public static final String MAIN_CIRCLE_TOPIC_LIST = "main_circle_topic_list";
    public static final String ACTION_MY_WELFARE = "action_my_welfare";
    public static final String ACTION_HOMEPAGE_ACHIEVEMENT_WORKS = "action_homepage_achievement_works";
    public static final String CIRCLE_SQUARETAB = "circle_squaretab";
    public static final String ACTION_PLAY_GET_VIP = "action_play_getVIP";
    public static final String ACTION_CHANNEL_MOBILEMAKER = "action_channel_mobilemaker";
    public static final String ACTION_WORK_SHAREBOX_SAVE = "action_work_sharebox_save";
    public static final String MY_COMMENTS = "my_comments";
    public static final String ACTION_COMMENT_LIST_DELETE = "action_comment_list_delete";
    public static final String DOWNLOAD_XZRW = "download_xzrw";
    public static final String CIRCLE_CIRCLELIST_LIST = "circle_circlelist_list";
    public static final String HONOR_H = "honor_h";
    public static final String ACTION_HOMEPAGE_ACHIEVEMENT_ICON = "action_homepage_achievement_icon";
    public static final String CIRCLE_FOCUSTAB = "circle_focustab";
    public static final String ACTION_VOTE_OPEN_VIP = "action_vote_openVIP";
    public static final String ACTION_CHANNEL_ALLLITEWOKERS = "action_channel_alllitewokers";
    public static final String ACTION_PLAY_SHAREBOX_SHARE = "action_play_sharebox_share";
    public static final String ACTION_MY_ATTENTION = "action_my_attention";
    public static final String ACTION_COMMENT_LIST_AVATAR = "action_comment_list_avatar";
    public static final String DOWNLOAD_YXZ_LIST_O = "download_yxz_list_o";
    public static final String CIRCLE_CIRCLELIST_RELEASE = "circle_circlelist_release";
    public static final String HONOR_T = "honor_t";
    public static final String ACTION_HOMEPAGE_ACHIEVEMENT_MORE = "action_homepage_achievement_more";
    public static final String CIRCLE_TAG = "circle_tag";
    public static final String ACTION_VOTE_GET_VIP = "action_vote_getVIP";
    /**
     * ACTION_LITEWORK_ values use the singular "action_litework_", while ACTION_LITEWORKS_ values
     * use "action_liteworks_". A prefix test on "action_liteworks_" therefore leaves out the
     * sorting and search constants, and ACTION_LITEPLAY_ forms a third group again.
     */
    public static final String ACTION_LITEWORK_SORTING = "action_litework_sorting";
    public static final String ACTION_PLAY_SHAREBOX_SAVE = "action_play_sharebox_save";
    public static final String MY_LOGIN = "my_login";
    public static final String ACTION_COMMENT_LIST_NAME = "action_comment_list_name";
    public static final String DOWNLOAD_YXZ_LIST_U = "download_yxz_list_u";
    public static final String CIRCLE_CIRCLELIST_JOIN = "circle_circlelist_join";
    public static final String HONOR_H_RECEIVE = "honor_h_receive";
    public static final String ACHIEVEMENT_LIST = "achievement_list";
    public static final String CIRCLE_BANNER = "circle_banner";
    public static final String ACTION_MY_OPEN_VIP = "action_my_openVIP";
    public static final String ACTION_LITEWORK_SEARCH = "action_litework_search";
    public static final String ACTION_ACTIVITY_SHAREBOX_SHARE = "action_activity_sharebox_share";
    public static final String MY_PROFILE = "my_profile";
    public static final String ACTION_COMMENT_DETAILS_DELETE = "action_comment_details_delete";
    public static final String DOWNLOAD_YXZ_LIST = "download_yxz_list";
    public static final String CIRCLE_CIRCLELIST_HOST = "circle_circlelist_host";
    public static final String HONOR_H_LIST = "honor_h_list";
    public static final String ACTION_HOMEPAGE_ACHIEVEMENT = "action_homepage_achievement";
    public static final String CIRCLE_SQUARE_SPECIALRECOMMEND = "circle_square_specialrecommend";
    public static final String ACTION_MY_GET_VIP = "action_my_getVIP";
    public static final String ACTION_HOMEPAGE_WORKS = "action_homepage_works";
    public static final String ACTION_ACTIVITY_SHAREBOX_SAVE = "action_activity_sharebox_save";
    public static final String MY_FEEDBACK = "my_feedback";
    public static final String ACTION_COMMENT_DELETE_Y = "action_comment_delete_y";
    public static final String DOWNLOAD_XZRW_PLAYER_U = "download_xzrw_player_u";
    public static final String CIRCLE_QUIT = "circle_quit";
    public static final String H_SEE = "h_see";
    public static final String ACTION_MY_MALL = "action_my_mall";
    public static final String DOWNLOAD_XZRW_UPDATE_M_ALLUPDATE = "download_xzrw_update_m_allupdate";
    /**
     * ACTION_VIP_RECHARGE_ values begin "action_VIPrecharge_", with "VIP" in uppercase and no
     * underscore before "recharge". The identifier therefore has one more separator than the
     * value, and the _RECORD and _GET_VIP constants follow the same pattern.
     */
    public static final String ACTION_VIP_RECHARGE_OPEN_VIP = "action_VIPrecharge_openVIP";
    public static final String ACTION_HOMEPAGE_LITEWORKS = "action_homepage_liteworks";
    public static final String ACTION_LITECHANNEL_MORE = "action_litechannel_more";
    public static final String MY_SETTINGS = "my_settings";
    public static final String ACTION_COMMENT_DELETE_N = "action_comment_delete_n";
    public static final String DOWNLOAD_XZRW_LIST_O = "download_xzrw_list_o";
    public static final String CIRCLE_CIRCLELIST_NEW = "circle_circlelist_new";
    /**
     * T_SEE holds "T_see" with an uppercase first letter, whereas H_SEE and H_SEE_DETAILS begin
     * with a lowercase "h_". The values are kept exactly as declared and are not case-folded
     * anywhere in this class.
     */
    public static final String T_SEE = "T_see";
    public static final String ACTION_WORKS_ACHIEVEMENT = "action_works_achievement";
    public static final String DOWNLOAD_XZRW_UPDATE_M_ALLUPDATE_CANCEL = "download_xzrw_update_m_allupdate_cancel";
    public static final String ACTION_VIP_RECHARGE_RECORD = "action_VIPrecharge_record";
    public static final String ACTION_HOMEPAGE_TOPICS = "action_homepage_topics";
    public static final String ACTION_LITECHANNEL_CHANGE = "action_litechannel_change";
    public static final String SETTINGS_INTRO = "settings_intro";
    public static final String ACTION_MY_HOMEPAGE = "action_my_homepage";
    public static final String DOWNLOAD_XZRW_LIST_OPEN = "download_xzrw_list_open";
    public static final String CIRCLE_CIRCLELIST_POPULAR = "circle_circlelist_popular";
    public static final String H_SEE_DETAILS = "h_see_details";
    public static final String ACTION_WORKS_ACHIEVEMENT_LOGIN = "action_works_achievement_login";
    public static final String DOWNLOAD_XZRW_UPDATE_M_ALLUPDATE_DOWNLOAD = "download_xzrw_update_m_allupdate_download";
    public static final String ACTION_VIP_RECHARGE_GET_VIP = "action_VIPrecharge_getVIP";
    public static final String ACTION_CREATION_TAB = "action_creation_tab";
    /**
     * The ACTION_LITECHANNEL_ constants (WORK, MORE, CHANGE, BANNER) are also spread through the
     * block. Declaration order has no effect on any value or on TrackEvent's behaviour, so a new
     * constant can be added anywhere in this list.
     */
    public static final String ACTION_LITECHANNEL_BANNER = "action_litechannel_banner";
}
