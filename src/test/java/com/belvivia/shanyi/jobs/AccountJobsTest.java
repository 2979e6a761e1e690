/*
 * Robolectric tests drive the account pages by clicking real controls through an AppRobot, whose
 * robot.server is a StubServer answering every request. After each click, a test takes the page
 * that opened with robot.next. It then checks three things: the requests the stub server recorded,
 * the AccountManager singleton's state, and the account prefs file. Private helpers chain the
 * common path: myTab opens the my tab, loginPage opens the login page from it, login types fixed
 * credentials and submits, and phoneLogin runs the SMS-code path. Many tests replace a stub reply
 * with server.put or putError before the step that requests it, so that call must come before the
 * click it is meant to answer.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.home.HomeActivity;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.testing.AppRobot;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.StubServer;

/**
 * Jobs H1-H5 (my tab, homepage, follows, profile, invite) and I1-I7 (login ways, register,
 * certification, account security, logout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /** Each test starts as a fresh install: the account is read again from the (empty) prefs. */
    private static String text(Activity page) {
        // Returns the dump of the window's whole view tree; tests pass it as the assertion
        // message, so a failure shows what the page held instead of a bare false.
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    /**
     * The id must name an EditText: a null lookup throws NullPointerException and another view
     * type throws ClassCastException. The text is set directly, so no key events are sent.
     */
    private static void type(Activity page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    /**
     * Depth-first search in child order, with root itself checked first; the first non-null hit
     * ends the walk, and null comes back when no EditText is in the tree. The invite test uses it
     * to reach the dialog's input without knowing its id.
     */
    private static EditText firstEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the item at this position of the page's list (RecyclerView #collection). */
    private static void clickItem(AppRobot robot, Activity page, int position) {
        // The list must carry the id collection on this page, or the lookup gives null and the
        // next line throws.
        RecyclerView list = page.findViewById(R.id.collection);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // position must be on screen after the last settle, or this throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Settling after the click lets the work the click posted run, so the caller's robot.next
        // can see the page it opened.
        robot.settle();
    }

    /** Launches the app and opens the main screen's fourth tab ("my", CenterFragment). */
    private static Activity myTab(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        robot.click(main, R.id.my_layout);
        // The main activity is returned rather than the tab's fragment, so callers find the tab's
        // views through the activity.
        return main;
    }

    /** On the my tab, the logged-out prompt (or the user row) opens the login page. */
    private static Activity loginPage(AppRobot robot, Activity main) throws Exception {
        // Logged out, the prompt is shown and is clicked; logged in, or with no prompt view at
        // all, the user row is clicked instead. On a fresh install this clicks logout_view.
        View prompt = main.findViewById(R.id.logout_view);
        robot.click(main, prompt != null && prompt.isShown() ? R.id.logout_view : R.id.user_info_view);
        Activity login = robot.next(main);
        // The message is the page's toString, so a failure names whatever page opened instead of
        // the login page.
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    /**
     * Logs in as a user does: launch, my tab, login page, account + password, login
     * (reply: user/login/login.json); returns the main screen.
     */
    private static Activity login(AppRobot robot) throws Exception {
        // Entry point for tests that begin from nothing: it launches the app and opens the my tab
        // first.
        return login(robot, myTab(robot));
    }

    /**
     * Each call always sends the same account and password, so the logged-in user is whatever the
     * stub's login reply names (uid 2001 in i1).
     */
    private static Activity login(AppRobot robot, Activity main) throws Exception {
        Activity login = loginPage(robot, main);
        type(login, R.id.login_tel, "13800000000");
        type(login, R.id.login_password, "secret12");
        robot.click(login, R.id.login_login);
        // The login must already be done when click returns; this check comes before settle, so a
        // login that only finishes after settling fails here.
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The settle after login lets the main screen load the account's data; h1 checks that
        // center_info and my_account were requested by then.
        robot.settle();
        return main;
    }

    private static boolean shows(Activity page, String text) {
        // Searches the whole window, so text in any view of the page counts, not only in one
        // control.
        return AppRobot.shows(page.getWindow().getDecorView(), text);
    }

    /** The word a control of the page shows ("" when it is not shown). */
    private static String word(Activity page, int id) {
        TextView view = page.findViewById(id);
        // A hidden control yields "" even when it holds text, so assertEquals with an expected
        // word fails for a button that is set but not shown.
        return view.isShown() ? view.getText().toString() : "";
    }

    @Test
    public void h1_myTabShowsAccountAfterLogin() throws Exception {
        // AppRobot is AutoCloseable; try-with-resources closes it even when an assertion throws.
        // The same pattern holds in every test.
        try (AppRobot robot = new AppRobot()) {
            Activity main = myTab(robot);
            // The logged-out prompt must show before login; the same view must be hidden at the
            // end.
            assertTrue(text(main), main.findViewById(R.id.logout_view).isShown());
            // Clearing the recorded requests here means the wasRequested checks below only count
            // requests made by the login, not by the launch.
            robot.server.clearRequests();
            login(robot, main);
            assertTrue(robot.server.wasRequested("user/center/center_info"));
            assertTrue(robot.server.wasRequested("user/account/my_account"));
            assertTrue(text(main), shows(main, "山一读者"));
            assertTrue(text(main), shows(main, "120"));
            // The exact count text comes from the stub's reply for the logged-in account.
            assertEquals("4", ((TextView) main.findViewById(R.id.my_tab_collection_count)).getText().toString());
            assertFalse(main.findViewById(R.id.logout_view).isShown());
        }
    }

    /** After the first login the My tab lights the star amount, with its tip under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void h1_firstLoginLightsStarAmountWithItsTip() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = myTab(robot);
            robot.click(main, R.id.logout_view);
            // The login page is taken with robot.over here, not through loginPage, so its type is
            // not checked.
            Activity login = robot.over(main);
            type(login, R.id.login_tel, "13800000000");
            type(login, R.id.login_password, "secret12");
            robot.click(login, R.id.login_login);
            // Going back from the login page to main lets the my tab show the logged-in state
            // before the star is measured.
            robot.back(login, main);
            View star = main.findViewById(R.id.my_star);
            // assertLit checks the star and returns its rect; the tip is found by its text and
            // then measured against that rect.
            Rect at = AppRobot.assertLit(main, star);
            TextView tip = AppRobot.findText(main.getWindow().getDecorView(), main.getString(R.string.center_user_star_tip));
            Rect box = new Rect();
            tip.getGlobalVisibleRect(box);
            // The tip's container must start exactly at the star's bottom edge. For example, a
            // star rect bottom of 300 needs a parent top of 300.
            assertEquals(at.bottom, ((View) tip.getParent()).getTop());
            // The tip must have height, and the star's centre x must fall strictly inside the
            // tip's visible box. For example, a star spanning 100 to 140 has centerX 120, so the
            // box needs left < 120 < right.
            assertTrue(box.toString(), box.left < at.centerX() && at.centerX() < box.right && box.height() > 0);
        }
    }

    @Test
    public void h2_homepagesMineAndOthersWithFollow() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            // The override answers the own homepage with uid 2001 and the login's nickname; it
            // must be set before the click that requests it.
            robot.server.put("user/home/homepage", "{\"user_info\":{\"uid\":\"2001\",\"nickname\":\"山一读者\"},"
                    + "\"play_time\":\"60\",\"page_type\":1}");
            robot.click(main, R.id.user_info_view);
            Activity mine = robot.next(main);
            // home_uid is the logged-in account's uid, 2001 from the login reply.
            assertEquals("2001", robot.server.lastRequest("user/home/homepage").param("home_uid"));
            assertTrue(text(mine), shows(mine, "山一读者"));
            // Putting null drops this override before the other homepage is opened; the checks
            // below expect the other author's name, not the 2001 body.
            robot.server.put("user/home/homepage", null);
            robot.click(main, R.id.my_tab_attention);
            Activity follows = robot.next(main);
            // The first row of the follow list leads to the homepage of uid 3001.
            clickItem(robot, follows, 0);
            Activity home = robot.next(follows);
            assertEquals("3001", robot.server.lastRequest("user/home/homepage").param("home_uid"));
            assertTrue(text(home), shows(home, "故事作者甲"));
            robot.click(home, R.id.home_toolbar_attention);
            // The follow request carries the uid of the homepage being shown.
            assertEquals("3001", robot.server.lastRequest("user/attention/follow").param("follow_uid"));
        }
    }

    /** H2: the follow button of a homepage whose profile failed to load still follows. */
    @Test
    public void h2_followOnAHomepageThatFailedToLoad() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Puts the process in the logged-in state as uid 2001 without going through the login
            // pages.
            AppRobot.login(2001);
            // A 500 error on the homepage request makes the page's profile load fail, which is the
            // state this test covers.
            robot.server.putError("user/home/homepage", 500, "服务器忙");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
            intent.putExtra(Constants.EXTRA_UID, "3001");
            // The homepage is started straight from an intent carrying EXTRA_UID, so the uid to
            // follow comes only from the extra, not from a loaded profile.
            Activity home = robot.start(HomeActivity.class, intent);
            robot.settle();
            robot.click(home, R.id.home_toolbar_attention);
            assertEquals("3001", robot.server.lastRequest("user/attention/follow").param("follow_uid"));
            // The button's own subtree must show the followed label after the follow request.
            assertTrue(text(home), AppRobot.shows(home.findViewById(R.id.home_toolbar_attention), "已关注"));
        }
    }

    /** H2: the avatar preview opened on a homepage is kept, with its picture, when the screen turns. */
    @Test
    public void h2_avatarPreviewSurvivesRotation() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
            intent.putExtra(Constants.EXTRA_UID, "3001");
            Activity home = robot.start(HomeActivity.class, intent);
            robot.click(home, R.id.home_user_avatar_view);
            // The preview is a fragment tagged AvatarDialog in the activity's support fragment
            // manager.
            assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("AvatarDialog") != null);
            // recreate stands in for a screen turn: the old instance is destroyed and a new one is
            // built, restoring its saved fragments.
            home.recreate();
            robot.settle();
            assertTrue(home.isDestroyed());
            // The recreated instance is read from ActivityStack, because the home reference still
            // points at the destroyed one.
            FragmentActivity turned = ActivityStack.getInstance().getTopPassiveActivity();
            Fragment preview = turned.getSupportFragmentManager().findFragmentByTag("AvatarDialog");
            assertTrue(preview != null && preview.isAdded());
            // The restored preview must still carry its imageUrl argument: the server base URL
            // plus the image path from the homepage reply.
            assertEquals(robot.server.baseUrl() + "/img/cover102.png", preview.requireArguments().getString("imageUrl"));
        }
    }

    /** H2: the official author card opened from a homepage's avatar badge is kept, with its words, when the screen turns. */
    @Test
    public void h2_authorCardSurvivesRotation() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(2001);
            // is_official true with an official_desc makes the homepage show the badge whose card
            // is checked below.
            robot.server.put("user/home/homepage", "{\"user_info\":{\"uid\":\"3001\",\"nickname\":\"故事作者甲\","
                    + "\"is_official\":true,\"official_desc\":\"星河认证作者\"},\"play_time\":\"60\",\"page_type\":1}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
            intent.putExtra(Constants.EXTRA_UID, "3001");
            Activity home = robot.start(HomeActivity.class, intent);
            ViewGroup avatar = home.findViewById(R.id.home_user_avatar_view);
            // Every shown, clickable child of the avatar group is clicked, which reaches the badge
            // without its id; any other shown clickable child gets clicked too.
            for (int i = 0; i < avatar.getChildCount(); i++) {
                if (avatar.getChildAt(i).isShown() && avatar.getChildAt(i).hasOnClickListeners()) {
                    avatar.getChildAt(i).performClick();
                }
            }
            robot.settle();
            // ShadowDialog.getLatestDialog gives the most recently shown dialog, here the author
            // card carrying the official_desc text.
            assertTrue(AppRobot.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "星河认证作者"));
            home.recreate();
            robot.settle();
            assertTrue(home.isDestroyed());
            // After recreation, the latest dialog must be showing and still carry the same words,
            // so the card must be rebuilt from saved state.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(AppRobot.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "星河认证作者"));
        }
    }

    @Test
    public void h3_followsAndFans() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            robot.click(main, R.id.my_tab_attention);
            Activity follows = robot.next(main);
            // The follow list is requested for the logged-in user's own uid.
            assertEquals("2001", robot.server.lastRequest("user/attention/follow_list").param("uid"));
            assertTrue(text(follows), shows(follows, "故事作者甲"));
            robot.click(main, R.id.user_info_view);
            Activity mine = robot.next(main);
            // The fans list is opened from the user's own homepage, not from the my tab.
            robot.click(mine, R.id.home_user_fans_view);
            Activity fans = robot.next(mine);
            assertEquals("2001", robot.server.lastRequest("user/attention/fans_list").param("uid"));
            assertTrue(text(fans), shows(fans, "粉丝乙"));
            robot.click(fans, R.id.item_attention_attention_view);
            // The fan row's follow button sends that fan's uid, 3002 in the stub reply.
            assertEquals("3002", robot.server.lastRequest("user/attention/follow").param("follow_uid"));
        }
    }

    @Test
    public void h4_editNicknameFromProfile() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            robot.click(main, R.id.user_edit);
            Activity profile = robot.next(main);
            assertTrue(text(profile), shows(profile, "山一读者"));
            robot.click(profile, R.id.profile_nickname);
            Activity edit = robot.next(profile);
            type(edit, R.id.input, "新昵称");
            // An empty error on the input layout means the new nickname passed the page's check
            // before OK is pressed.
            assertTrue(TextUtils.isEmpty(((TextInputLayout) edit.findViewById(R.id.input_layout)).getError()));
            robot.click(edit, R.id.ok);
            // The new nickname must reach four places: the request, the in-memory user info, the
            // prefs file and the closed edit page.
            assertEquals("新昵称", robot.server.lastRequest("user/info/set_nickname").param("nickname"));
            assertEquals("新昵称", AccountManager.getInstance().getUserInfo().getNickname());
            assertEquals("新昵称", SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_NICKNAME, ""));
            assertTrue(edit.isFinishing());
        }
    }

    @Test
    public void h5_bindInviteCodeAndShowMine() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            robot.click(main, R.id.my_invite);
            Activity invite = robot.next(main);
            // Opening the invite page must ask the server for the invite status.
            assertTrue(robot.server.wasRequested("user/invite/invite_status"));
            robot.tap(invite, R.id.invite);
            // The invite button's dialog is an androidx AlertDialog; its input is found by walking
            // the dialog's views.
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            firstEditText(dialog.getWindow().getDecorView()).setText("FRIEND1");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The bind request carries the typed code as its code parameter.
            assertEquals("FRIEND1", robot.server.lastRequest("user/invite/bind_code").param("code"));
            robot.click(main, R.id.user_settings);
            Activity settings = robot.next(main);
            // After the code is bound, settings must show the yi_zhe entry, which opens the page
            // with the user's own code.
            assertTrue(text(settings), settings.findViewById(R.id.yi_zhe).isShown());
            robot.click(settings, R.id.yi_zhe);
            Activity code = robot.next(settings);
            assertTrue(text(code), shows(code, "INV888"));
        }
    }

    @Test
    public void i1_loginWithAccountAndPassword() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot, myTab(robot));
            type(login, R.id.login_tel, "13800000000");
            type(login, R.id.login_password, "secret12");
            robot.click(login, R.id.login_login);
            // Account and password are sent as typed, with no change.
            assertEquals("secret12", robot.server.lastRequest("user/login/login").param("password"));
            assertEquals("13800000000", robot.server.lastRequest("user/login/login").param("account"));
            assertTrue(AccountManager.getInstance().isLoggedIn());
            // The uid and the token stored in prefs come from the login reply, and the login page
            // closes itself.
            assertEquals(2001, AccountManager.getInstance().getUserInfo().getUid());
            assertEquals("tok-2001", SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_TOKEN, ""));
            assertTrue(login.isFinishing());
        }
    }

    /** The login page and the phone-login page it opens name each of their buttons. */
    @Test
    public void i1_loginPagesNameTheirButtons() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot, myTab(robot));
            // Only the first check carries the page dump as its message; each control must be
            // shown, since word returns "" for hidden ones.
            assertEquals(text(login), "登录", word(login, R.id.login_login));
            assertEquals("注册", word(login, R.id.login_register));
            assertEquals("短信登录", word(login, R.id.login_way));
            assertEquals("忘记密码", word(login, R.id.login_forget_password));
            // The phone page swaps the link to password login and adds the get-code button.
            robot.click(login, R.id.login_way);
            Activity phone = robot.next(login);
            assertEquals(text(phone), "获取验证码", word(phone, R.id.captcha_get_button));
            assertEquals("登录", word(phone, R.id.login_login));
            assertEquals("密码登录", word(phone, R.id.login_way));
        }
    }

    /** A second account's login shows the conflict dialog, both names in red, and its button closes the login page. */
    @Test
    public void i1_secondAccountLoginShowsConflictAndCloses() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            robot.click(main, R.id.user_settings);
            Activity settings = robot.next(main);
            // Logging out through the confirm dialog first makes the next login a change of
            // account, not a first login.
            robot.click(settings, R.id.logout);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The new reply logs in uid 2005 instead of the account that was just logged out.
            robot.server.put("user/login/login", "{\"token\":\"tok-2005\",\"u\":\"u2005\","
                    + "\"userinfo\":{\"uid\":2005,\"nickname\":\"新读者\"}}");
            Activity login = loginPage(robot, main);
            type(login, R.id.login_tel, "13900000000");
            type(login, R.id.login_password, "secret12");
            robot.click(login, R.id.login_login);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            CharSequence shown = ((TextView) dialog.findViewById(android.R.id.message)).getText();
            // A plain String message means some other dialog opened; only the conflict dialog's
            // message carries spans.
            assertTrue("not the conflict dialog: " + shown, shown instanceof Spanned);
            Spanned message = (Spanned) shown;
            StringBuilder red = new StringBuilder();
            // Collects the text under each ForegroundColorSpan, in the order getSpans returns
            // them, each followed by '|'. Two spans over A and B give "A|B|".
            for (ForegroundColorSpan span : message.getSpans(0, message.length(), ForegroundColorSpan.class)) {
                red.append(message.subSequence(message.getSpanStart(span), message.getSpanEnd(span))).append('|');
            }
            // The new account's label must come first and the old phone number second, both
            // coloured.
            assertEquals(message.toString(), "手机号登录:新读者|手机号登录:13800000000|", red.toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The dialog's positive button must close the login page.
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void i2_socialLoginShowsAppNotInstalled() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot, myTab(robot));
            robot.click(login, R.id.wechat);
            // The toast is read only after the robot moves time on by 600 ms.
            robot.advance(600);
            assertEquals("未安装微信", AppRobot.toast());
            // With the app missing, no login happens and the login page stays open.
            assertFalse(AccountManager.getInstance().isLoggedIn());
            assertFalse(login.isFinishing());
        }
    }

    /** The login page's "SMS login" link opens the phone page; phone, code, login. */
    private static Activity phoneLogin(AppRobot robot) throws Exception {
        // Returns the phone page, so callers can follow the page it opens next, such as the
        // certification page in i5.
        Activity login = loginPage(robot, myTab(robot));
        robot.click(login, R.id.login_way);
        Activity phone = robot.next(login);
        // The image captcha field starts hidden on the phone page.
        assertFalse(phone.findViewById(R.id.login_img_code).isShown());
        type(phone, R.id.login_tel, "13900000000");
        robot.click(phone, R.id.captcha_get_button);
        assertEquals("13900000000", robot.server.lastRequest("user/captcha/send_sms").param("mobile"));
        type(phone, R.id.message_captcha, "1234");
        robot.click(phone, R.id.login_login);
        // The login request carries the SMS code as typed.
        assertEquals("1234", robot.server.lastRequest("user/login/phone_login").param("code"));
        return phone;
    }

    @Test
    public void i3_loginWithPhoneAndSmsCode() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            phoneLogin(robot);
            assertTrue(AccountManager.getInstance().isLoggedIn());
            // The uid comes from the stub's phone_login reply, which differs from the password
            // login's 2001.
            assertEquals(2002, AccountManager.getInstance().getUserInfo().getUid());
        }
    }

    @Test
    public void i4_registerWithSmsCodeAndPassword() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot, myTab(robot));
            robot.click(login, R.id.login_register);
            Activity captcha = robot.next(login);
            type(captcha, R.id.register_captcha_mobile, "13700000000");
            robot.click(captcha, R.id.register_captcha_get_button);
            assertEquals("13700000000", robot.server.lastRequest("user/captcha/send_sms").param("mobile"));
            type(captcha, R.id.register_captcha, "5678");
            ((CompoundButton) captcha.findViewById(R.id.register_captcha_agreement)).setChecked(true);
            robot.click(captcha, R.id.register_captcha_next);
            // Next sends the code for checking before the password page opens.
            assertEquals("5678", robot.server.lastRequest("user/captcha/check_sms").param("code"));
            Activity password = robot.next(captcha);
            // step 0 names its button, and the change-password step's third field stays hidden
            assertEquals("注册", word(password, R.id.register_password_register));
            assertFalse(password.findViewById(R.id.register_password_third).isShown());
            type(password, R.id.register_password_first, "newpass88");
            type(password, R.id.register_password_second, "newpass88");
            robot.click(password, R.id.register_password_register);
            StubServer.Recorded sent = robot.server.lastRequest("user/register/register");
            assertEquals("newpass88", sent.param("password"));
            // The certificate sent with register is the one the check_sms reply returned (cert-1).
            assertEquals("cert-1", sent.param("certificate"));
            assertTrue(AccountManager.getInstance().isLoggedIn());
            assertEquals(2004, AccountManager.getInstance().getUserInfo().getUid());
        }
    }

    /** I4 + I5: registering with real-name status 1 goes through certification; the new account is certified. */
    @Test
    public void i5_registerWithRealNameKeepsAccountCertified() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // shiming_status 1 in the check_sms reply is what routes this registration through the
            // certification page; the other fields name the same mobile and code the test types.
            robot.server.put("user/captcha/check_sms", "{\"mobile\":\"13700000000\",\"mobile_code\":\"5678\","
                    + "\"shiming_status\":1,\"certificate\":\"cert-1\",\"is_set_pwd\":0,\"game_coin\":0}");
            Activity login = loginPage(robot, myTab(robot));
            robot.click(login, R.id.login_register);
            Activity captcha = robot.next(login);
            type(captcha, R.id.register_captcha_mobile, "13700000000");
            robot.click(captcha, R.id.register_captcha_get_button);
            type(captcha, R.id.register_captcha, "5678");
            ((CompoundButton) captcha.findViewById(R.id.register_captcha_agreement)).setChecked(true);
            robot.click(captcha, R.id.register_captcha_next);
            Activity password = robot.next(captcha);
            type(password, R.id.register_password_first, "newpass88");
            type(password, R.id.register_password_second, "newpass88");
            robot.click(password, R.id.register_password_register);
            // With that status, the register button opens the certification page instead of ending
            // the flow.
            Activity cert = robot.next(password);
            type(cert, R.id.certification_name, "张三");
            type(cert, R.id.certification_card_num, "110101199001011234");
            robot.click(cert, R.id.certification_action);
            // The register request is checked only after the certification action, and it carries
            // the real name typed there.
            assertEquals("张三", robot.server.lastRequest("user/register/register").param("real_name"));
            assertEquals(2004, AccountManager.getInstance().getUserInfo().getUid());
            assertTrue(AccountManager.getInstance().getUserInfo().isCertified());
        }
    }

    @Test
    public void i5_realNameCertificationAfterPhoneLogin() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // shiming_status 1 in the phone_login reply holds the login back until certification.
            robot.server.put("user/login/phone_login", "{\"token\":\"tok-2003\",\"u\":\"u2003\","
                    + "\"shiming_status\":1,\"userinfo\":{\"uid\":2003,\"nickname\":\"待实名\"}}");
            Activity phone = phoneLogin(robot);
            // Right after the code login the account must still be logged out; the certification
            // page comes next.
            assertFalse(AccountManager.getInstance().isLoggedIn());
            Activity cert = robot.next(phone);
            type(cert, R.id.certification_name, "张三");
            type(cert, R.id.certification_card_num, "110101199001011234");
            robot.click(cert, R.id.certification_action);
            StubServer.Recorded sent = robot.server.lastRequest("user/certification/certify_login");
            assertEquals("张三", sent.param("real_name"));
            // The certify_login request carries the token from the phone_login reply, and the
            // login completes only after it.
            assertEquals("tok-2003", sent.param("token"));
            assertTrue(AccountManager.getInstance().isLoggedIn());
            assertEquals(2003, AccountManager.getInstance().getUserInfo().getUid());
            assertTrue(AccountManager.getInstance().getUserInfo().isCertified());
        }
    }

    @Test
    public void i6_accountSecurityBindsPhone() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            robot.click(main, R.id.user_edit);
            Activity profile = robot.next(main);
            robot.click(profile, R.id.profile_account_security);
            Activity security = robot.next(profile);
            // The remind text shows while no phone is bound to the account.
            assertTrue(text(security), shows(security, security.getString(R.string.binding_phone_remind)));
            // The override's mobile is the number the checks below expect in the user info and
            // under prefs key bind_mobile.
            robot.server.put("user/captcha/check_sms", "{\"mobile\":\"13600000000\",\"is_set_pwd\":1}");
            robot.tap(security, R.id.bind_phone_rel);
            Activity bind = robot.next(security);
            type(bind, R.id.register_captcha_mobile, "13600000000");
            type(bind, R.id.register_captcha, "4321");
            robot.click(bind, R.id.register_captcha_next);
            assertEquals("13600000000", robot.server.lastRequest("user/captcha/check_sms").param("mobile"));
            assertEquals("13600000000", AccountManager.getInstance().getUserInfo().getMobile());
            assertEquals("13600000000", SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME, "bind_mobile", ""));
            assertTrue(bind.isFinishing());
        }
    }

    @Test
    public void i7_logoutFromSettings() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // A vip_card reply with status 1 makes the card block show after this login.
            robot.server.put("user/center/vip_card", "{\"vip_card\":{\"status\":1,\"desc\":\"月卡生效中\"}}");
            Activity main = login(robot);
            // The card view is kept to check that the same view hides after the next login.
            View card = main.findViewById(R.id.my_tab_sk_opened_view);
            assertTrue(text(main), card.isShown());
            robot.click(main, R.id.user_settings);
            Activity settings = robot.next(main);
            robot.click(settings, R.id.logout);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(settings.getString(R.string.confirm_logout),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            assertFalse(AccountManager.getInstance().isLoggedIn());
            // The default "x" makes this pass only when the token key holds "", so a token stored
            // as empty passes and a missing key fails.
            assertEquals("", SharedPrefs.getStringFromFile(AccountKeys.PREFERENCES_NAME, AccountKeys.KEY_TOKEN, "x"));
            assertTrue(text(settings), shows(settings, settings.getString(R.string.login)));
            assertTrue(main.findViewById(R.id.logout_view).isShown());
            // the My tab shows the login prompt only, none of the last account; a login brings it back
            View count = main.findViewById(R.id.my_tab_collection_count);
            assertFalse(text(main), shows(main, "山一读者") || count.isShown());
            // the next account has no card: the card block goes with the last account's card
            robot.server.put("user/login/login", "{\"token\":\"tok-2005\",\"u\":\"u2005\","
                    + "\"userinfo\":{\"uid\":2005,\"nickname\":\"新读者\"}}");
            // A null vip_card for the next account must hide the card block that the last
            // account's card showed.
            robot.server.put("user/center/vip_card", "{\"vip_card\":null}");
            login(robot, main);
            assertTrue(text(main), shows(main, "新读者") && count.isShown());
            assertFalse(text(main), card.isShown());
        }
    }

    @Test
    public void i1_loginRulesAndRefusedPassword() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = myTab(robot);
            // While logged out, the invite entry leads to the login page.
            robot.click(main, R.id.my_invite);
            Activity login = robot.next(main);
            assertTrue(String.valueOf(login), login instanceof LoginActivity);
            // The code field starts hidden on the login page.
            assertFalse(login.findViewById(R.id.login_code).isShown());
            type(login, R.id.login_tel, "13800000000");
            // With the password empty, the page shows a rule message and sends no login request.
            robot.click(login, R.id.login_login);
            assertTrue(text(login), shows(login, "请输入账号和密码后再登录"));
            assertFalse(robot.server.wasRequested("user/login/login"));
            // From here on the login request gets error code 1 with a wrong-password message.
            robot.server.putError("user/login/login", 1, "密码错误");
            type(login, R.id.login_password, "wrong123");
            robot.click(login, R.id.login_login);
            assertTrue(text(login), shows(login, "密码错误"));
            assertFalse(AccountManager.getInstance().isLoggedIn());
            // A second click, with the error reply still in place, opens the dialog that asks
            // about a forgotten password.
            robot.click(login, R.id.login_login);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("登录失败，是否忘记密码？",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
    }

    @Test
    public void h4_pickCropAndUploadAvatar() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            robot.click(main, R.id.user_edit);
            Activity profile = robot.next(main);
            robot.click(profile, R.id.profile_avatar);
            // The avatar click must start an ACTION_PICK activity for result; its intent is reused
            // to deliver the result.
            Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The picked image is a file under AppRobot.DATA_DIR, sent back as a file Uri.
            Uri picked = Uri.fromFile(new File(AppRobot.DATA_DIR, "img/cover101.png").getAbsoluteFile());
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            robot.settle();
            // The crop intent is peeked, not taken, so robot.next can still take the crop page,
            // and the intent is kept to deliver the crop result.
            Intent cropIntent = shadowOf(profile).peekNextStartedActivity();
            Activity crop = robot.next(profile);
            // The crop button turns enabled only after the image loads; the wait allows up to 5000
            // ms.
            assertTrue(robot.waitFor(() -> crop.findViewById(R.id.crop).isEnabled(), 5000));
            robot.click(crop, R.id.crop);
            assertTrue(robot.waitFor(crop::isFinishing, 5000));
            // The crop page's result intent is handed to the profile page as the result of the
            // crop request.
            shadowOf(profile).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
            assertTrue(robot.waitFor(() -> robot.server.wasRequested("user/info/upload_avatar"), 5000));
            robot.settle();
            // The upload request's avatar parameter must be a file: URI.
            assertTrue(robot.server.lastRequest("user/info/upload_avatar").param("avatar").startsWith("file:"));
            // The stored avatar comes from the upload reply, the server base URL plus the image
            // path.
            assertEquals(robot.server.baseUrl() + "/img/cover103.png", AccountManager.getInstance().getUserInfo().getAvatar());
        }
    }

    @Test
    public void i4_resetForgottenPassword() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot, myTab(robot));
            robot.click(login, R.id.login_forget_password);
            Activity captcha = robot.next(login);
            type(captcha, R.id.register_captcha_mobile, "13700000000");
            type(captcha, R.id.register_captcha, "5678");
            robot.click(captcha, R.id.register_captcha_next);
            Activity password = robot.next(captcha);
            type(password, R.id.register_password_first, "newpass88");
            // Mismatched passwords must show the mismatch message; the second field is then
            // retyped to match.
            type(password, R.id.register_password_second, "newpass99");
            robot.click(password, R.id.register_password_register);
            assertTrue(text(password), shows(password, "两次输入的密码不一致"));
            type(password, R.id.register_password_second, "newpass88");
            robot.click(password, R.id.register_password_register);
            StubServer.Recorded sent = robot.server.lastRequest("user/account/reset_password");
            assertEquals("newpass88", sent.param("password"));
            // The reset request carries the new password and the SMS code typed on the captcha
            // page.
            assertEquals("5678", sent.param("mobile_code"));
            assertEquals("密码已重置", AppRobot.toast());
            assertTrue(password.isFinishing());
            // A reset shows a toast and closes the page, but leaves the user logged out.
            assertFalse(AccountManager.getInstance().isLoggedIn());
        }
    }
}
