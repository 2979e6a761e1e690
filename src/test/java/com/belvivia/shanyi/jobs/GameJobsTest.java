/*
 * Robolectric tests that drive the app through an AppRobot and its test server, one job per test.
 * Each test opens an AppRobot in try-with-resources and queues replies with put, putError or
 * putFile before the page that asks for them opens. It then reaches the detail page or the player
 * through AppNavigator, acts on views or on the player's JS bridge, and advances or settles the
 * robot's clock. Finally it checks the requests the server recorded, the dumped window text,
 * toasts and the last JavaScript the app ran. The helpers chain: askToUnlock calls openPlayer,
 * which calls openDetail, which calls robot.launch. So login and reply setup must come before
 * these calls.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.feature.app.browser.BrowserJsInterface;
import com.belvivia.shanyi.feature.game.detail.activity.GameDetailActivity;
import com.belvivia.shanyi.feature.game.detail.comment.GameCommentFragment;
import com.belvivia.shanyi.feature.game.role.list.RoleListActivity;
import com.belvivia.shanyi.feature.game.tag.GameTagActivity;
import com.belvivia.shanyi.feature.information.work.WorkInformationListActivity;
import com.belvivia.shanyi.feature.user.achievement.AchievementActivity;
import com.belvivia.shanyi.feature.game.play.player.PlayGameLanActivity;
import com.belvivia.shanyi.feature.game.play.player.PlayGamePortraitActivity;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;

import backend.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Jobs C1-C7: a work's detail page, collecting, downloading and playing it, unlocking
 * chapters, gifts and the contribution ranking. The detail page is opened from the main screen by
 * the router call an index card makes (openGameDetail); reply data: game_info/index/game_detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameJobsTest {

    /** Each test starts as a fresh install: no account, no downloads or gifts held in memory. */
    @Before
    public void freshApp() throws Exception {
        // Clears the static "instance" field of three singletons by reflection, so a login,
        // download or gift state from an earlier test in the same JVM does not carry over.
        // set(null, null) works because the receiver is ignored for a static field. If any class
        // lacks a field of that name, getDeclaredField throws and every test fails at setup.
        for (Class<?> type : Arrays.asList(AccountManager.class, DownloadManager2.class, GiftManager.class)) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * The dump serves both as the text the tests search and as their assertion message. The tests
     * match texts wrapped in double quotes, and once an id written as #all_star in front of its
     * quoted text.
     */
    private static String text(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    private static void click(AppRobot robot, View view) {
        // Checking for null first makes a missing view fail as an assertion with no
        // NullPointerException; settle then lets the work the click posted run before the caller
        // looks at the result.
        assertNotNull(view);
        view.performClick();
        robot.settle();
    }

    /** From the launcher to the main screen, then to work 101's detail page as its index card does. */
    private static Activity openDetail(AppRobot robot) throws Exception {
        // Work 101 is the id the default detail reply and the other helpers' URLs and assertions
        // are written for.
        return openDetail(robot, 101);
    }

    private static Activity openDetail(AppRobot robot, int id) throws Exception {
        // The router call goes through the main screen's activity, so robot.next(main) is the page
        // that activity started. The assertion message uses String.valueOf so that a null page
        // prints as "null".
        Activity main = robot.launch();
        new AppNavigator(main).openGameDetail(id);
        robot.settle();
        Activity detail = robot.next(main);
        assertTrue(String.valueOf(detail), detail instanceof GameDetailActivity);
        return detail;
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * tree holds none; callers pass null on to shadowOf without checking.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Work 101 played online from its detail page, as the detail page's "open online" does. */
    private static Activity openPlayer(AppRobot robot) throws Exception {
        // An empty query leaves the play url as /play/101?gid=101.
        return openPlayer(robot, "");
    }

    /** The same with more query parameters of the work's play url (&vertical=1: a portrait work). */
    private static Activity openPlayer(AppRobot robot, String query) throws Exception {
        Activity detail = openDetail(robot);
        // The query is appended straight after gid=101, so a non-empty query must start with "&",
        // as in "&vertical=1". The url uses the test server's base url, so page loads are recorded
        // there.
        new AppNavigator(detail).playGame(robot.server.baseUrl() + "/play/101?gid=101" + query, "示例作品一", false);
        robot.settle();
        return robot.next(detail);
    }

    /**
     * Logged in as user 2001, the work's page in the player asks to unlock chapter c1 of work 101
     * through the JS bridge; the unlock check replies with {@code check}.
     */
    private static Activity askToUnlock(AppRobot robot, String check) throws Exception {
        // Login and the check reply come before openPlayer, so both are in place when the bridge
        // call asks. The 500 ms advance gives the check's reply time to open the pay sheet that
        // the callers then look up.
        AppRobot.login(2001);
        robot.server.put("consume/index/check_chapter_unlock", check);
        Activity player = openPlayer(robot);
        bridge(player).unlock("101", "c1", 10, "onUnlock", 10);
        robot.advance(500);
        return player;
    }

    /** The player page's JS bridge, through which the work's page calls the app. */
    private static BrowserJsInterface bridge(Activity player) {
        WebView web = findWebView(player.getWindow().getDecorView());
        // The bridge is the object the WebView registered under the name "app"; the cast fails if
        // another type was registered.
        return (BrowserJsInterface) shadowOf(web).getJavascriptInterface("app");
    }

    /** The last call the app made into the player's page. */
    private static String lastJs(Activity player) {
        return shadowOf(findWebView(player.getWindow().getDecorView())).getLastEvaluatedJavascript();
    }

    /** The open pay sheet's window. */
    private static View paySheet(Activity player) {
        // The sheet is found by its fragment tag in the player's support fragment manager, so the
        // player must be a FragmentActivity. The assertion fails when no sheet was opened.
        DialogFragment pay = (DialogFragment) ((FragmentActivity) player).getSupportFragmentManager()
                .findFragmentByTag("PaySelectorFragment");
        assertNotNull(pay);
        return pay.getDialog().getWindow().getDecorView();
    }

    /**
     * The pay sheet shows one page at a time, with that page's rows and buttons: the choice of ways
     * (choosing) or the pay page; the page stands on an opaque plate, since the window is transparent.
     */
    private static void assertPayPage(View sheet, boolean choosing) {
        // Each row's isShown is compared with choosing; isShown is true only when the view and all
        // its ancestors are visible.
        String shown = AppRobot.dump(sheet);
        assertEquals(shown, choosing, sheet.findViewById(R.id.work_pay_selected_page).isShown());
        assertEquals(shown, choosing, sheet.findViewById(R.id.star_pay_rel).isShown());
        assertEquals(shown, choosing, sheet.findViewById(R.id.sure_selected).isShown());
        assertEquals(shown, !choosing, sheet.findViewById(R.id.work_pay_page).isShown());
        assertEquals(shown, !choosing, sheet.findViewById(R.id.sure_pay).isShown());
        View view = sheet.findViewById(choosing ? R.id.work_pay_selected_page : R.id.work_pay_page);
        // Walks up from the visible page to the first ancestor whose background is not
        // PixelFormat.TRANSPARENT; a translucent background counts as a plate. If the walk reaches
        // the window's root, whose parent is not a View, the assertion fails.
        while (view.getBackground() == null || view.getBackground().getOpacity() == PixelFormat.TRANSPARENT) {
            assertTrue("no plate under the pay sheet", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
    }

    /** The coloured part of the pay sheet's title. */
    private static String colouredTitle(View sheet) {
        // Expects exactly one foreground colour span and returns the text it covers. For example,
        // a title that colours "30鲨星" returns "30鲨星".
        Spanned title = (Spanned) ((TextView) sheet.findViewById(R.id.work_pay_title)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString();
    }

    /** The view with this id inside the detail tab's list (the work's info row). */
    private static View infoView(Activity detail, int id) {
        RecyclerView list = detail.findViewById(R.id.collection);
        // getChildAt(0) is the first child the list has laid out, so this finds the info row only
        // while the list is still at its top.
        return list.getChildAt(0).findViewById(id);
    }

    /** Work 7301 of src/test/resources/works: roles, news, an update log, a poll and three achievements. */
    private static Activity openWork7301(AppRobot robot) throws Exception {
        // The path is relative to the working directory, so the tests must run from the module's
        // directory. The reply replaces the default detail reply before the page asks for it.
        robot.server.put("game_info/index/game_detail", new String(
                Files.readAllBytes(Paths.get("src/test/resources/works/7301.json")), StandardCharsets.UTF_8));
        return openDetail(robot, 7301);
    }

    /** Scrolls the detail tab's list down, frame by frame, until a row shows this text; returns that view. */
    private static TextView scrollTo(AppRobot robot, Activity detail, String label) {
        RecyclerView list = detail.findViewById(R.id.collection);
        TextView found = AppRobot.findText(list, label);
        // Up to 15 steps of 300 px, so at most 4500 px below the starting position. Each step
        // advances the clock 100 ms so the list can lay out the rows that came into view. The list
        // only ever scrolls down here.
        for (int i = 0; i < 15 && found == null; i++) {
            list.scrollBy(0, 300);
            robot.advance(100);
            found = AppRobot.findText(list, label);
        }
        assertNotNull("no \"" + label + "\" in\n" + AppRobot.dump(list), found);
        return found;
    }

    /** Taps the detail tab's row that shows this text and returns the page it opens. */
    private static Activity openRow(AppRobot robot, Activity detail, String label) throws Exception {
        View row = scrollTo(robot, detail, label);
        // Climbs from the text view to the first ancestor with a click listener. If none has one,
        // casting the window root's parent to View throws ClassCastException.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(robot, row);
        // The page the click started from the detail page.
        return robot.next(detail);
    }

    @Test
    public void c1_aWorkWithAchievementsAndItsMoreRows() throws Exception {
        // Closing the robot at the end of the block runs even when an assertion fails.
        try (AppRobot robot = new AppRobot()) {
            Activity detail = openWork7301(robot);
            Activity roles = openRow(robot, detail, "查看全部角色");
            assertTrue(String.valueOf(roles), roles instanceof RoleListActivity);
            // The game_id in the role list request shows the row passed on the work's id, 7301,
            // and not the default 101.
            assertEquals("7301", robot.server.lastRequest("game_info/role/role_list").param("game_id"));
            // the achievements row lays out its badges as it comes into view
            scrollTo(robot, detail, "作品成就（1/3）");
            // Because scrollTo only scrolls down, these labels are expected in this order down the
            // list, and the achievement rows have to be laid out before "查看全部" is looked for.
            scrollTo(robot, detail, "真结局");
            Activity achievements = openRow(robot, detail, "查看全部");
            assertTrue(String.valueOf(achievements), achievements instanceof AchievementActivity);
            assertEquals("7301", robot.server.lastRequest("user/achievement/game_achievements").param("game_id"));
            Activity news = openRow(robot, detail, "更多作品资讯");
            assertTrue(String.valueOf(news), news instanceof WorkInformationListActivity);
            assertEquals("7301", robot.server.lastRequest("zixun/index/work_news").param("game_id"));
        }
    }

    @Test
    public void c1_detailPageShowsTheWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity detail = openDetail(robot);
            // The detail page requests the work by the id the router was given, under the
            // parameter gid.
            assertEquals("101", robot.server.lastRequest("game_info/index/game_detail").param("gid"));
            String shown = text(detail);
            // The title is checked with shows, while the other texts are matched as quoted entries
            // in the dump.
            assertTrue(shown, AppRobot.shows(detail.getWindow().getDecorView(), "示例作品一"));
            assertTrue(shown, shown.contains("\"示例作品一的简介\""));
            assertTrue(shown, shown.contains("\"作者甲\""));
            assertTrue(shown, shown.contains("\"悬疑\""));
            // Words, popularity, size and contribution value, joined with " · " as one text, all
            // come from the default detail reply.
            assertTrue(shown, shown.contains("1.2万字 · 1200人气 · 1.5M · 300贡献值"));
            // the work's tag chip opens that tag's page
            Activity tag = openRow(robot, detail, "悬疑");
            assertTrue(String.valueOf(tag), tag instanceof GameTagActivity);
            // The tag id "7" comes from the detail reply's tag data, not from the text of the
            // chip.
            assertEquals("7", robot.server.lastRequest("game_info/index/tags_game_list").param("tag_ids"));
        }
    }

    @Test
    public void c1_aWorkWithCommentsShowsTheirCountAndListsThemAll() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Builds the reply from the default detail JSON by a regex swap of the empty hot
            // comment list and its zero total; \\s* allows any whitespace between the two fields.
            // If the file's text ever stops matching, replaceFirst changes nothing and only the
            // count assertion below fails.
            robot.server.put("game_info/index/game_detail", new String(Files.readAllBytes(
                    Paths.get(AppRobot.DATA_DIR, "game_info/index/game_detail.json")), StandardCharsets.UTF_8)
                    .replaceFirst("\"hot_comment_list\": \\[\\],\\s*\"hot_comment_total\": 0",
                            "\"hot_comment_list\": [{\"id\": 801, \"uid\": 9002, \"type\": 1, \"nickname\": \"读者小满\","
                            + " \"content\": \"悬念留得刚好。\"}], \"hot_comment_total\": 12"));
            Activity detail = openDetail(robot);
            // The count shown is hot_comment_total, 12, not the one comment in the list.
            assertTrue(text(detail), AppRobot.shows(detail.getWindow().getDecorView(), "评论 (12)"));
            // The link's label also uses the total, 12.
            Activity comments = openRow(robot, detail, "查看全部12条评论");
            assertEquals("101", robot.server.lastRequest("comment/index/list").param("game_id"));
            // The full list comes from the comment/index/list reply, so its text differs from the
            // single hot comment in the detail reply.
            assertTrue(text(comments), text(comments).contains("结尾的信让我哭了。"));
        }
    }

    /** The comments tab after a second page was loaded, another sort picked, and "all" picked again. */
    @Test
    public void c1_aSortPickedAgainShowsItsFirstPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The first page says more is true, which is what lets the list ask for another page
            // later.
            robot.server.put("comment/index/list", "{\"comment_list\":{\"more\":true,\"page\":1,\"total\":3,\"list\":["
                    + "{\"id\":811,\"uid\":9002,\"type\":1,\"nickname\":\"读者小满\",\"content\":\"第一页的评论。\"}]}}");
            Activity detail = openDetail(robot);
            ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
            robot.settle();
            RecyclerView list = null;
            // Looks through the child fragments of every fragment the detail page holds; if
            // several comment fragments matched, the last one would be used.
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof GameCommentFragment) {
                        list = child.getView().findViewById(R.id.collection);
                    }
                }
            }
            assertNotNull(list);
            assertTrue(AppRobot.dump(list), AppRobot.shows(list, "第一页的评论。"));
            // The reply is swapped before the scroll, so the next request gets the second page
            // with more set to false.
            robot.server.put("comment/index/list", "{\"comment_list\":{\"more\":false,\"page\":2,\"total\":3,\"list\":["
                    + "{\"id\":812,\"uid\":9003,\"type\":1,\"nickname\":\"阿澈\",\"content\":\"第二页的评论。\"}]}}");
            // scrolled to the end, the list loads its next page
            list.smoothScrollBy(0, 100000);
            robot.settle();
            // The page parameter of the last list request shows the list asked for page 2.
            assertEquals("2", robot.server.lastRequest("comment/index/list").param("page"));
            assertTrue(AppRobot.dump(list), AppRobot.shows(list, "第二页的评论。"));
            // the comments tab again opens the sort popup: "good", then "all"
            for (int sort : new int[]{R.id.comment_good, R.id.comment_all}) {
                ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
                robot.settle();
                shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(sort).performClick();
                robot.settle();
            }
            // The server still answers with the second-page reply at this point, yet the first
            // page's comment must be shown in the list again.
            assertTrue(AppRobot.dump(list), AppRobot.shows(list, "第一页的评论。"));
        }
    }

    @Test
    public void c2_collectTheWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // A logged-in user is needed; each test starts with no account after freshApp.
            AppRobot.login(2001);
            Activity detail = openDetail(robot);
            click(robot, detail.findViewById(R.id.collect));
            // The collect button sends the work's id as the parameter id.
            assertEquals("101", robot.server.lastRequest("user/collections/add_collection").param("id"));
        }
    }

    @Test
    public void c7_contributionRanking() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity detail = openDetail(robot);
            // The contribution view sits in the info row, the first child of the detail tab's
            // list.
            click(robot, infoView(detail, R.id.game_contribution));
            Activity rank = robot.next(detail);
            assertNotNull(rank);
            assertEquals("101", robot.server.lastRequest("consume/gift/contribution_rank").param("game_id"));
            String shown = text(rank);
            // The ranking page's text comes from the contribution_rank reply.
            assertTrue(shown, shown.contains("\"头号粉丝\""));
        }
    }

    @Test
    public void c4_playTheWorkOnline() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            Activity detail = openDetail(robot);
            // With no download recorded, the right button offers online play.
            TextView online = detail.findViewById(R.id.right_btn);
            assertEquals("在线打开", online.getText().toString());
            click(robot, online);
            Activity player = robot.next(detail);
            assertTrue(String.valueOf(player), player instanceof PlayGameLanActivity);
            // Opening the player also records a history entry for the work.
            assertEquals("101", robot.server.lastRequest("user/history_record/add_history_record").param("game_id"));
            String loaded = shadowOf(findWebView(player.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(robot.server.baseUrl() + "/play/101?gid=101"));
            // The loaded url carries the logged-in user's uid and token on top of the play url.
            assertTrue(loaded, loaded.contains("uid=2001") && loaded.contains("token=tok-2001"));
            // the player's menu (its author from user_collection_game): back closes the play
            // guide, back again opens the menu
            robot.advance(500);
            // The first back closes the play guide and the second opens the menu, as the comment
            // above describes.
            player.onBackPressed();
            player.onBackPressed();
            robot.settle();
            click(robot, player.findViewById(R.id.add_fans));
            // The followed uid, 1001, is the author from the reply data, not the logged-in user.
            assertEquals("1001", robot.server.lastRequest("user/attention/follow").param("follow_uid"));
            // The click listener is on the parent of the "收藏" text, not on the text view.
            click(robot, (View) AppRobot.findText(player.findViewById(R.id.player_menus), "收藏").getParent());
            assertEquals("101", robot.server.lastRequest("user/collections/add_collection").param("id"));
            // The menu's label changes to "已收藏" once the collection request has gone out.
            assertTrue(text(player), AppRobot.shows(player.findViewById(R.id.player_menus), "已收藏"));
            // 重新开始, confirmed, restarts the work in its page
            click(robot, player.findViewById(R.id.game_restart));
            // The restart needs the confirm button of the latest dialog before it reaches the
            // page.
            click(robot, ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_confirm));
            // The restart is run in the page as the JavaScript call restart().
            assertEquals("restart()", lastJs(player));
        }
    }

    @Test
    public void c4_aFreeChapterThatHasEndedLeavesNoCountdownInThePlayer() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            // The free chapter reply lists one entry, chapter c1 for user 2001, with an over_at
            // that the test treats as already ended.
            robot.server.put("consume/index/free_chapter_list",
                    "[{\"chapter_name\":\"第一章\",\"coupon_id\":1,\"over_at\":1,\"chapter_uuid\":\"c1\",\"uid\":2001}]");
            Activity player = openPlayer(robot);
            assertTrue(String.valueOf(player), player instanceof PlayGameLanActivity);
            // the countdown view would join the page 3 s later; its chapter has already ended
            robot.advance(3500);
            // No view with the collection id has joined the player's window after the 3.5 s.
            assertNull(player.findViewById(R.id.collection));
        }
    }

    @Test
    public void c4_theWorksMusicPausesWhileAPageCoversThePlayer() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            List<MediaPlayer> players = new ArrayList<>();
            // The listener records each MediaPlayer as it is created, so players.get(0) is the
            // first one made after this line.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
            String music = robot.server.baseUrl() + "/res/101/bgm.mp3";
            // Robolectric's media player shadow needs info registered for a data source before
            // that source can be used; this gives the music a duration of 600000 ms and a
            // preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(600000, 0));
            AppRobot.login(2001);
            Activity player = openPlayer(robot);
            bridge(player).playMusic(music, true);
            // The music must be playing straight after the bridge call, without advancing the
            // clock.
            assertTrue(players.get(0).isPlaying());
            // the menu's 评论 opens the work's comments over the player; back returns to it
            robot.advance(500);
            player.onBackPressed();
            player.onBackPressed();
            robot.settle();
            click(robot, (View) AppRobot.findText(player.findViewById(R.id.player_menus), "评论").getParent());
            // robot.over returns the page that opened over the player; the player stays beneath
            // it.
            Activity comments = robot.over(player);
            // The music pauses while the comments page covers the player.
            assertFalse(players.get(0).isPlaying());
            robot.back(comments, player);
            // Returning from the comments page resumes the music.
            assertTrue(players.get(0).isPlaying());
        }
    }

    @Test
    public void c6_giveAGiftToTheWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            // Makes the app's downloads reach the test server, so the gift files can be fetched.
            AppRobot.serveDownloads();
            robot.server.put("consume/index/gift_reward", "{\"reward_msg\":\"感谢支持\"}");
            Activity detail = openDetail(robot);
            // The gift view sits in the info row; a click asks for the gift settings of work 101.
            click(robot, infoView(detail, R.id.game_send_gift));
            assertEquals("101", robot.server.lastRequest("consume/gift/gift_setting").param("game_id"));
            FragmentManager fragments = ((FragmentActivity) detail).getSupportFragmentManager();
            // the gift window opens once the gifts' animation files are downloaded (event 7)
            for (int i = 0; i < 10 && fragments.findFragmentByTag("GiftDialogFragment") == null; i++) {
                robot.advance(500);
            }
            Fragment gifts = fragments.findFragmentByTag("GiftDialogFragment");
            String shown = AppRobot.dump(gifts.getView());
            // The gift's name and price, and the held balance under the #all_star id, come from
            // the gift setting reply.
            assertTrue(shown, shown.contains("\"小花\"") && shown.contains("\"10鲨星\""));
            assertTrue(shown, shown.contains("#all_star \"100\""));
            // ten gifts: the count reaching 10 plays the egg shell animation
            ((EditText) gifts.getView().findViewById(R.id.view_count_result)).setText("10");
            // The count field is set to 10 before send, so the request carries that count.
            click(robot, gifts.getView().findViewById(R.id.send));
            StubServer.Recorded given = robot.server.lastRequest("consume/index/gift_reward");
            assertEquals("101", given.param("game_id"));
            assertEquals("11", given.param("gift_id"));
            assertEquals("10", given.param("gift_num"));
            // The amount is count times price: 10 gifts at 10 each give 100.
            assertEquals("100", given.param("amount"));
        }
    }

    @Test
    public void c6_aGiftFileThatDoesNotUnpackIsReportedAsFailed() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            AppRobot.serveDownloads();
            // the gift's animation zip arrives cut short, so it can't be unpacked
            robot.server.putFile("/res/gift/11.zip", Arrays.copyOf(zip("1.png", "frame one of the gift"), 40));
            robot.server.put("consume/gift/gift_setting", "{\"gift_list\":[{\"id\":11,\"name\":\"小花\",\"price\":10,"
                    + "\"price_type\":1,\"update_time\":\"2026-12-01 00:00:00\",\"image_list\":[\"${base}/res/gift/11.zip\"]}],"
                    + "\"gift_backpack\":[],\"account_info\":{\"uid\":2001,\"game_coin_available\":100}}");
            Activity detail = openDetail(robot);
            click(robot, infoView(detail, R.id.game_send_gift));
            // Waits until the test server has seen a request for the gift's zip, failing if none
            // comes within the 5000 bound.
            assertTrue(robot.waitFor(() -> robot.server.requests().stream().anyMatch(r -> r.path.equals("/res/gift/11.zip")), 5000));
            // the gift window opens only for gifts whose files are ready
            robot.advance(3000);
            // The cut file leaves the gift without ready files, so no gift window fragment is
            // added.
            assertNull(((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("GiftDialogFragment"));
        }
    }

    /** A zip holding one file, as the resource server sends a work's package. */
    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream at the end of the block writes the archive's central
        // directory; the bytes are read only after that, so they form a complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Taps the detail page's left button until the page it opens starts: the page lets one tap of
     * that button through every 2 s of the real clock.
     */
    private static Activity tapUntilAPageStarts(AppRobot robot, Activity detail) throws Exception {
        // The lambda taps once per poll and stops as soon as a started activity is waiting.
        // peekNextStartedActivity looks without taking it, so robot.next can still return it after
        // settle.
        assertTrue(AppRobot.dump(detail.getWindow().getDecorView()), robot.waitFor(() -> {
            detail.findViewById(R.id.left_btn).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        }, 5000));
        robot.settle();
        return robot.next(detail);
    }

    @Test
    public void c3_downloadTheWorkAndOpenItOffline() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            AppRobot.serveDownloads();
            // The zip holds json/u7301.json, whose name matches the uuid u7301 listed for the
            // resource.
            byte[] pack = zip("json/u7301.json", "{}");
            robot.server.putFile("/res/7301/a.zip", pack);
            // Both size fields are set to the zip's real length. The resource list is a JSON
            // string nested in the reply, so its quotes carry escaped backslashes.
            robot.server.put("game_info/download/game_resource", "{\"result\":{\"total_size\":\"1.5M\",\"size\":"
                    + pack.length + ",\"zip_path\":\"${base}/res/7301/a.zip\",\"url\":\"${base}/res/7301\",\"resource\":"
                    + "\"[{\\\"url\\\":\\\"${base}/res/7301/a.zip\\\",\\\"size\\\":" + pack.length + ",\\\"md5\\\":\\\"0\\\","
                    + "\\\"type\\\":\\\"zip\\\",\\\"name\\\":\\\"a.zip\\\",\\\"uuid\\\":\\\"u7301\\\"}]\"}}");
            Activity detail = openWork7301(robot);
            TextView button = detail.findViewById(R.id.left_btn);
            // Before any download, the left button offers to download the resources.
            assertEquals("下载资源", button.getText().toString());
            click(robot, button);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            String asked = AppRobot.dump(confirm.getWindow().getDecorView());
            // The confirm dialog shows the reply's total_size, 1.5M.
            assertTrue(asked, asked.contains("下载需要1.5M"));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the player and the work's zip are fetched, the zip unpacked and the download recorded
            for (int i = 0; i < 30 && !"离线打开".contentEquals(button.getText()); i++) {
                robot.advance(500);
            }
            assertEquals(text(detail), "离线打开", button.getText().toString());
            assertEquals("7301", robot.server.lastRequest("game_info/download/game_resource").param("game_id"));
            assertTrue(robot.server.requests().stream().anyMatch(r -> r.path.equals("/res/7301/a.zip")));
            // A finished download is recorded on the server with the work's id.
            assertEquals("7301", robot.server.lastRequest("game_info/download/record").param("game_id"));
            // offline: the player opens the work from its local files, on this page and on the page opened again
            Activity player = tapUntilAPageStarts(robot, detail);
            String loaded = shadowOf(findWebView(player.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("file://") && loaded.contains("gid=7301") && loaded.contains("offline=1"));
            // Opening the detail page again from the player checks that the finished download is
            // still known to a new detail page.
            new AppNavigator(player).openGameDetail(7301);
            robot.settle();
            Activity again = robot.next(player);
            assertEquals("离线打开", ((TextView) again.findViewById(R.id.left_btn)).getText().toString());
            player = tapUntilAPageStarts(robot, again);
            loaded = shadowOf(findWebView(player.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("file://") && loaded.contains("gid=7301") && loaded.contains("offline=1"));
            // an unlocked chapter played offline: its resource is asked for
            robot.server.put("consume/index/check_chapter_unlock", "{\"is_unlock\":true}");
            // The bridge asks to unlock chapter c1 of work 7301, the work that was downloaded.
            bridge(player).unlock("7301", "c1", 10, "onUnlock", 10);
            robot.advance(500);
            // Played offline, an unlocked chapter makes the app ask for that chapter's resource by
            // its uuid.
            assertEquals("c1", robot.server.lastRequest("game_info/download/game_chapter_resource").param("chapter_uuid"));
        }
    }

    @Test
    public void c5_unlockAPaidChapterWithoutEnoughCoinsOffersARecharge() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity player = askToUnlock(robot,
                    "{\"amount\":10,\"game_coin_available\":100,\"payment_available\":0,\"is_unlock\":false}");
            StubServer.Recorded check = robot.server.lastRequest("consume/index/check_chapter_unlock");
            assertEquals("101", check.param("game_id"));
            // The unlock check carries the work and chapter that the bridge call named.
            assertEquals("c1", check.param("chapter_uuid"));
            View sheet = paySheet(player);
            String shown = AppRobot.dump(sheet);
            assertTrue(shown, shown.contains("\"解锁需要10闪币  我的闪币：0\"") && shown.contains("\"闪币不足\""));
            // With 0 coins held against 10 needed, pressing pay turns the button into "充值" and no
            // unlock request is sent.
            click(robot, sheet.findViewById(R.id.sure_pay));
            assertEquals("充值", ((TextView) sheet.findViewById(R.id.sure_pay)).getText().toString());
            assertFalse(robot.server.wasRequested("consume/index/chapter_unlock"));
        }
    }

    /** Chapter c1 of work 101 at 10 coins (8 on special), 30 stars; 50 coins and 100 stars held. */
    private static final String LOCKED_CHAPTER = "{\"amount\":10,\"discount_amount\":8,\"star_amount\":30,"
            + "\"game_coin_available\":100,\"payment_available\":50,\"is_unlock\":false}";

    @Test
    public void c5_unlockAChapterWithTheStarsChosenInThePaySheet() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // An empty object is the reply for a successful unlock.
            robot.server.put("consume/index/chapter_unlock", "{}");
            Activity player = askToUnlock(robot, LOCKED_CHAPTER);
            View sheet = paySheet(player);
            // The sheet shows the full price, 10, and the special price, 8, as one text.
            assertTrue(AppRobot.dump(sheet), AppRobot.shows(sheet, "限时特价解锁10闪币8闪币"));
            assertPayPage(sheet, false);
            // the pay-type row opens the choice of coins or stars in place of the pay page; stars are chosen
            click(robot, sheet.findViewById(R.id.work_pay_selected));
            assertPayPage(sheet, true);
            click(robot, sheet.findViewById(R.id.star_pay_rel));
            click(robot, sheet.findViewById(R.id.sure_selected));
            // After stars are confirmed, the sheet is back on the pay page.
            assertPayPage(sheet, false);
            String shown = AppRobot.dump(sheet);
            // Stars show the star price, 30, and 100 stars held, which comes from
            // game_coin_available.
            assertTrue(shown, shown.contains("\"解锁需要30鲨星\"") && shown.contains("\"我的鲨星：100\""));
            assertEquals("30鲨星", colouredTitle(sheet));
            click(robot, sheet.findViewById(R.id.sure_pay));
            StubServer.Recorded unlock = robot.server.lastRequest("consume/index/chapter_unlock");
            assertEquals("101", unlock.param("game_id"));
            assertEquals("c1", unlock.param("chapter_uuid"));
            assertEquals("30", unlock.param("amount"));
            // Paying with stars sends the star price, 30, with pay_type 1.
            assertEquals("1", unlock.param("pay_type"));
            // A successful unlock tells the page true.
            assertEquals("unlockChapterFinished(true)", lastJs(player));
        }
    }

    @Test
    public void c5_aRefusedUnlockShowsTheMessageAndFailsThePage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The unlock request is answered with status 500 and this message.
            robot.server.putError("consume/index/chapter_unlock", 500, "章节已下架");
            Activity player = askToUnlock(robot, LOCKED_CHAPTER);
            click(robot, paySheet(player).findViewById(R.id.sure_pay));
            StubServer.Recorded unlock = robot.server.lastRequest("consume/index/chapter_unlock");
            // Without choosing a way to pay, the sheet pays in coins (pay_type 0) at the special
            // price, 8, not at 10.
            assertEquals("8", unlock.param("amount"));
            assertEquals("0", unlock.param("pay_type"));
            assertEquals("章节已下架", AppRobot.toast());
            // A refused unlock tells the page false as well as showing the toast.
            assertEquals("unlockChapterFinished(false)", lastJs(player));
        }
    }

    @Test
    public void c5_cancellingThePaySheetTellsThePageNothingWasUnlocked() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity player = askToUnlock(robot, LOCKED_CHAPTER);
            click(robot, paySheet(player).findViewById(R.id.cancel_pay));
            // Cancelling tells the page false and sends no unlock request.
            assertEquals("unlockChapterFinished(false)", lastJs(player));
            assertFalse(robot.server.wasRequested("consume/index/chapter_unlock"));
        }
    }

    /** The page's mall item: 20 coins, 50 coins held. */
    private static final String MALL_ITEM = "{\"charge\":20,\"actualprice\":20,\"balance\":50}";

    @Test
    public void c5_buyAMallItemInTheWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            // An empty object is the reply for a successful purchase.
            robot.server.put("consume/index/opus_market", "{}");
            Activity player = openPlayer(robot);
            bridge(player).worksmall(MALL_ITEM);
            robot.settle();
            View sheet = paySheet(player);
            String shown = AppRobot.dump(sheet);
            // With no special price, the sheet asks for charge, 20, and shows balance, 50, as the
            // coins held.
            assertTrue(shown, shown.contains("\"购买需要20闪币\"") && shown.contains("\"我的闪币：50\""));
            assertEquals("20闪币", colouredTitle(sheet));
            click(robot, sheet.findViewById(R.id.sure_pay));
            StubServer.Recorded bought = robot.server.lastRequest("consume/index/opus_market");
            // The purchase request sends the JSON the page gave the bridge as mall_json,
            // unchanged.
            assertEquals(MALL_ITEM, bought.param("mall_json"));
            assertEquals("0", bought.param("pay_type"));
            // A successful purchase tells the page mallPay(1); a refused one, mallPay(0).
            assertEquals("mallPay(1)", lastJs(player));
        }
    }

    @Test
    public void c5_aMallItemOnSpecialShowsItsSpecialPrice() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            Activity player = openPlayer(robot);
            bridge(player).worksmall("{\"charge\":20,\"actualprice\":20,\"special_price\":15,\"balance\":50}");
            robot.settle();
            View sheet = paySheet(player);
            assertTrue(AppRobot.dump(sheet), AppRobot.shows(sheet, "该商品正在限时特价中，活动结束后将恢复原价，现在购买只需要15闪币"));
            // special_price, 15, replaces the charge of 20 in the text and in the coloured title.
            assertEquals("15闪币", colouredTitle(sheet));
        }
    }

    @Test
    public void c5_aPortraitWorkOpensThePortraitPaySheet() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            Activity player = openPlayer(robot, "&vertical=1");
            // vertical=1 in the play url opens the portrait player.
            assertTrue(String.valueOf(player), player instanceof PlayGamePortraitActivity);
            bridge(player).worksmall(MALL_ITEM);
            robot.settle();
            // the portrait sheet takes 9/10 of the screen's width (the landscape one 4/7)
            assertEquals(player.getResources().getDisplayMetrics().widthPixels / 10 * 9,
                    ((WindowManager.LayoutParams) paySheet(player).getLayoutParams()).width);
        }
    }

    @Test
    public void c5_aRefusedMallPurchaseShowsTheMessageAndFailsThePage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            robot.server.putError("consume/index/opus_market", 500, "商品已售罄");
            Activity player = openPlayer(robot);
            bridge(player).worksmall(MALL_ITEM);
            robot.settle();
            click(robot, paySheet(player).findViewById(R.id.sure_pay));
            // The purchase request is still sent; only its reply is an error.
            assertTrue(robot.server.wasRequested("consume/index/opus_market"));
            assertEquals("商品已售罄", AppRobot.toast());
            assertEquals("mallPay(0)", lastJs(player));
        }
    }

    @Test
    public void c2_uncollectACollectedWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            String work = new String(Files.readAllBytes(Paths.get(AppRobot.DATA_DIR, "game_info/index/game_detail.json")),
                    StandardCharsets.UTF_8);
            // Adds is_collection true to the default reply by plain text replacement; if
            // "\"app_isshow\": 1" were missing from the file, the reply would stay as it is and
            // the page would not show the work as collected.
            robot.server.put("game_info/index/game_detail", work.replace("\"app_isshow\": 1", "\"app_isshow\": 1, \"is_collection\": true"));
            Activity detail = openDetail(robot);
            click(robot, detail.findViewById(R.id.collect));
            // On a collected work, the same button removes the collection instead of adding it.
            assertEquals("101", robot.server.lastRequest("user/collections/del_collection").param("id"));
            assertFalse(robot.server.wasRequested("user/collections/add_collection"));
        }
    }

    @Test
    public void c6_aGuestIsSentToLoginInsteadOfTheGiftWindow() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // No login here, so after freshApp the app holds no account.
            Activity detail = openDetail(robot);
            click(robot, infoView(detail, R.id.game_send_gift));
            Activity next = robot.next(detail);
            assertTrue(String.valueOf(next), next instanceof LoginActivity);
            // A guest is sent to the login page before any gift settings are asked for.
            assertFalse(robot.server.wasRequested("consume/gift/gift_setting"));
        }
    }

    @Test
    public void c1_aFailedDetailReplyShowsTheError() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The detail request is answered with status 500 and this message.
            robot.server.putError("game_info/index/game_detail", 500, "作品不存在");
            Activity detail = openDetail(robot);
            String shown = text(detail);
            assertTrue(shown, shown.contains("\"作品不存在\""));
            // The page shows the error message and none of the work's data.
            assertFalse(shown, shown.contains("\"示例作品一\""));
        }
    }
}
