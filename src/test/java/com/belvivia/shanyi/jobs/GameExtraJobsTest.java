/*
 * Robolectric tests that drive the app's screens and check both what they show and what they ask
 * the server. Each test reaches its page in one of two ways: the user's path (launch, tap the main
 * screen's banner, then an entry on the detail page) or an AppNavigator call made from a bare host
 * activity. Replies are set on `robot.server` before the page opens, because pages request their
 * data while they open. Checks wait on the settled view tree through `assertShows`, then read the
 * recorded request's params. Each test owns one `AppRobot`, which try-with-resources closes.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.vote.lan.VoteDialogLanFragment;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

import backend.StubServer;

/**
 * Jobs C8-C14: a work's poll, role guard, update log, report, news, appointments and
 * achievements, against the backend stand-in. The detail page's entries (log, poll, roles) are
 * reached from the launcher (main screen banner, then the work's detail page); pages that the
 * player, share sheet or my tab open are started by the router call those callers make. Work 101
 * is the example work of the data folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameExtraJobsTest {

    /** Opens a page by an AppNavigator call made from a plain host page, as its caller does. */
    private static Activity open(AppRobot robot, Consumer<AppNavigator> how) throws Exception {
        // A bare FragmentActivity gives the navigator an activity to start from;
        // `robot.next(host)` then picks up whatever activity that call started.
        FragmentActivity host = robot.start(FragmentActivity.class);
        how.accept(new AppNavigator(host));
        // Settling before `next` lets the start go through; settling again afterwards lets the new
        // page's first replies arrive before the caller looks at it.
        robot.settle();
        Activity page = robot.next(host);
        robot.settle();
        return page;
    }

    private static String text(Activity page) {
        // The dump covers the whole window, dialogs excluded, and is used both for matching and
        // for failure messages.
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    /** Waits (a few seconds at most) until the page shows every text, then asserts it does. */
    private static void assertShows(AppRobot robot, Activity page, String... texts) {
        // The wait's result is ignored on purpose: the loop below checks again, so a missing text
        // fails with the full dump rather than just returning false.
        robot.waitFor(() -> {
            String now = text(page);
            for (String t : texts) {
                if (!now.contains(t)) {
                    return false;
                }
            }
            return true;
        }, 5000);
        // A fresh dump is taken after the wait, so the message shows the views as they were when
        // the check failed.
        String views = text(page);
        for (String t : texts) {
            assertTrue("missing \"" + t + "\" in\n" + views, views.contains(t));
        }
    }

    @Test
    public void c10_updateLogFromTheWorksDetailPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity detail = openWorkFromMain(robot);
            // The update-time entry appears only once the detail reply is shown, so it is waited
            // for rather than looked up at once.
            assertTrue("no update-time entry in\n" + text(detail),
                    robot.waitFor(() -> isShown(detail.findViewById(R.id.time)), 5000));
            detail.findViewById(R.id.time).performClick();
            robot.settle();
            Activity log = robot.next(detail);
            // Each expected text keeps its quotes, so the match includes the quote marks around
            // it. The trailing spaces, as in "2026-12-01 ", are part of the expected texts.
            assertShows(robot, log, "\"更新日志\"", "\"2026-12-01 \"", "\"新增第三章 \"", "\"修复存档问题 \"");
            // Confirms that the log page asked for the work the detail page came from.
            assertEquals("101", robot.server.lastRequest("game_info/index/game_up_log").param("game_id"));
        }
    }

    @Test
    public void failedRepliesShowTheServersMessage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The error is set before the page opens, so its first and only load fails and the
            // page shows the server's message.
            robot.server.putError("game_info/index/game_up_log", 500, "日志暂不可用");
            Activity log = open(robot, n -> n.openGameLog(101, null));
            assertShows(robot, log, "\"日志暂不可用\"");
            robot.server.putError("game_info/role/role_list", 500, "角色加载失败");
            // The same robot opens a second host; the roles page gets its own error reply.
            Activity roles = open(robot, n -> n.openRoleGuardPortrait(101, 0, 0));
            assertShows(robot, roles, "\"角色加载失败\"");
        }
    }

    /** Replies to the example work's detail query with the data folder's work plus these fields. */
    private static void putWorkDetail(AppRobot robot, String fields) throws Exception {
        // The data folder's detail reply is read as UTF-8, because it holds Chinese text.
        String work = new String(Files.readAllBytes(Paths.get(AppRobot.DATA_DIR, "game_info/index/game_detail.json")),
                StandardCharsets.UTF_8);
        // The extra fields are spliced in just after the file's first '{'. For example, fields
        // `"poll_status":1` and a file `{"a":1}` give `{"poll_status":1,"a":1}`. `fields` must not
        // be empty, or the result starts with "{,".
        robot.server.put("game_info/index/game_detail", "{" + fields + "," + work.substring(work.indexOf('{') + 1));
    }

    /** Taps the first clickable view that shows this text (or holds it). */
    private static void tap(AppRobot robot, Activity page, String label) {
        // Asserting here turns a missing label into a failure that shows the page's texts, instead
        // of a NullPointerException.
        View view = AppRobot.findText(page.getWindow().getDecorView(), label);
        assertTrue("no \"" + label + "\" in\n" + text(page), view != null);
        // Climbs from the text view to the nearest ancestor with a click listener. If none has
        // one, it stops at the root, and the click does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        robot.settle();
    }

    private static boolean isShown(View view) {
        // A missing view counts as not shown, so wait loops can poll views that do not exist yet.
        return view != null && view.isShown();
    }

    /**
     * The user's way to a work: launch, then tap the main screen's banner, which links to the
     * example work's detail page.
     */
    private static Activity openWorkFromMain(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        // The banner comes from a server reply, so it is waited for before tapping.
        assertTrue("main screen shows no work\n" + text(main),
                robot.waitFor(() -> AppRobot.findText(main.getWindow().getDecorView(), "示例横幅") != null, 5000));
        tap(robot, main, "示例横幅");
        Activity detail = robot.next(main);
        return detail;
    }

    @Test
    public void c14_achievementsOfAWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The second argument is false here; the page is checked only for the work's
            // achievements and the request's game_id.
            Activity page = open(robot, n -> n.openAchievementByMode(101, false));
            assertShows(robot, page, "\"初次相遇\"", "\"完成序章\"", "\"真结局\"");
            assertEquals("101", robot.server.lastRequest("user/achievement/game_achievements").param("game_id"));
            // tapping one opens the detail pager at it, which pages through the work's achievements
            tap(robot, page, "初次相遇");
            // The detail pager is taken to be the fragment added last, after the tap.
            List<Fragment> shown = ((FragmentActivity) page).getSupportFragmentManager().getFragments();
            DialogFragment detail = (DialogFragment) shown.get(shown.size() - 1);
            View pages = detail.getDialog().getWindow().getDecorView();
            // "1/2" shows that the pager opened at the first of two achievements.
            assertTrue(AppRobot.dump(pages), AppRobot.shows(pages, "1/2") && AppRobot.shows(pages, "完成序章"));
            ((ViewPager) pages.findViewById(R.id.pager_1)).setCurrentItem(1);
            robot.settle();
            assertTrue(AppRobot.dump(pages), AppRobot.shows(pages, "2/2") && AppRobot.shows(pages, "达成真结局"));
        }
    }

    @Test
    public void c13_myAppointments() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Appointments, news, reports, votes and gifts are tested with a logged-in user.
            AppRobot.login();
            Activity page = open(robot, AppNavigator::openMyAppointment);
            assertShows(robot, page, "示例作品一");
        }
    }

    @Test
    public void c12_workNewsListOpensAnArticle() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity list = open(robot, n -> n.openWorkInformation(101, false));
            assertShows(robot, list, "\"示例作品一新篇上线公告\"");
            assertEquals("101", robot.server.lastRequest("zixun/index/work_news").param("game_id"));
            View item = AppRobot.findText(list.getWindow().getDecorView(), "示例作品一新篇上线公告");
            RecyclerView rows = list.findViewById(R.id.collection);
            // Climbs to the row that is a direct child of the RecyclerView, since that row view is
            // the one that gets the click.
            while (item.getParent() != rows) {
                item = (View) item.getParent();
            }
            item.performClick();
            robot.settle();
            Activity article = robot.next(list);
            assertShows(robot, article, "\"示例作品一新篇上线公告\"");
            // The article page loads article 5, the id the list row stands for.
            assertEquals("5", robot.server.lastRequest("comment/index/zixun_page").param("id"));
            // the list takes the page: the title lies in its visible part, the body row below it
            View title = AppRobot.findText(article.getWindow().getDecorView(), "示例作品一新篇上线公告");
            // A true visible rect means part of the title is on screen. The web body row must be
            // shown as well.
            assertTrue(text(article), robot.waitFor(() -> title.getGlobalVisibleRect(new Rect())
                    && isShown(article.findViewById(R.id.web)), 5000));
            // 发布 with an empty draft sends nothing
            robot.tap(article, R.id.publish_info_comment);
            // With an empty draft, publishing makes no comment request at all.
            assertFalse(robot.server.wasRequested("comment/index/do_comment"));
        }
    }

    @Test
    public void c13_preRegisterFromAnArticle() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // The reply is set before the article opens, so the confirm's request gets this
            // success reply.
            robot.server.put("appointment/index/add", "{\"success\":true,\"status\":200,\"msg\":\"预约成功\",\"data\":null}");
            Activity article = open(robot, n -> n.openNews(5));
            assertShows(robot, article, "\"预约\"");
            article.findViewById(R.id.appointment_status).performClick();
            robot.settle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for the request to reach the server before its params are read.
            robot.waitFor(() -> robot.server.wasRequested("appointment/index/add"), 3000);
            assertEquals("101", robot.server.lastRequest("appointment/index/add").param("work_id"));
            // The status text flips to 已预约 only after the add succeeds.
            assertShows(robot, article, "\"已预约\"");
        }
    }

    @Test
    public void c11_reportAWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("game_info/index/game_report", "{\"success\":true,\"status\":200,\"msg\":\"ok\",\"data\":null}");
            Activity page = open(robot, n -> n.openGameReport(101, 1));
            assertShows(robot, page, "\"举报\"", "\"血腥暴力\"", "\"涉及淫秽\"", "\"违背社会公德\"", "\"诋毁英雄烈士\"",
                    "\"封建迷信\"", "\"危害国家安全\"", "\"抄袭侵权\"", "\"其他原因\"");
            assertEquals("举报", ((TextView) page.findViewById(R.id.report_btn)).getText().toString());
            // each reason is ticked through the row that holds its word
            tap(robot, page, "血腥暴力");
            tap(robot, page, "抄袭侵权");
            ((EditText) page.findViewById(R.id.reason_detail)).setText("抄袭他人作品");
            page.findViewById(R.id.report_btn).performClick();
            robot.waitFor(() -> robot.server.wasRequested("game_info/index/game_report"), 3000);
            StubServer.Recorded sent = robot.server.lastRequest("game_info/index/game_report");
            // The two ticked reasons go out together as one comma-joined type value.
            assertEquals("2,7", sent.param("type"));
            assertEquals("抄袭他人作品", sent.param("content"));
            assertEquals("101", sent.param("game_id"));
            // object_type carries the second argument of `openGameReport(101, 1)`.
            assertEquals("1", sent.param("object_type"));
            assertTrue("no result dialog", robot.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && AppRobot.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报成功"), 3000));
        }
    }

    @Test
    public void c8_pollFromTheWorksDetailPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // the example work with a running poll
            putWorkDetail(robot, "\"poll_status\":1");
            Activity detail = openWorkFromMain(robot);
            assertTrue("no poll entry in\n" + text(detail),
                    robot.waitFor(() -> isShown(detail.findViewById(R.id.game_vote)), 5000));
            detail.findViewById(R.id.game_vote).performClick();
            robot.settle();
            Activity page = robot.next(detail);
            assertShows(robot, page, "\"你最喜欢的角色\"", "\"林夕\"", "\"30票\"", "\"白川\"");
            assertEquals("101", robot.server.lastRequest("game_poll/index/get_poll_info").param("game_id"));
        }
    }

    @Test
    public void c8_voteForAnOptionFromThePlayer() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // The account reply gives the vote sheet a balance, and the vote reply reports the
            // vote as counted.
            robot.server.put("user/account/my_account", "{\"payment_available\":10,\"game_coin_available\":500}");
            robot.server.put("game_poll/index/vote_poll_option", "{\"status\":1,\"contribution\":5}");
            // the portrait player opens the poll with voting allowed
            Activity page = open(robot, n -> n.openGameVoteActivity(101, 0, true));
            assertShows(robot, page, "\"林夕\"");
            View option = AppRobot.findText(page.getWindow().getDecorView(), "林夕");
            // Climbs until the ancestor holds the add button, which is the row of that option.
            while (option.findViewById(R.id.game_vote_add) == null) {
                option = (View) option.getParent();
            }
            option.findViewById(R.id.game_vote_add).performClick();
            robot.settle();
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager()
                    .findFragmentByTag(VoteDialogLanFragment.class.getName());
            assertTrue("no vote sheet", sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing());
            sheet.getDialog().findViewById(R.id.send).performClick();
            robot.waitFor(() -> robot.server.wasRequested("game_poll/index/vote_poll_option"), 3000);
            StubServer.Recorded sent = robot.server.lastRequest("game_poll/index/vote_poll_option");
            // Option 111 and a single ballot of type 1 are what one tap on 林夕's add sends.
            assertEquals("111", sent.param("option_id"));
            assertEquals("1", sent.param("ballot_type"));
            assertEquals("1", sent.param("ballot_num"));
            // a counted vote makes the page load the poll again for the new counts
            assertTrue(robot.waitFor(() -> robot.server.requests("game_poll/index/get_poll_info").size() == 2, 3000));
        }
    }

    @Test
    public void c9_roleFromTheWorksDetailPageAndGiveItAGift() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // An empty gift list and no free gifts left form the reply to the gift sent below.
            robot.server.put("game_info/role/give_gift", "{\"status\":1,\"app_free_gift_remain\":0,\"gift_list\":[]}");
            // One introduced role with id 21 makes the detail page list 林夕 as a role entry.
            putWorkDetail(robot, "\"role_introduce\":[{\"role_id\":21,\"game_id\":101,\"name\":\"林夕\","
                    + "\"cover\":\"${base}/img/cover102.png\",\"cover_thumb\":\"${base}/img/cover102.png\"}]");
            Activity detail = openWorkFromMain(robot);
            assertShows(robot, detail, "\"示例作品一的简介\"");
            // The detail list is taken as the grandparent of the intro text, so this relies on
            // that layout.
            RecyclerView info = (RecyclerView) AppRobot.findText(detail.getWindow().getDecorView(), "示例作品一的简介").getParent().getParent();
            // The role entry may lie below the first screen, so the list is scrolled until it
            // shows.
            scrollTo(robot, info, "林夕");
            tap(robot, detail, "林夕");
            Activity page = robot.next(detail);
            assertShows(robot, page, "\"林夕\"", "\"月排行榜：第1名\"", "\"剑客\"", "\"礼物\"");
            assertEquals("101", robot.server.lastRequest("game_info/role/role_list").param("game_id"));
            RecyclerView list = page.findViewById(R.id.collection);
            // The gift row is found in the same way, then clicked through its direct child of the
            // list.
            View item = scrollTo(robot, list, "小花");
            while (item.getParent() != list) {
                item = (View) item.getParent();
            }
            item.performClick();
            robot.settle();
            // The gift window is a PopupWindow, not a dialog, so it is read from the application's
            // shadow.
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("no gift window", popup != null && popup.isShowing());
            popup.getContentView().findViewById(R.id.send).performClick();
            robot.waitFor(() -> robot.server.wasRequested("game_info/role/give_gift"), 3000);
            StubServer.Recorded sent = robot.server.lastRequest("game_info/role/give_gift");
            // Gift 41 goes to role 21, the role the page opened for, with a count of 1.
            assertEquals("41", sent.param("gift_id"));
            assertEquals("21", sent.param("role_id"));
            assertEquals("1", sent.param("gift_num"));
        }
    }

    /** Scrolls the list down until a view of it shows this text; returns that view. */
    private static TextView scrollTo(AppRobot robot, RecyclerView list, String label) {
        TextView found = AppRobot.findText(list, label);
        // At most ten scrolls of 400 pixels (4000 in all), settling after each so new rows are
        // bound.
        for (int i = 0; i < 10 && found == null; i++) {
            list.scrollBy(0, 400);
            robot.settle();
            found = AppRobot.findText(list, label);
        }
        // Fails with the list's dump if the text never appeared.
        assertTrue("no \"" + label + "\" in\n" + AppRobot.dump(list), found != null);
        return found;
    }
}
