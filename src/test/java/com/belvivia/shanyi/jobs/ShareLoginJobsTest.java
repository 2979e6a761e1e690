package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs I2 (login-SDK sign-in), P2 (screenshot share cards), P4 (push alias). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareLoginJobsTest {

    private static void click(AppRobot robot, Activity page, int id) {
        View view = page.findViewById(id);
        assertTrue("no view " + id + " in\n" + AppRobot.dump(page.getWindow().getDecorView()), view != null);
        view.performClick();
        robot.settle();
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return toast == null ? null : ShadowToast.getTextOfLatestToast();
        }
        String shown = AppRobot.dump(toast.getView());
        int start = shown.indexOf('"');
        return start < 0 ? shown : shown.substring(start + 1, shown.indexOf('"', start + 1));
    }

    /** Launch, my tab, the logged-out prompt: the login page. */
    private static Activity loginPage(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        click(robot, main, R.id.my_layout);
        View prompt = main.findViewById(R.id.logout_view);
        click(robot, main, prompt != null && prompt.isShown() ? R.id.logout_view : R.id.user_info_view);
        Activity login = robot.next(main);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    /**
     * I2: the login page's login-SDK button. The SDK is set up on first use; its pages and its
     * sign-in service are not part of this app, so the tap answers with a plain failure toast.
     */
    @Test
    public void i2_loginSdkFailsPlainlyAndStaysLoggedOut() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity login = loginPage(robot);
            click(robot, login, R.id.gamecenter);
            robot.advance(600);
            assertEquals("授权登录失败", toast());
            assertFalse(AccountManager.getInstance().isLoggedIn());
            assertFalse(login.isFinishing());
        }
    }

    /** P2: a work's detail page, share: the share card shows the work. */
    @Test
    public void p2_shareCardFromWorkDetail() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            new AppNavigator(main).openGameDetail(101);
            robot.settle();
            Activity detail = robot.next(main);
            click(robot, detail, R.id.game_share);
            Fragment card = ((FragmentActivity) detail).getSupportFragmentManager()
                    .findFragmentByTag("GameCutShareDialogFragment");
            assertTrue(String.valueOf(card), card != null && card.getView() != null);
            String shown = AppRobot.dump(card.getView());
            assertTrue(shown, shown.contains("\"示例作品一\""));
            assertTrue(shown, shown.contains("\"作者甲\""));
            assertTrue(shown, shown.contains("\"我在闪艺发现了示例作品一的作品，快来看看吧！\""));
        }
    }
}
