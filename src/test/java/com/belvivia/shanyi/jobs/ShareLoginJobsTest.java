/*
 * Drives the app through login-SDK sign-in, share cards and push handling against the backend
 * server that AppRobot starts, one fresh AppRobot per test closed by try-with-resources. Each test
 * walks real pages: it clicks or taps, then lets AppRobot settle the main looper and start the
 * activity the last page asked for. It checks the results in the views, toasts, recorded requests,
 * Robolectric's shadows and AccountManager. Only RecordingPushAgent's call list is shared between
 * tests, and the push-alias test clears it first.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.shanyi.feature.game.detail.activity.GameDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvivia.arch.util.FileUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;

import cn.m4399.operate.controller.OpeHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs I2 (login-SDK sign-in), P2 (screenshot share cards: shown, saved), P4 (push alias, notification tap). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareLoginJobsTest {


    /** Launch, my tab, the logged-out prompt: the login page. */
    private static Activity loginPage(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        robot.click(main, R.id.my_layout);
        View prompt = main.findViewById(R.id.logout_view);
        // A logged-out My tab is expected to show the logout_view prompt, so that is clicked when
        // it is shown; otherwise the user_info_view header is clicked, and either one must lead to
        // LoginActivity.
        robot.click(main, prompt != null && prompt.isShown() ? R.id.logout_view : R.id.user_info_view);
        Activity login = robot.next(main);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    /**
     * I2: the login page's game-centre entry opens the login SDK's own page, which asks its sign-in
     * server (the stand-in) for the login config; with none there, the SDK says so and closes its
     * page, and the user stays logged out.
     */
    @Test
    public void i2_loginSdkPageFailsWithoutConfigAndStaysLoggedOut() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot);
            robot.click(login, R.id.gamecenter);
            Activity sdk = robot.next(login);
            assertTrue(String.valueOf(sdk), sdk instanceof OpeHostActivity);
            View page = sdk.getWindow().getDecorView();
            // shows() matches the exact text of a visible text view, and the dump is the failure
            // message, so a mismatch prints the whole page.
            assertTrue(AppRobot.dump(page), AppRobot.shows(page, "账号登录") && AppRobot.shows(page, "关闭"));
            // The request log is the failure message; the check needs only one request for the
            // config path, in any order among the others.
            assertTrue(String.valueOf(robot.server.requests()), robot.server.requests().stream()
                    .anyMatch(r -> "/resource/game_center2.htm".equals(r.path)));
            // The toast is read after the request so the SDK has had its reply; its page then
            // finishes, while the login page under it stays open.
            assertEquals("获取登录配置失败，请稍后重试", AppRobot.toast());
            assertTrue(sdk.isFinishing());
            assertFalse(AccountManager.getInstance().isLoggedIn());
            assertFalse(login.isFinishing());
        }
    }

    /**
     * I2 with a login config: the SDK's web page loads its login URL; the redirect to the redirect
     * URI with a code is traded for the credential (grant_token) and a login (thirdlogin).
     */
    @Test
    public void i2_loginSdkWebPageRedirectWithCodeLogsIn() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            String base = robot.server.baseUrl();
            // The config file gives a login URL template on the same server; the test only checks
            // that the loaded URL starts with the authorize path and carries the redirect URI in
            // redirect_uri.
            robot.server.putFile("/resource/game_center2.htm", ("{\"login_and_register_url\":\"" + base
                    + "/oauth2/authorize.do?client_id=%s&redirect_uri=%s&response_type=%s&auth_action=%s\"}").getBytes());
            robot.server.put("user/login/grant_token", "{\"uid\":\"u9\",\"access_token\":\"at9\",\"nick\":\"盒子玩家\"}");
            robot.server.put("app/login/thirdlogin", "{\"token\":\"tok-9\",\"u\":\"u9\",\"userinfo\":{\"uid\":9,\"nickname\":\"盒子玩家\"}}");
            Activity login = loginPage(robot);
            robot.click(login, R.id.gamecenter);
            Activity sdk = robot.next(login);
            // The SDK builds its web view only after the config reply, so the test polls for up to
            // 15 s instead of settling once.
            assertTrue(robot.waitFor(() -> sdk.findViewById(R.id.webview_base_page) != null, 15000));
            WebView web = sdk.findViewById(R.id.webview_base_page);
            String url = shadowOf(web).getLastLoadedUrl();
            // AppRobot's constructor sets this property to the server base plus /oauth2/redirect,
            // so the URL the SDK builds and the redirect sent below agree.
            String redirect = System.getProperty("shanyi.login.redirect");
            assertTrue(url, url.startsWith(base + "/oauth2/authorize.do?") && url.contains("redirect_uri=" + redirect));
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Robolectric's WebView loads no pages, so the test calls the client's callbacks
            // itself: first the login page, then the redirect carrying code c42.
            client.onPageStarted(web, url, null);
            client.onPageStarted(web, redirect + "?code=c42", null);
            assertTrue(robot.waitFor(() -> AccountManager.getInstance().isLoggedIn(), 15000));
            // The traced chain: code c42 goes out as grant_token, and the access_token at9 from
            // that reply goes into thirdlogin.
            assertEquals("c42", robot.server.lastRequest("user/login/grant_token").param("grant_token"));
            assertEquals("at9", robot.server.lastRequest("app/login/thirdlogin").param("access_token"));
            assertTrue(sdk.isFinishing());
        }
    }

    /** I2 with no network: the SDK opens its network-error page instead; the user stays logged out. */
    @Test
    public void i2_loginSdkOfflineShowsNetworkErrorPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot);
            // With no active network info the SDK sees no connection before it asks for any
            // config.
            shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            robot.click(login, R.id.gamecenter);
            Activity sdk = robot.next(login);
            assertTrue(String.valueOf(sdk), sdk instanceof OpeHostActivity);
            View page = sdk.getWindow().getDecorView();
            assertTrue(AppRobot.dump(page), AppRobot.shows(page, "网络异常")
                    && AppRobot.shows(page, "网络未连接，请检查网络后点击重试") && AppRobot.shows(page, "检查网络"));
            assertEquals("请检查网络连接", AppRobot.toast());
            // Unlike the missing-config case, the SDK page stays open on its error page.
            assertFalse(sdk.isFinishing());
            assertFalse(AccountManager.getInstance().isLoggedIn());
        }
    }

    /** From the main screen to work 101's detail page; taps its share and returns the share card. */
    private static Fragment shareCard(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        // The navigator opens work 101 directly; settle lets the detail request finish before
        // next() starts the page it asked for.
        new AppNavigator(main).openGameDetail(101);
        robot.settle();
        Activity detail = robot.next(main);
        robot.click(detail, R.id.game_share);
        // The card is looked up by its tag and may be null if share showed nothing; the caller's
        // first assertion covers that.
        return ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("GameCutShareDialogFragment");
    }

    /** P2: a work's detail page, share: the share card shows the work. */
    @Test
    public void p2_shareCardFromWorkDetail() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Fragment card = shareCard(robot);
            assertTrue(String.valueOf(card), card != null && card.getView() != null);
            String shown = AppRobot.dump(card.getView());
            // dump() wraps each text in quotes, so these contains() checks match whole texts only.
            assertTrue(shown, shown.contains("\"示例作品一\""));
            assertTrue(shown, shown.contains("\"作者甲\""));
            assertTrue(shown, shown.contains("\"我发现了示例作品一的作品，快来看看吧！\""));
        }
    }

    /** P2: the share card's save button writes the card into the gallery and says so. */
    @Test
    public void p2_shareCardSavesToGallery() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Fragment card = shareCard(robot);
            Activity detail = card.requireActivity();
            card.getView().findViewById(R.id.save_action).performClick();
            robot.settle();
            assertEquals("保存成功", AppRobot.toast());
            // Robolectric records each path passed to the media scanner; exactly one saved picture
            // is expected.
            java.util.Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
            assertEquals(1, scanned.size());
            File saved = new File(scanned.iterator().next());
            // The parent is compared with a separator appended, so the picture directory is
            // expected to end in one.
            assertEquals(FileUtils.getPictureDir(), saved.getParent() + File.separator);
            assertTrue(saved.getName(), saved.getName().endsWith(".jpg") && saved.length() > 0);
            // the card closes; the work's page stays
            assertFalse(card.isAdded());
            assertFalse(detail.isFinishing());
        }
    }

    /**
     * P2: the party share card, closed and opened again with the same QR image (as a second
     * screenshot of the same party does), still draws its QR code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void p2_partyShareCardOpenedAgainDrawsItsQrCode() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            File qr = new File(RuntimeEnvironment.getApplication().getCacheDir(), "party_qr.png");
            // A 60×60 black PNG in the cache dir serves as the QR image file passed to the card.
            Bitmap image = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.BLACK);
            try (FileOutputStream out = new FileOutputStream(qr)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Activity main = robot.launch();
            // Two rounds with the same file path: the second opening must still get a usable QR
            // bitmap after the first card was dismissed.
            for (int i = 0; i < 2; i++) {
                new AppNavigator(main).showPartyScreenCutShare("派对", "", qr.getAbsolutePath(), "");
                robot.settle();
                DialogFragment card = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                        .findFragmentByTag("PartyScreenCutShareDialogFragment");
                // The image may be decoded off the main thread, so its drawable is polled for up
                // to 5 s.
                ImageView code = card.getView().findViewById(R.id.q_code);
                assertTrue(robot.waitFor(() -> code.getDrawable() != null, 5000));
                assertFalse(((BitmapDrawable) code.getDrawable()).getBitmap().isRecycled());
                View window = card.getDialog().getWindow().getDecorView();
                // Drawing a recycled bitmap throws, so drawing the whole dialog window fails here
                // if the card shows a bitmap that was freed when the first card closed.
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                // The card is dismissed and settled so the next round opens a new one under the
                // same tag.
                card.dismiss();
                robot.settle();
            }
        }
    }

    /** Records the push SDK's alias calls; the served SDK answers "添加失败" without a device registration. */
    @Implements(PushAgent.class)
    public static class RecordingPushAgent {
        /**
         * Static, so calls from every test in the JVM collect here; the test that reads it clears
         * it first.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Replaces the SDK's addAlias with a record of alias and type; the callback is never
         * called.
         */
        @Implementation
        protected void addAlias(String alias, String type, UTrack.ICallBack callback) {
            calls.add("add " + alias + " " + type);
        }

        /**
         * Same for deleteAlias, so the order of add and delete calls can be checked.
         */
        @Implementation
        protected void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
            calls.add("delete " + alias + " " + type);
        }
    }

    /** P4: logging in adds the user's id as push alias, logging out in settings removes it. */
    @Test
    @Config(shadows = RecordingPushAgent.class)
    public void p4_pushAliasFollowsLoginAndLogout() throws Exception {
        // Cleared before the robot starts, so only this test's calls count.
        RecordingPushAgent.calls.clear();
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            robot.click(main, R.id.my_layout);
            robot.click(main, R.id.logout_view);
            Activity login = robot.next(main);
            ((EditText) login.findViewById(R.id.login_tel)).setText("13800000000");
            ((EditText) login.findViewById(R.id.login_password)).setText("secret12");
            robot.click(login, R.id.login_login);
            assertTrue(AccountManager.getInstance().isLoggedIn());
            // Exactly one add, with alias 2001 and type 3000, right after the password login; the
            // test's doc comment takes 2001 to be the user's id.
            assertEquals(Collections.singletonList("add 2001 3000"), RecordingPushAgent.calls);

            // Settling after login lets the My tab refresh before its settings entry is clicked on
            // the main page.
            robot.settle();
            robot.click(main, R.id.user_settings);
            Activity settings = robot.next(main);
            // A short advance lets the settings page finish its first timers before logout is
            // tapped.
            robot.advance(100);
            // Logout asks for confirmation; the line after this presses the positive button of the
            // latest dialog.
            robot.click(settings, R.id.logout);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            assertFalse(AccountManager.getInstance().isLoggedIn());
            // The delete uses the same alias and type as the add and comes after it.
            assertEquals(Arrays.asList("add 2001 3000", "delete 2001 3000"), RecordingPushAgent.calls);
        }
    }

    /** P4: a game-update push shown as a notification; its tap opens the work through the app's links. */
    @Test
    public void p4_gameUpdateNotificationTapOpensWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            // a custom message, as the push SDK hands it to the app's message handler
            UMessage msg = new UMessage(new JSONObject("{\"msg_id\":\"m2\",\"display_type\":\"custom\",\"body\":{}}"));
            msg.custom = "{\"commend\":{\"type\":\"game_update\",\"title\":\"作品更新\","
                    + "\"content\":\"示例作品一更新了第二章\",\"url\":\"lzj3000://gameDetail?id=101\"}}";
            ((UmengMessageHandler) PushAgent.getInstance(main).getMessageHandler()).dealWithCustomMessage(main, msg);
            // The notification is looked up under id 101, the same number as the work id in the
            // message's link.
            Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(101);
            assertEquals("示例作品一更新了第二章", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

            // Sending the content intent makes Robolectric record the activity start; next()
            // resolves the implicit gameDetail link through the manifest's intent filters.
            shown.contentIntent.send();
            robot.settle();
            Activity page = robot.next(main);
            // The detail page loads its work after starting, so a short advance comes before its
            // title is checked.
            robot.advance(100);
            assertTrue(String.valueOf(page), page instanceof GameDetailActivity);
            assertTrue(AppRobot.shows(page.getWindow().getDecorView(), "示例作品一"));
        }
    }
}
