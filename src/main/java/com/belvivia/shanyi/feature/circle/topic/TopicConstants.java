/*
 * Gathers fixed values shared by the topic and circle screens: site and share URL prefixes, cache
 * keys for saved rich content and circle tags, paging and length limits, a refresh interval,
 * intent extra keys and HTML pieces for building topic content. The share and page prefixes are
 * completed by appending an id, so TOPIC_SHARE_URL followed by "42" ends in "&id=42". An image tag
 * is built as HTML_IMAGE_PREFIX, then the image reference, then one of the two closings, which
 * differ only in ending with a newline character or with HTML_BREAK. HTML_IMAGE_OPEN_PREFIX is
 * HTML_BREAK followed by HTML_IMAGE_PREFIX. REFRESH_INTERVAL_MILLIS is 60 × 1000 = 60,000 ms, one
 * minute.
 */
package com.belvivia.shanyi.feature.circle.topic;

/**
 * The class is final with a private constructor, so it only carries static constants and can be
 * neither instantiated nor subclassed.
 */
public final class TopicConstants {

    /**
     * Private, so callers can only use the static fields.
     */
    private TopicConstants() {
    }
    /**
     * 人气排行网址。
     */
    public static final String POPULARITY_RANK_URL = "http://www.portal.example/rank/popularity/total/";
    /**
     * 资讯网址。
     */
    public static final String NEWS_URL = "http://www.portal.example/news/";

    /**
     * 分页页大小。
     */
    public static final int PAGE_SIZE = 30;

    /**
     * 缓存中保存富文本内容（话题）的键。
     */
    public static final String KEY_SAVE_RICH_CONTENT = "save_topic_rich_content";

    /**
     * 缓存中保存圈子标签（话题）的键。
     */
    public static final String KEY_SAVE_CIRCLE_TAGS = "save_topic_circle_tags";

    /**
     * 列表网址。
     */
    public static final String LIST_URL = "http://www.portal.example/list/";

    /**
     * 作者页网址前缀。
     */
    public static final String AUTHOR_URL_PREFIX = "http://my.portal.example/author/";

    /**
     * 圈子排行榜网址。
     */
    public static final String CIRCLE_RANK_URL = "http://qz.portal-test.example/circleRank.html";
    /**
     * 日历网址。
     */
    public static final String CALENDAR_URL = "http://www.portal.example/calendar.html";

    /**
     * 作品网址。
     */
    public static final String WORK_URL = "http://www.portal.example/work/";

    /**
     * 话题网址，后接话题ID。
     */
    public static final String TOPIC_URL = "http://qz.portal-test.example/topic/";

    /**
     * 话题分享URL，后接话题ID。
     */
    public static final String TOPIC_SHARE_URL = "http://qz.portal-test.example/?m=topic&op=index&ac=share&id=";

    /**
     * 评论分享URL，后接评论ID。
     */
    public static final String COMMENT_SHARE_URL = "http://qz.portal-test.example/?m=comment&op=comment&ac=share&id=";

    /**
     * 圈子分享URL，后接圈子ID。
     */
    public static final String CIRCLE_SHARE_URL = "http://qz.portal-test.example/?m=circle&op=circle&ac=share&id=";

    /**
     * 圈子网址。
     */

    public static final String CIRCLE_URL = "http://qz.portal-test.example/circle/";

    /**
     * 圈子站点网址。
     */
    public static final String SITE_URL = "http://qz.portal-test.example/";


    /**
     * 换行
     */
    public static final String HTML_BREAK = "<br />";
    /**
     * 图片标签开头。
     */
    public final static String HTML_IMAGE_PREFIX = "<img src=\"<{";
    /**
     * 大图标签结尾（换行符）。
     */
    public final static String HTML_IMAGE_CLOSE_NEWLINE = "}>\" bigtag=\"bigTag\"/>\n";

    /**
     * 大图标签结尾（换行标签）。
     */

    public final static String HTML_IMAGE_CLOSE_BREAK = "}>\" bigtag=\"bigTag\"/><br />";

    /**
     * 换行加图片标签开头。
     */

    public final static String HTML_IMAGE_OPEN_PREFIX = "<br /><img src=\"<{";

    /**
     * 标题最大长度。
     */
    public static final int MAX_TITLE_LENGTH = 1000;

    /**
     * 内容最大长度。
     */
    public static final int MAX_CONTENT_LENGTH = 2000;

    /**
     * 图片最大数量。
     */
    public static final int MAX_IMAGE_COUNT = 2;


    public static final int MAX_TAGS = 10;

    /**
     * 刷新间隔时间（毫秒）。
     */
    public final static int REFRESH_INTERVAL_MILLIS = 60 * 1000;

    /**
     * 话题ID
     */
    public final static String EXTRA_TOPIC_ID = "topic_id";

    /**
     * 话题标题
     */
    public final static String EXTRA_TOPIC_TITLE = "topic_title";

    /**
     * 楼层
     */
    public final static String EXTRA_FLOOR = "floor";

    /**
     * 是否前往回复页面
     */
    public final static String EXTRA_GO_REPLY_ITEM = "go_reply_item";

    /**
     * 楼主id
     */
    public final static String EXTRA_FLOOR_FIRST_UID = "floor_first_uid";

    /**
     * 是否圈子申诉话题
     */
    public final static String EXTRA_IS_APPEAL_STATUS = "is_appeal_status";
}
