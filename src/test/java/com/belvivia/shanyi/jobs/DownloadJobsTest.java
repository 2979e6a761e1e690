package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.feature.game.GameConstants;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.util.Arrays;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs M1–M3: download manager, updating downloaded works, the player runtime's download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadJobsTest {

    /** Gives Robolectric the download library's own service binders (it hands out null ones otherwise). */
    private static void serveDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        }
    }

    /** The player manager lives as long as the process: each test starts with a fresh one. */
    private static void freshPlayerManager() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = PlayerDownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Clicks the player's update in the manager and lets the download library report back. */
    private static Activity updatePlayer(AppRobot robot) throws Exception {
        freshPlayerManager();
        serveDownloads();
        Activity page = openManager(robot);
        page.findViewById(R.id.player_update).performClick();
        // the download library hands its results to the page after a short interval
        // (state 0 until the version reply, 1 while downloading, then 3 failed or 5 done)
        for (int i = 0; i < 15 && PlayerDownloadManager.getInstance().getState() <= 1; i++) {
            robot.advance(200);
        }
        return page;
    }

    /** The download manager, opened from the chase tab's download icon. */
    private static Activity openManager(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        main.findViewById(R.id.running_layout).performClick();
        robot.settle();
        main.findViewById(R.id.download).performClick();
        robot.settle();
        return robot.next(main);
    }

    /** M1: the manager shows the downloaded and downloading tabs, the empty list and the player's tip. */
    @Test
    public void managerShowsListsAndPlayerTip() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = openManager(robot);
            View root = page.getWindow().getDecorView();
            assertTrue(robot.server.wasRequested("game_info/download/player_tip"));
            assertTrue(AppRobot.shows(root, "已下载"));
            assertTrue(AppRobot.shows(root, "下载任务"));
            assertTrue(AppRobot.shows(root, "还没有下载记录"));
            assertTrue(AppRobot.shows(root, "播放器有新版本啦"));
            assertTrue(page.findViewById(R.id.player_update).isShown());
        }
    }

    /** M1 rule: a notice row (not type 1) shows its text instead of the update and opens its link. */
    @Test
    public void playerNoticeOpensItsLink() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("game_info/download/player_tip",
                    "[{\"type\": 2, \"describe\": \"播放器公告\", \"links\": \"${base}/html/privacy.html\"}]");
            Activity page = openManager(robot);
            assertTrue(AppRobot.shows(page.getWindow().getDecorView(), "播放器公告"));
            assertFalse(page.findViewById(R.id.player_update).isShown());
            page.findViewById(R.id.player_message_tip).performClick();
            robot.settle();
            Intent web = shadowOf(page).getNextStartedActivity();
            assertTrue(String.valueOf(web), web != null && web.toUri(0).contains("privacy.html"));
        }
    }

}
