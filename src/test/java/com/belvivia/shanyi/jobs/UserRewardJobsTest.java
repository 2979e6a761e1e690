/*
 * Checks the level and daily-task pages for a user logged in by AppRobot.login(), each reached
 * from the My tab by a finger tap that scrolls the entry into view. The assertions read exact
 * texts from the page's visible views.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs J1-J4 (level, honours) and K1-K4 (sign-in, daily tasks, newbie rewards), each page opened
 * from the main screen's My tab, for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserRewardJobsTest {

    /**
     * The page's view dump, used as the failure message so a missing text prints what was shown.
     */
    private static String text(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    @Test
    public void j1_levelShowsExperienceAndNextLevelGap() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = robot.fromMyTab(R.id.my_level);
            View root = page.getWindow().getDecorView();
            // The gap text, the experience 350 and the nickname login() sets on the user.
            assertTrue(text(page), AppRobot.shows(root, "升级还差150经验"));
            assertTrue(AppRobot.shows(root, "350"));
            assertTrue(AppRobot.shows(root, "测试用户"));
        }
    }

    @Test
    public void k3_dailyTasksSwitchBetweenExperienceAndCoins() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity page = robot.fromMyTab(R.id.my_daily_task);
            View root = page.getWindow().getDecorView();
            assertTrue(text(page), AppRobot.shows(root, "每日签到"));
            assertTrue(AppRobot.shows(root, "+10经验"));
            // the count stands on its tab's colour
            assertEquals(page.findViewById(R.id.daily_head_left_view), page.findViewById(R.id.daily_head_left_count_text).getParent());

            // The right tab swaps the list: a right-tab task appears and the sign-in row is no
            // longer shown.
            page.findViewById(R.id.daily_head_right_view).performClick();
            robot.advance(100);
            assertTrue(text(page), AppRobot.shows(root, "分享作品"));
            assertFalse(AppRobot.shows(root, "每日签到"));
        }
    }
}
