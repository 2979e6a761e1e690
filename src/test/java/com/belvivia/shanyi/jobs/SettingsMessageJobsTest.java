/*
 * Exercises messages, settings, about, teen mode, upgrade prompts, push clicks, web pages, deep
 * links and session expiry on a Robolectric device, each test with its own AppRobot. Pages are
 * reached two ways: open() starts an empty FragmentActivity host and runs an AppNavigator call
 * from it, and fromMyTab() launches the main screen and clicks a My tab entry. Both hand over to
 * follow(), which takes the activity started from that screen and moves the clock 100 ms. Tests
 * set server replies with robot.server.put before the page that requests them opens, then check
 * page text, request parameters, SharedPrefs flags and dialogs. The helpers at the end read
 * Robolectric shadows for the latest dialog and toast, a WebView's bridge object, and the shapes a
 * view draws on a recording Canvas.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.browser.BrowserActivity;
import com.belvivia.shanyi.feature.app.share.ShareFragment;
import com.belvivia.shanyi.feature.app.upgrade.DownloadUtil;
import com.belvivia.shanyi.feature.notification.SystemNotificationActivity;
import com.belvivia.shanyi.feature.settings.about.AboutActivity;
import com.belvivia.shanyi.feature.user.message.MyMessageActivity;
import com.belvivia.shanyi.feature.user.message.notification.NotificationMessageActivity;
import com.belvivia.shanyi.feature.user.profile.child.ChildActivity;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.push.PushClickHandler;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;
import com.belvivia.arch.util.SharedPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Jobs N1-N2 (messages), O1-O3 (settings, about, teen mode), P3-P7 (upgrade, push, web, deep
 * links, session expiry): each page opened through the program's own router, as its callers do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsMessageJobsTest {

    /** Opens a page by an AppNavigator call made from a plain host page, as a caller does. */
    private static Activity open(AppRobot robot, Consumer<AppNavigator> how) throws Exception {
        // A bare FragmentActivity is enough of a host for AppNavigator, so a page can be reached
        // without walking the app's screens.
        FragmentActivity host = robot.start(FragmentActivity.class);
        how.accept(new AppNavigator(host));
        // settle runs the work the navigator posted, so the started activity exists before follow
        // looks for it.
        robot.settle();
        return follow(robot, host);
    }

    /** Launcher → main screen → an entry of the My tab, the way the user goes. */
    private static Activity fromMyTab(AppRobot robot, int entry) throws Exception {
        Activity main = robot.launch();
        // The entry is found in main's tree and clicked at once; settle lets the click's start
        // request go out before follow.
        main.findViewById(entry).performClick();
        robot.settle();
        return follow(robot, main);
    }

    /** Starts the page that {@code from} asked for and lets it load and lay out. */
    private static Activity follow(AppRobot robot, Activity from) throws Exception {
        // A null result means from started nothing; callers check the result themselves.
        Activity page = robot.next(from);
        robot.advance(100);
        return page;
    }

    private static String text(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    private static AlertDialog latestDialog() {
        // ShadowDialog keeps the last dialog shown and gives null before any; the cast expects an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirmDialog(AppRobot robot) {
        // The positive button is clicked, then settle runs its action and anything that action
        // posts before the test checks the result.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        robot.settle();
    }

    @Test
    public void n1_myMessagesListsReceivedComments() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Signed in before launch, so the My tab's message entry is used by a logged-in user.
            AppRobot.login();
            Activity page = fromMyTab(robot, R.id.my_message);
            assertTrue(page instanceof MyMessageActivity);
            assertTrue(text(page), AppRobot.shows(page.getWindow().getDecorView(), "写得真好"));
            // The message list must be requested with type 1.
            assertEquals("1", robot.server.lastRequest("user/message/interaction_list").param("type"));
        }
    }

    /** N1: a received comment on a work (statuses normal) opens its comment page, with no "deleted" toast. */
    @Test
    public void n1_receivedCommentOpensCommentPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The reply is put before login and launch, so the list's first request already
            // returns this single row.
            robot.server.put("user/message/interaction_list", "{\"page\":1,\"total\":1,\"list\":[{\"id\":501,\"channel\":1,"
                    + "\"type\":1,\"comment_id\":601,\"target_type\":1,\"from_uid\":77,\"from_nickname\":\"小红\","
                    + "\"from_info\":\"写得真好\",\"to_info\":\"我的作品\",\"game_id\":101,\"time\":1700000000,"
                    + "\"from_status\":0,\"to_status\":0}]}");
            AppRobot.login();
            Activity page = fromMyTab(robot, R.id.my_message);
            View row = AppRobot.findText(page.getWindow().getDecorView(), "写得真好");
            // Climbs from the text view to the item that is a direct child of the RecyclerView, so
            // the click goes to the whole row and not to the text inside it.
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            robot.settle();
            Activity detail = robot.next(page);
            // The toast is the failure message, so a toast raised in place of the comment page is
            // printed.
            assertTrue(String.valueOf(AppRobot.toast()),
                    detail instanceof com.belvivia.shanyi.feature.game.comment.detail.CommentDetailActivity);
        }
    }

    @Test
    public void n2_systemNotificationsListed() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = open(robot, AppNavigator::openSystemNotification);
            View root = page.getWindow().getDecorView();
            assertTrue(text(page), AppRobot.shows(root, "系统维护通知"));
            assertTrue(AppRobot.shows(root, "今晚维护两小时"));

            // each notice link lists the messages of its own type
            String[][] links = {{"messageGamesUpdate", "6"}, {"messageMyNews", "5"},
                    {"messageFocusNotice", "10"}, {"messageCircleNotice", "8"}};
            // Each pair is a link name and the message_list type it must send; for example
            // messageMyNews must send type 5, and a mismatch reports the link name.
            for (String[] link : links) {
                // Every link is opened from a new host through openUrl, so each list is its own
                // NotificationMessageActivity.
                Activity list = open(robot, n -> n.openUrl("lzj3000://" + link[0]));
                assertTrue(String.valueOf(list), list instanceof NotificationMessageActivity);
                assertEquals(link[0], link[1], robot.server.lastRequest("user/message/message_list").param("type"));
                // Each of the four lists must show the 作品更新提醒 row.
                assertTrue(text(list), AppRobot.shows(list.getWindow().getDecorView(), "作品更新提醒"));
            }
        }
    }

    @Test
    public void o1_settingsShowsNewVersionAndLogsOut() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = fromMyTab(robot, R.id.user_settings);
            View root = page.getWindow().getDecorView();
            // The settings page must show the installed and offered versions as one 1.17.0→1.18.0
            // string.
            assertTrue(text(page), AppRobot.shows(root, "1.17.0→1.18.0"));
            assertTrue(AppRobot.shows(root, "退出当前账号"));
            // the cache size in MB, its unit once
            String cache = ((TextView) page.findViewById(R.id.cache)).getText().toString();
            // Digits and dots followed by exactly one MB: "1.2MB" passes, while "1.2MBMB" or "1.2
            // MB" fails.
            assertTrue(cache, cache.matches("[0-9.]+MB"));

            // Logout asks for confirmation; after the positive button the account is logged out
            // and the same view's text turns to 登录.
            robot.click(page, R.id.logout);
            confirmDialog(robot);
            assertFalse(AccountManager.getInstance().isLoggedIn());
            assertEquals("登录", ((TextView) page.findViewById(R.id.logout)).getText().toString());
        }
    }

    @Test
    public void o1_settingsClearsCache() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = fromMyTab(robot, R.id.user_settings);
            // "cache/" is appended to the cache dir path without a separator, so a dir ending in
            // /cache gives a folder ending in /cachecache/ for junk.bin.
            File junk = new File(page.getCacheDir().getAbsolutePath() + "cache/", "junk.bin");
            junk.getParentFile().mkdirs();
            assertTrue(junk.createNewFile());

            robot.click(page, R.id.clean_cache);
            confirmDialog(robot);
            // The clear finishes after the dialog, so the test polls for up to 2000 ms for the
            // file to disappear.
            robot.waitFor(() -> !junk.exists(), 2000);
            assertFalse(junk.exists());
            // After the clear, the clear.cache flag in the shanyi_launch prefs file must be true.
            assertTrue(SharedPrefs.getBooleanFromFile("shanyi_launch", "clear.cache", false));
        }
    }

    @Test
    public void o2_aboutFromSettings() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity settings = fromMyTab(robot, R.id.user_settings);
            robot.click(settings, R.id.about);
            Activity about = follow(robot, settings);
            assertTrue(about instanceof AboutActivity);
            // The about page must show the same installed version, 1.17.0, that settings shows.
            assertTrue(text(about), text(about).contains("版本 1.17.0"));
        }
    }

    /** O2: the My tab's feedback entry hands over to the feedback service (a stand-in here: it opens nothing). */
    @Test
    public void o2_feedbackFromMyTab() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            robot.click(main, R.id.my_layout);
            // Clearing the log first makes the count below hold only lines from this click.
            ShadowLog.clear();
            robot.click(main, R.id.feedback);
            // The click must record a my_feedback analytics event and exactly one FeedbackAPI log
            // line, and start no activity.
            assertTrue(Analytics.getRecentEvents().stream().anyMatch(e -> "my_feedback".equals(e.getName())));
            assertEquals(1, ShadowLog.getLogsForTag("FeedbackAPI").size());
            assertEquals(null, robot.next(main));
        }
    }

    @Test
    public void o3_turnOnTeenMode() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/child/open", "{}");
            Activity page = open(robot, n -> n.openChildMode(ChildType.OPEN));
            // first_open leads to the first password field.
            robot.click(page, R.id.child_open_first_open);
            TextView first = page.findViewById(R.id.child_open_second_password);
            first.setText("12");
            robot.settle();
            // four boxes and a dot a digit, where the field shows on screen
            List<RectF> drawn = drawn(first);
            // "12" gives 4 boxes plus 2 dots, 4 + 2 = 6 shapes, and each must lie within the
            // field's own 0..width by 0..height rectangle.
            assertEquals(6, drawn.size());
            for (RectF r : drawn) {
                assertTrue(r + " in " + first.getWidth() + "x" + first.getHeight(),
                        new RectF(0, 0, first.getWidth(), first.getHeight()).contains(r));
            }
            // A fourth digit completes the first entry: the confirm step child_open_three shows
            // and the first field is hidden.
            first.setText("1234");
            robot.settle();
            assertTrue(page.findViewById(R.id.child_open_three).isShown());
            assertFalse(first.isShown());
            ((TextView) page.findViewById(R.id.child_open_three_password)).setText("1234");
            robot.settle();

            // Matching confirm digits send the password, set the child_mode_switch flag and finish
            // the page.
            assertEquals("1234", robot.server.lastRequest("user/child/open").param("password"));
            assertTrue(SharedPrefs.getBooleanWithDefault("child_mode_switch", false));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void o3_turnOffTeenMode() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // The switch starts on, so the check after closing shows it was turned off.
            SharedPrefs.putBoolean2("child_mode_switch", true);
            robot.server.put("user/child/close", "{}");
            Activity page = open(robot, n -> n.openChildMode(ChildType.CLOSE));
            TextView password = page.findViewById(R.id.child_close_second_password);
            // The close password field stays hidden until first_close is clicked.
            assertFalse(password.isShown());
            robot.click(page, R.id.child_close_first_close);
            password.setText("1234");
            robot.settle();

            assertEquals("1234", robot.server.lastRequest("user/child/close").param("password"));
            assertFalse(SharedPrefs.getBooleanWithDefault("child_mode_switch", true));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void o3_teenModeLocksAppInRestrictedHours() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // teen mode on in a limited area, restricted from hour 0: any time of day is locked
            robot.server.put("user/child/settings", "{\"is_area_limit\":true,\"is_teenage_limit\":true,"
                    + "\"is_pay_lock\":0,\"run_limit\":2400,\"time_limit\":{\"floor\":\"0\",\"top\":\"0\"}}");
            // With these settings launch must go straight to ChildActivity with its lock password
            // field showing, and the switch flag must be set.
            Activity page = robot.launch();
            assertTrue(String.valueOf(page), page instanceof ChildActivity);
            assertTrue(text(page), page.findViewById(R.id.child_lock_password).isShown());
            assertTrue(SharedPrefs.getBooleanWithDefault("child_mode_switch", false));
        }
    }

    @Test
    public void p3_upgradePromptOnLaunchDownloadsApk() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // 3 * 512 * 1024 = 1,572,864 zero bytes are served under the APK path.
            robot.server.putFile("/apk/shanyi_1.18.0.apk", new byte[3 * 512 * 1024]);
            // a phone with mounted external storage and free space for the download
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // registerStats gives the external storage 1000 blocks, with 1000 free and 1000
            // available.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
            // the main screen checks by itself and prompts once a day
            robot.launch();
            robot.advance(100);
            // With no other dialog raised at launch, the latest dialog is the upgrade prompt with
            // the offered version.
            AlertDialog dialog = latestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            TextView version = dialog.findViewById(R.id.upgrade_version);
            assertEquals("1.18.0", version.getText().toString());
            // A last.upgrade.timestamp above zero in the shanyi prefs file records that the prompt
            // was shown.
            assertTrue(SharedPrefs.getLongFromFile("shanyi", "last.upgrade.timestamp", 0L) > 0);

            dialog.findViewById(R.id.upgrade_action).performClick();
            // Polls the server's request log for up to 10 s until the APK path has been requested.
            assertTrue(robot.waitFor(() -> robot.server.requests().stream()
                    .anyMatch(r -> r.path.equals("/apk/shanyi_1.18.0.apk")), 10000));
            // the download is written to its folder; an APK not signed like the installed app is not kept
            File apk = new File(DownloadUtil.getDownloadDir(), "Version/shanyi_1.18.0.apk");
            // Both conditions must hold together: the Version folder exists because the download
            // was written, and the file is gone because it was not kept.
            assertTrue(robot.waitFor(() -> apk.getParentFile().isDirectory() && !apk.exists(), 5000));
        }
    }

    @Test
    public void p4_pushClickOpensMessagePage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // A minimal notification message with an empty body; custom holds the link the click
            // should open.
            UMessage msg = new UMessage(new org.json.JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{}}"));
            msg.custom = "lzj3000://message";
            msg.extra = java.util.Collections.singletonMap("app", "shanyi");
            Activity host = robot.start(FragmentActivity.class);
            // the click handler the app gives the push SDK
            ((PushClickHandler) PushAgent.getInstance(host).getNotificationClickHandler()).dealWithCustomAction(host, msg);
            // follow takes the page the handler started from host.
            Activity page = follow(robot, host);
            assertTrue(String.valueOf(page), page instanceof MyMessageActivity);
        }
    }

    /** Settings → function introduction: the in-app web page of the reply's URL. */
    private static Activity openIntroduction(AppRobot robot) throws Exception {
        Activity settings = fromMyTab(robot, R.id.user_settings);
        robot.click(settings, R.id.introduction);
        return follow(robot, settings);
    }

    private static Object jsBridge(Activity web) {
        // find returns the first WebView in the decor view, and its shadow returns the object that
        // was added under the name app.
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("app");
    }

    @Test
    public void p5_introductionWebPageGetsUserAndBridge() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity web = openIntroduction(robot);
            assertTrue(String.valueOf(web), web instanceof BrowserActivity);
            String url = shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
            // The loaded URL must start with the server's intro page and carry token=tok-1001 in
            // its query.
            assertTrue(url, url.startsWith(robot.server.baseUrl() + "/html/intro.html?"));
            assertTrue(url, url.contains("token=tok-1001"));
            Object bridge = jsBridge(web);
            // The bridge is held as Object, so getUserToken is looked up by name and must return
            // the same token as the URL.
            assertEquals("tok-1001", bridge.getClass().getMethod("getUserToken").invoke(bridge));
        }
    }

    @Test
    public void p1_webPageSharePanelCopiesLinkAndReportsMissingApp() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity web = openIntroduction(robot);
            Object bridge = jsBridge(web);
            // share takes one JSON string; its link is what copylink must place on the clipboard.
            bridge.getClass().getMethod("share", String.class).invoke(bridge,
                    "{\"title\":\"功能介绍\",\"content\":\"来看看\",\"image\":\"\",\"link\":\"http://example.org/s/1\"}");
            robot.advance(100);
            View root = null;
            // Searches the web page's fragments for the share panel; when there are several, the
            // last ShareFragment's view is used.
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) web).getSupportFragmentManager().getFragments()) {
                if (f instanceof ShareFragment) {
                    root = f.getView();
                }
            }
            assertNotNull(root);

            root.findViewById(R.id.wechat).performClick();
            robot.advance(600);
            assertEquals("未安装微信", lastToast());

            root.findViewById(R.id.copylink).performClick();
            robot.settle();
            ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
            // The link is read back as the clip item's URI, and String.valueOf turns a missing URI
            // into "null", which fails the check.
            assertEquals("http://example.org/s/1", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getUri()));
        }
    }

    @Test
    public void p6_deepLinkOpensPageAfterLoginGate() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // While logged out the link opens a page whose class name contains Login instead of
            // its target.
            Activity gate = open(robot, n -> n.openUrl("lzj3000://newsNotice"));
            assertTrue(String.valueOf(gate), gate.getClass().getSimpleName().contains("Login"));

            AppRobot.login();
            // After AppRobot.login the same link reaches SystemNotificationActivity.
            Activity page = open(robot, n -> n.openUrl("lzj3000://newsNotice"));
            assertTrue(String.valueOf(page), page instanceof SystemNotificationActivity);
        }
    }

    @Test
    public void p7_expiredSessionPromptsRelogin() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            // The notice reply has success false and status 2 with the expiry message, which must
            // bring up the relogin dialog.
            robot.server.put("user/message/system_notice",
                    "{\"success\":false,\"status\":2,\"msg\":\"登录已过期，请重新登录\",\"data\":null}");
            Activity page = open(robot, AppNavigator::openSystemNotification);
            // the expiry is posted from the request thread and shown on the main thread
            assertTrue(robot.waitFor(() -> latestDialog() != null, 10000));
            AlertDialog dialog = latestDialog();
            assertTrue(AppRobot.shows(dialog.getWindow().getDecorView(), "登录已过期，请重新登录"));
            // The account is already logged out while the dialog is showing.
            assertFalse(AccountManager.getInstance().isLoggedIn());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The positive button starts the login page from the notification page.
            Activity login = follow(robot, page);
            assertTrue(String.valueOf(login), login.getClass().getSimpleName().contains("Login"));
        }
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    private static String lastToast() {
        // A toast whose view is a TextView has its text read from that view; otherwise the
        // shadow's recorded text is used, and null is returned when no toast was shown.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The shapes a view draws, placed as its parent places them (moved back by its scroll). */
    private static List<RectF> drawn(View view) {
        // The anonymous Canvas records each round rect and circle as a RectF instead of drawing; a
        // circle at (10,10) with radius 4 becomes (6,6,14,14).
        List<RectF> out = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF r, float rx, float ry, Paint paint) {
                // The rect is copied, because the caller keeps its own RectF and may change it
                // after the call.
                out.add(new RectF(r));
            }

            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                out.add(new RectF(x - radius, y - radius, x + radius, y + radius));
            }
        });
        // Subtracting the scroll moves shapes from the view's scrolled canvas back to its 0..width
        // frame: with scrollX 20, a left edge at 25 becomes 5.
        out.forEach(r -> r.offset(-view.getScrollX(), -view.getScrollY()));
        return out;
    }

    /**
     * Depth-first search in child order that checks the root itself first and returns the first
     * view of the type, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
