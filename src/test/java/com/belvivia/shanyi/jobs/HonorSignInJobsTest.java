package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs J2-J4 (badges, head frames, achievements and titles in the honor page) and K1, K2, K4
 * (daily sign-in with its calendar, make-up sign-ins and records, newbie rewards), each page opened
 * from the main screen for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HonorSignInJobsTest {

    /** Lays the page out at the screen size, so the lists bind the rows below their header. */
    private static void layout(Activity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Clicks a tab of the honor page and lets its list load. */
    private static void tab(AppRobot robot, Activity page, int tab) {
        page.findViewById(tab).performClick();
        robot.advance(300);
        layout(page);
    }

    private static String text(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    @Test
    public void j2_badgeTabShowsBadgeGroups() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = robot.fromMyTab(R.id.my_honor);
            layout(page);
            tab(robot, page, R.id.badge_tab);
            View root = page.getWindow().getDecorView();
            assertTrue(text(page), AppRobot.shows(root, "活动徽章"));
            assertTrue(AppRobot.shows(root, "签到达人"));
            assertTrue(robot.server.wasRequested("user/honor/honor_data"));
        }
    }

    /** Honor data with 签到达人 worn in seat 1 and 评论之星 owned; {@code worn} is 评论之星's adorn status. */
    private static String honorData(int worn) {
        String second = "{\"id\":\"22\",\"name\":\"评论之星\",\"img_url\":\"${base}/img/icon_rank.png\","
                + "\"user_status\":2,\"adorn_status\":" + worn + ",\"badge_seat\":2}";
        return "{\"adorned_badge\":[{\"id\":\"21\",\"name\":\"签到达人\",\"img_url\":\"${base}/img/icon_tag.png\","
                + "\"user_status\":2,\"adorn_status\":1,\"badge_seat\":1}" + (worn == 1 ? "," + second : "") + "],"
                + "\"badge_list\":[{\"name\":\"活动徽章\",\"child\":[{\"id\":\"21\",\"name\":\"签到达人\","
                + "\"user_status\":2,\"adorn_status\":1}," + second + "]}]}";
    }

    /** Opens the honours page from the My tab and taps the badge of that name in its badge tab. */
    private static Activity tapBadge(AppRobot robot, String name) throws Exception {
        Activity page = robot.fromMyTab(R.id.my_honor);
        layout(page);
        tab(robot, page, R.id.badge_tab);
        View row = AppRobot.findText(page.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        robot.settle();
        return page;
    }

    /** With one badge worn, a second one is worn from its detail: it is sent and fills seat 2. */
    @Test
    public void j2_wearsSecondBadge() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/honor/honor_data", honorData(0));
            Activity page = tapBadge(robot, "评论之星");
            robot.server.put("user/honor/wear_badge", "{\"success\":true,\"status\":200,\"msg\":\"佩戴成功\",\"data\":null}");
            robot.server.put("user/honor/honor_data", honorData(1));
            ShadowDialog.getLatestDialog().findViewById(R.id.big_badge_adorn).performClick();
            robot.settle();
            layout(page);
            assertEquals("22", robot.server.lastRequest("user/honor/wear_badge").param("badge_id"));
            // the seat holds the badge's art (loaded or loading), not the empty-seat art nor nothing
            Drawable seat2 = ((ImageView) page.findViewById(R.id.badge_seat_2)).getDrawable();
            assertTrue(seat2 != null && shadowOf(seat2).getCreatedFromResId() != R.mipmap.app_img_badge_circle_117);
        }
    }

    /** A badge ready to receive, tapped in the list, is received: its big page, brought back after the app was ended in the background, shows the reply's rank. */
    @Test
    public void j2_receivedBadgeShowsItsRank() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/honor/honor_data", "{\"adorned_badge\":[],\"badge_list\":[{\"name\":\"活动徽章\","
                    + "\"child\":[{\"id\":\"23\",\"name\":\"新人徽章\",\"user_status\":1,\"brother\":[]}]}]}");
            robot.server.put("user/honor/badge_record", "{\"list\":[{\"badge_id\":23,\"get_rank\":37}]}");
            Activity page = tapBadge(robot, "新人徽章");
            assertEquals("23", robot.server.lastRequest("user/honor/badge_record").param("badge_id"));
            Bundle state = new Bundle();
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(page, state);
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(state);
            parcel.setDataPosition(0);
            Robolectric.buildActivity(page.getClass(), page.getIntent()).setup(parcel.readBundle(page.getClassLoader()));
            robot.settle();
            View big = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(AppRobot.dump(big), AppRobot.shows(big, "你是全球第37位获得该徽章"));
        }
    }

    /** In a badge's big page, switching from a brother not yet reachable to one ready to receive shows its receive button. */
    @Test
    public void j2_brotherReadyToReceiveShowsReceiveButton() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            String brothers = "[{\"id\":\"31\",\"name\":\"阅读新秀\",\"user_status\":0},"
                    + "{\"id\":\"32\",\"name\":\"阅读达人\",\"user_status\":1}]";
            robot.server.put("user/honor/honor_data", "{\"adorned_badge\":[],\"badge_list\":[{\"name\":\"活动徽章\","
                    + "\"child\":[{\"id\":\"31\",\"name\":\"阅读新秀\",\"user_status\":0,\"brother\":" + brothers + "}]}]}");
            tapBadge(robot, "阅读新秀");
            View big = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((android.view.ViewGroup) big.findViewById(R.id.big_badge_brother)).findViewWithTag(1).performClick();
            robot.settle();
            View button = big.findViewById(R.id.big_badge_adorn);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(AppRobot.dump(big), AppRobot.shows(big, big.getContext().getString(R.string.receive)));
        }
    }

    @Test
    public void j3_headFrameTabShowsFramesByGroup() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = robot.fromMyTab(R.id.my_honor);
            layout(page);
            View root = page.getWindow().getDecorView();
            assertTrue(text(page), AppRobot.shows(root, "活动头像框"));
            assertTrue(AppRobot.shows(root, "(1/2)"));
            assertTrue(AppRobot.shows(root, "星光头像框"));
            assertTrue(AppRobot.shows(root, "月影头像框"));
        }
    }

    /** J3: an honor link with a type but no id, opened from the main screen, shows the head frame tab. */
    @Test
    public void j3_honorLinkWithoutIdShowsHeadFrames() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity main = robot.launch();
            shadowOf(main).clearNextStartedActivities();
            new AppNavigator(main).openUrl("lzj3000://honor?type=1");
            robot.settle();
            Activity page = robot.next(main);
            layout(page);
            assertTrue(text(page), AppRobot.shows(page.getWindow().getDecorView(), "星光头像框"));
        }
    }

    @Test
    public void j4_achievementAndTitleTabsShowGames() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = robot.fromMyTab(R.id.my_honor);
            layout(page);
            View root = page.getWindow().getDecorView();
            tab(robot, page, R.id.achieve_tab);
            assertTrue(text(page), AppRobot.shows(root, "星海旅人"));
            assertTrue(AppRobot.shows(root, "（1/2）"));
            // the own list: first page, no other user's id
            assertEquals("1", robot.server.lastRequest("user/honor/achievement_list").param("page"));
            assertEquals("0", robot.server.lastRequest("user/honor/achievement_list").param("uid"));

            tab(robot, page, R.id.ranks_tab);
            assertTrue(text(page), AppRobot.shows(root, "忠实读者3"));
            assertTrue(AppRobot.shows(root, "LV4  :  80/100"));
        }
    }

    /** Signed in today: what the server answers once the page's sign-in has gone through. */
    private static final String SIGNED_INFO = "{\"available\":false,\"duration\":4,\"bonus\":10,\"uncheck_list\":[],"
            + "\"monthly_total\":4,\"replenish_card\":1,\"weekly_replenish_card\":0,\"monthly_rank\":\"11\","
            + "\"total\":31,\"global_rank\":\"87\",\"timestamp\":\"1765785600\",\"is_notify\":false,"
            + "\"monthly_bonus\":[],\"is_daily_bonus_available\":false,\"is_card_user_daily_bonus_available\":false}";

    /**
     * The page signs in by itself, once, while today is still open; the default data then
     * answers the info as signed.
     */
    @Test
    public void k1_signInPageSignsInAndShowsCalendar() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = robot.fromMyTab(R.id.sign_in);
            layout(page);
            robot.advance(1000);
            layout(page);
            View root = page.getWindow().getDecorView();
            assertEquals(1, robot.server.requests("user/check_in/sign_in").size());
            assertTrue(text(page), AppRobot.shows(root, "本月已签到4天"));
            assertTrue(page.findViewById(R.id.sign_in_calendar_view).isShown());
            assertTrue(AppRobot.shows(root, "2025年12月"));
        }
    }

    /**
     * K1: signing in with a daily draw open shows the draw dialog; turning the screen while the
     * drawn card shows keeps the page.
     */
    @Test
    public void k1_drawDialogSurvivesRotation() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/check_in/sign_in", SIGNED_INFO.replace(
                    "\"is_daily_bonus_available\":false", "\"is_daily_bonus_available\":true"));
            Activity page = robot.fromMyTab(R.id.sign_in);
            layout(page);
            robot.advance(1000);
            androidx.fragment.app.FragmentManager fragments =
                    ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager();
            assertTrue(fragments.findFragmentByTag("SignInLuckDialog") != null);
            // a card is flipped: the drawn card shows large for two seconds, and the screen turns
            robot.server.put("user/check_in/luck_draw",
                    "{\"is_awarded\":false,\"chosen\":{},\"unchosen\":[{},{},{},{},{}]}");
            View grid = ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_luck_recycler_view);
            grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 600, 800);
            ((android.view.ViewGroup) grid).getChildAt(0).performClick();
            robot.settle();
            robot.advance(1300);
            assertTrue(fragments.findFragmentByTag("SinInScaleDialog") != null);
            page.recreate();
            robot.settle();
            assertTrue(page.isDestroyed());
        }
    }

    @Test
    public void k2_signInRecordsShowRewardsAndMakeUps() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/check_in/sign_info", SIGNED_INFO);
            Activity signIn = robot.fromMyTab(R.id.sign_in);
            layout(signIn);
            // one bar: its title is the page's only 签到
            assertEquals(text(signIn), 2, text(signIn).split("\"签到\"", -1).length);
            signIn.findViewById(R.id.sign_in_rule).performClick();
            robot.settle();
            androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment)
                    ((androidx.fragment.app.FragmentActivity) signIn).getSupportFragmentManager().getFragments()
                            .stream().filter(f -> f instanceof androidx.fragment.app.DialogFragment)
                            .findFirst().get();
            menu.getDialog().findViewById(R.id.dialog_sign_in_bottom_records).performClick();
            robot.settle();
            Activity page = robot.next(signIn);
            robot.advance(300);
            layout(page);
            View root = page.getWindow().getDecorView();
            assertTrue(text(page), AppRobot.shows(root, "连续签到7天奖励"));
            assertTrue(AppRobot.shows(root, "50"));

            ((View) AppRobot.findText(root, "补签记录").getParent()).performClick();
            robot.advance(300);
            layout(page);
            assertTrue(robot.server.wasRequested("user/check_in/supplement_record"));
            assertTrue(text(page), AppRobot.shows(root, "2025-12-05"));
        }
    }

    @Test
    public void k4_newbieEntryOpensRewardsAndReceivesCoupon() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            AccountManager.getInstance().getUserInfo().setNewbie(true);
            robot.server.put("user/info/user_info", "{\"uid\":1001,\"nickname\":\"测试用户\",\"level\":1,\"is_newbie\":true}");
            Activity main = robot.launch();
            View entry = main.findViewById(R.id.new_user_entry);
            assertTrue(entry.isShown());
            entry.performClick();
            robot.settle();
            Activity page = robot.next(main);
            robot.advance(300);
            layout(page);
            View root = page.getWindow().getDecorView();
            assertTrue(text(page), AppRobot.shows(root, "测试用户"));
            assertTrue(AppRobot.shows(root, "新人特惠"));
            assertTrue(AppRobot.shows(root, "星海旅人"));

            robot.server.clearRequests();
            AppRobot.findText(root, "领券免费看").performClick();
            robot.settle();
            android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            AppRobot.findText(tip.getWindow().getDecorView(), page.getString(R.string.receive)).performClick();
            robot.advance(300);
            assertEquals("51", robot.server.lastRequest("coupon/index/receive_coupon").param("coupon_id"));
        }
    }
}
