/*
 * Holds the string constants that make up the app's deep-link scheme and route hosts, and sorts
 * hosts into two fixed groups. A static initializer fills PAGE_ROUTES and TAB_ROUTES once, when
 * the class loads. isPageRoute and isTabRoute then only test membership, so a host matches by
 * exact, case-sensitive string equality. UrlBuilder prefixes every link it builds with SCHEME
 * followed by "://".
 */
package com.belvivia.shanyi.route;

import androidx.collection.ArraySet;

public final class RouteTable {

    public static final String SCHEME = "lzj3000";
    public static final String INTENT_PREFIX = "intent://";
    public static final String APP_NAME = "shanyi";
    public static final String ACTION_SCHEME = "com.belvivia.shanyi.action.SCHEME";


    public static final String DOWNLOAD_UPDATE_LIST = "downloadUpdateList";
    public static final String CIRCLE_LIST = "circleList";
    public static final String QUIT = "quit";
    public static final String MENU = "menu";
    public static final String LOGIN = "login";
    public static final String UNLOCK_LOGIN = "unlocklogin";
    public static final String LOGOUT = "logout";
    public static final String MY = "my";
    public static final String CIRCLE = "circle";
    public static final String TOPIC = "topic";
    public static final String CIRCLE_TAG = "circleTag";

    public static final String INDEX = "index";
    public static final String PROFILE = "profile";
    public static final String RECHARGE = "recharge";
    public static final String ACHIEVEMENT_LIST = "achievementList";
    public static final String ACHIEVEMENT = "achievement";

    public static final String BADGE = "badge";
    public static final String PHOTO_FRAME = "photoframe";
    /**
     * Unlike the other constants, this is a host followed by a query: HONOR plus an id parameter
     * whose value equals PHOTO_FRAME. Only the bare HONOR string is a page route, so
     * isPageRoute(HONOR_PHOTO_FRAME) returns false.
     */
    public static final String HONOR_PHOTO_FRAME = "honor?id=photoframe";
    public static final String TITLE = "title";
    public static final String HONOR = "honor";
    public static final String GAME_RECORD = "gameRecord";

    public static final String TOPIC_COMMENT = "topicComment";
    public static final String GAME_COLLECTING = "gameCollecting";

    public static final String DOWNLOAD_LIST = "downloadList";
    public static final String LEADERBOARDS = "leaderboards";

    public static final String CODE_R = "R";
    public static final String CODE_G = "G";
    public static final String CODE_Z = "Z";
    public static final String CODE_J = "J";
    public static final String CODE_T = "T";

    public static final String DOWNLOADED = "downloaded";
    public static final String DOWNLOAD_TASK = "downloadTask";


    public static final String GAME_DETAIL = "gameDetail";
    public static final String QD_DETAIL = "qdDetail";
    public static final String GAME_COMMENT_POST = "gameCommentPost";
    public static final String GAME_COMMENT_DETAIL = "gameCommentDetail";

    public static final String GAME_TAG = "gameTag";
    public static final String ALL_TAG = "allTag";
    public static final String ACTIVE_TAG = "activetTag";

    public static final String LATEST_WORKS = "latestWorks";
    public static final String HOTTEST_WORK = "hottestWork";
    public static final String RECOMMENDED_LIST = "recommendedlist";
    public static final String RECENT_RELEASE = "recentRelease";
    public static final String GAME_COMMENT = "gameComment";

    public static final String INFORMATION_WORK = "informationWork";

    public static final String PARTY = "party";
    public static final String LITE_GAME_TAG = "liteGameTag";
    public static final String GAME_COMMENT_GOOD = "gameCommentGood";


    public static final String USER_ALL_WORKS = "userAllWorks";//作者主页
    public static final String ATTENTION = "attention";//关注
    public static final String NEWS_LIKE = "newsLike";//消息-赞
    public static final String NEWS_COMMENT = "newsConmment";//消息-评论
    public static final String USER_HOME = "userHome";//用户主页
    public static final String NEWS_NOTICE = "newsNotice";//消息-公告
    public static final String MY_ACCOUNT = "myAccount";//我的账号
    public static final String ONE_ZHE = "1zhe";
    public static final String CIRCLE_DETAIL = "circleDetail";//同人圈详情
    public static final String TIME_CONVERSION = "timeConversion";
    public static final String CALENDAR = "calendar";// 日历
    public static final String INFORMATION_LIST = "informationList";//攻略
    public static final String MY_STAR = "myStar";//我的善星
    public static final String MY_COIN = "myCoin";//我的善币
    public static final String INVITE_FRIEND = "inviteFriend";// 召唤新人
    public static final String SIGN_IN = "signIn";// 签到
    public static final String GAME_LOG = "gameLog";// 游戏日志
    public static final String GAME_LIST = "game_list"; //游戏库
    public static final String MY_GRADE = "myGrade";// 我的成长值
    public static final String VOTE = "vote";//vote页面
    public static final String MY_VOTE = "myVote";// 我的评选
    public static final String MY_COUPON = "myCoupon";// 优惠券
    public static final String COUPON_CENTER = "couponCenter";// 优惠券中心

    /**
     * Matching is case-sensitive, so this exact lowercase value is what isPageRoute accepts.
     * "myCircles" would not match.
     */
    public static final String MY_CIRCLES = "mycircles";

    public static final String MORE = "more";
    public static final String ROLE_LIST = "roleList";
    public static final String NOVICE_GAME_TAG = "NoviceGameTag";
    public static final String TAG_RANKING = "tagranking";
    public static final String CHANNEL = "channel";

    public static final String TOPIC_DETAIL = "topicDetail";
    public static final String NOVICE_PREFERENTIAL = "novicepreferential";

    public static final String EDIT_CHANNEL = "editChannel";

    public static final String MOBILE_MAKER = "mobileMaker";
    public static final String TEENAGE = "teenage";
    public static final String NEW_USER_GAME = "newUserGame";

    public static final String LITE_CATEGORY = "liteCategory";
    public static final String LITE_CATEGORY_DETAIL = "liteCategoryDetail";

    public static final String MESSAGE = "message";// 消息中心

    /**
     * Holds 20 hosts after the static block runs. Being private and written only in that block, it
     * is read-only for the rest of the app's life.
     */
    private static final ArraySet<String> PAGE_ROUTES = new ArraySet<>();

    /**
     * The constructor argument is only an initial capacity. The static block adds seven hosts, and
     * ArraySet grows to hold them.
     */
    private static final ArraySet<String> TAB_ROUTES = new ArraySet<>(4);

    /**
     * The private constructor, together with the final class, means the table can only be used
     * through its static members.
     */
    private RouteTable() {

    }

    static {
        PAGE_ROUTES.add(RouteTable.PROFILE);
        PAGE_ROUTES.add(RouteTable.GAME_COMMENT_POST);
        PAGE_ROUTES.add(RouteTable.NEWS_LIKE);
        PAGE_ROUTES.add(RouteTable.NEWS_COMMENT);
        PAGE_ROUTES.add(RouteTable.NEWS_NOTICE);
        PAGE_ROUTES.add(RouteTable.MY_ACCOUNT);
        PAGE_ROUTES.add(RouteTable.ONE_ZHE);
        PAGE_ROUTES.add(RouteTable.TIME_CONVERSION);
        PAGE_ROUTES.add(RouteTable.MY_STAR);
        PAGE_ROUTES.add(RouteTable.MY_COIN);
        PAGE_ROUTES.add(RouteTable.INVITE_FRIEND);
        PAGE_ROUTES.add(RouteTable.SIGN_IN);
        PAGE_ROUTES.add(RouteTable.MY_GRADE);
        PAGE_ROUTES.add(RouteTable.MY_COUPON);
        PAGE_ROUTES.add(RouteTable.COUPON_CENTER);
        PAGE_ROUTES.add(RouteTable.HONOR);
        PAGE_ROUTES.add(RouteTable.MY_CIRCLES);
        PAGE_ROUTES.add(RouteTable.NOVICE_PREFERENTIAL);

        PAGE_ROUTES.add(RouteTable.EDIT_CHANNEL);
        PAGE_ROUTES.add(RouteTable.MESSAGE);

        TAB_ROUTES.add(RouteTable.INDEX);
        TAB_ROUTES.add(RouteTable.GAME_RECORD);
        TAB_ROUTES.add(RouteTable.GAME_COLLECTING);
        TAB_ROUTES.add(RouteTable.CIRCLE);
        TAB_ROUTES.add(RouteTable.TOPIC);
        TAB_ROUTES.add(RouteTable.CIRCLE_TAG);
        TAB_ROUTES.add(RouteTable.MY);
    }

    /**
     * Returns true only for a host added to PAGE_ROUTES above. For example, isPageRoute("myStar")
     * is true and isPageRoute("gameDetail") is false.
     */
    public static boolean isPageRoute(String host) {
        return PAGE_ROUTES.contains(host);
    }

    /**
     * Matches whole strings only. isTabRoute("my") is true, but isTabRoute("myStar") is false;
     * "myStar" is a page route instead. A host can also be in neither set.
     */
    public static boolean isTabRoute(String host) {
        return TAB_ROUTES.contains(host);
    }
}
