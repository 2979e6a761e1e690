package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;
import com.belvivia.shanyi.feature.game.GameConstants;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.testing.AppRobot;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs M1–M3: download manager, updating downloaded works, the player runtime's download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadJobsTest {

    /**
     * The download managers live as long as the process: each test starts with fresh ones (a download
     * of an earlier run, still going when it ended, leaves DownloadManager2 in state 1, which holds the
     * player's update back).
     */
    private static void freshPlayerManager() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{PlayerDownloadManager.class, DownloadManager2.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Clicks the player's update in the manager and lets the download library report back. */
    private static Activity updatePlayer(AppRobot robot) throws Exception {
        freshPlayerManager();
        AppRobot.serveDownloads();
        Activity page = openManager(robot);
        page.findViewById(R.id.player_update).performClick();
        // the download library hands its results to the page after a short interval of the
        // looper's clock (state 0 until the version reply, 1 while downloading, then 3 failed or 5 done)
        robot.waitFor(() -> {
            robot.advance(200);
            return PlayerDownloadManager.getInstance().getState() > 1;
        }, 30000);
        return page;
    }

    /** The download manager, opened from the chase tab's download icon. */
    private static Activity openManager(AppRobot robot) throws Exception {
        return openManager(robot, robot.launch());
    }

    /** The download manager, opened from the chase tab's download icon of the launched main screen. */
    private static Activity openManager(AppRobot robot, Activity main) throws Exception {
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

    /** M3: the player row's update fetches the player files, checks them and records the new version. */
    @Test
    public void updatePlayerDownloadsItsFiles() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            updatePlayer(robot);
            assertTrue(SharedPrefs.getBooleanFromFile("shanyi_launch", "player_download", false));
            assertTrue(robot.server.wasRequested("game_info/download/player_resource"));
            assertEquals("p-2", SharedPrefs.getStringFromFile("shanyi_launch", "player_version", ""));
            assertTrue(new File(GameConstants.DEFAULT_STORAGE_DIR, "index.html").isFile());
            assertTrue(PlayerDownloadManager.getInstance().isPlayerInstalled());
        }
    }

    /** The row of the work with this name in the download lists under view. */
    private static View rowOf(View view, String name) {
        if (view.getId() == R.id.name && name.equals(((TextView) view).getText().toString())
                && ((View) view.getParent()).findViewById(R.id.open) != null) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) view).getChildAt(i), name);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** Stores the download record of a work in this state, as an earlier download left it. */
    private static void storeRecord(int gameId, String name, int state) {
        DownloadRecord work = new DownloadRecord();
        work.setGameId(gameId);
        work.setName(name);
        work.setGameDownloadState(state);
        AppServices.getDatabaseManager().getWritableDatabase().insert("game_download_record", null,
                DownloadRecordConverter.toValues(work));
    }

    /** M1: a paused work resumed in the tasks tab shows the speed the download library reports, with its unit once. */
    @Test
    public void resumedWorkShowsItsSpeed() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.serveDownloads();
            storeRecord(102, "示例作品二", 2);
            Activity page = openManager(robot);
            View row = null;
            for (int i = 0; i < 10 && row == null; i++) {
                robot.advance(200);
                row = rowOf(page.getWindow().getDecorView(), "示例作品二");
            }
            assertTrue(AppRobot.dump(page.getWindow().getDecorView()), row != null && AppRobot.shows(row, "暂停"));
            row.findViewById(R.id.download).performClick();
            robot.settle();
            // on mobile data the row asks first; its "下载" starts the download (the dialog's first task)
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).runOneTask();
            // the download library reports 1600 KB/s (its getSpeed() counts KB per second)
            Method progress = FileDownloadListener.class.getDeclaredMethod("progress", BaseDownloadTask.class, int.class, int.class);
            progress.setAccessible(true);
            progress.invoke(DownloadManager2.getInstance().getTask(102), Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{BaseDownloadTask.class}, (task, m, args) -> "getSpeed".equals(m.getName()) ? (Object) 1600 : "102"), 2048, 4096);
            assertEquals("1.6MB/s", ((TextView) row.findViewById(R.id.state)).getText().toString());
            robot.settle();
        }
    }

    /** M2: a downloaded work the server has changed since shows as updatable; its update asks for the changed files. */
    @Test
    public void updateADownloadedWork() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.serveDownloads();
            Activity main = robot.launch();
            // a work downloaded since the launch (state 5 = done), which the server has changed since
            storeRecord(101, "示例作品一", 5);
            robot.server.put("game_info/download/game_updatable", "{\"101\": \"4102444800\"}");
            robot.server.put("game_info/download/game_resource", "{\"result\":{\"total_size\":\"2048\",\"resource\":"
                    + "\"[{\\\"url\\\":\\\"${base}/res/101/b.js\\\",\\\"size\\\":2048,\\\"md5\\\":\\\"m2\\\",\\\"name\\\":\\\"b.js\\\"}]\"}}");
            robot.server.put("game_info/download/game_resource_zip", "{\"result\":{\"total_size\":\"2048\","
                    + "\"zip_path\":\"${base}/res/101/update.zip\",\"remark\":\"修正错字\"}}");
            Activity page = openManager(robot, main);
            // the lists lay out their rows on the next frames
            View row = null;
            for (int i = 0; i < 10 && row == null; i++) {
                robot.advance(200);
                // the downloaded tab's list (the manager may have turned to its tasks tab)
                View downloaded = page.findViewById(R.id.pager_5);
                row = downloaded == null ? null : rowOf(downloaded, "示例作品一");
            }
            assertTrue(AppRobot.dump(page.getWindow().getDecorView()), row != null && AppRobot.shows(row, "可更新"));
            // the tasks tab lists the work's update under 作品 (not 小游戏) and stays there
            ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
            ViewGroup tasks = page.findViewById(R.id.pager);
            assertTrue(robot.waitFor(() -> {
                robot.advance(200);
                return rowOf(tasks.getChildAt(0), "示例作品一") != null;
            }, 5000));
            assertNull(rowOf(tasks.getChildAt(1), "示例作品一"));
            assertTrue(page.findViewById(R.id.tab_game).isSelected());
            row.findViewById(R.id.open).performClick();
            robot.settle();
            assertEquals("101", robot.server.lastRequest("game_info/download/game_resource").param("game_id"));
            assertEquals("101", robot.server.lastRequest("game_info/download/game_resource_zip").param("game_id"));
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            String asked = AppRobot.dump(confirm.getWindow().getDecorView());
            assertTrue(asked, asked.contains("示例作品一") && asked.contains("下载需要2.05 kB"));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // the changed file and the zip that brings it are stored to be fetched, and the update's size
            android.database.sqlite.SQLiteDatabase db = AppServices.getDatabaseManager().getReadableDatabase();
            try (Cursor file = db.rawQuery("SELECT scene FROM game_download_resource WHERE game_id = ? AND md5 = ?",
                    new String[]{"101", "m2"})) {
                assertTrue(file.moveToFirst());
                assertEquals("add", file.getString(0));
            }
            try (Cursor zip = db.rawQuery("SELECT url FROM game_download_resource WHERE game_id = ? AND type = ?",
                    new String[]{"101", "type_zip"})) {
                assertTrue(zip.moveToFirst());
                assertEquals(robot.server.baseUrl() + "/res/101/update.zip", zip.getString(0));
            }
            try (Cursor record = db.rawQuery("SELECT update_size FROM game_download_record WHERE game_id = ?",
                    new String[]{"101"})) {
                assertTrue(record.moveToFirst());
                assertEquals(2048, record.getLong(0));
            }
        }
    }

    /**
     * M2: the tasks tab's "2个作品可更新" opens the update list, whose rows show the server's update
     * date; one row updates, and 全部更新 updates the rest.
     */
    @Test
    public void updateListShowsRowsAndUpdates() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            freshDownloads();
            AppRobot.serveDownloads();
            // two downloaded works an earlier check found changed (state 4 = updatable)
            storeRecord(101, "示例作品一", 4);
            storeRecord(102, "示例作品二", 4);
            // 2030-01-01 12:00 UTC
            robot.server.put("game_info/download/game_updatable", "{\"101\": \"1893499200\", \"102\": \"1893499200\"}");
            robot.server.put("game_info/download/game_resource", "{\"result\":{\"total_size\":\"2048\",\"size\":4096,"
                    + "\"resource\":\"[{\\\"url\\\":\\\"${base}/res/101/b.js\\\",\\\"size\\\":2048,\\\"md5\\\":\\\"m2\\\",\\\"name\\\":\\\"b.js\\\"}]\"}}");
            robot.server.put("game_info/download/game_resource_zip", "{\"result\":{\"total_size\":\"2048\","
                    + "\"zip_path\":\"${base}/res/101/update.zip\"}}");
            Activity page = openManager(robot);
            boolean counted = robot.waitFor(() -> {
                robot.advance(200);
                return AppRobot.shows(page.getWindow().getDecorView(), "2个作品可更新");
            }, 10000);
            assertTrue(AppRobot.dump(page.getWindow().getDecorView()), counted);
            View more = AppRobot.findText(page.getWindow().getDecorView(), "2个作品可更新");
            while (!more.isClickable()) {
                more = (View) more.getParent();
            }
            more.performClick();
            robot.settle();
            Activity updates = robot.next(page);
            View list = updates.getWindow().getDecorView();
            for (String name : new String[]{"示例作品一", "示例作品二"}) {
                View row = rowOf(list, name);
                assertTrue(AppRobot.dump(list), row != null && AppRobot.shows(row, "更新于2030-01-01"));
            }
            // one row updates: its confirm's 下载 starts it
            rowOf(list, "示例作品一").findViewById(R.id.open).performClick();
            robot.settle();
            lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            assertEquals("101", robot.server.lastRequest("game_info/download/game_resource_zip").param("game_id"));
            assertTrue(AppRobot.shows(rowOf(list, "示例作品一"), "下载中"));
            // 全部更新 asks once for the total and starts the rest
            updates.findViewById(R.id.update_all).performClick();
            robot.settle();
            lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            assertEquals("102", robot.server.lastRequest("game_info/download/game_resource_zip").param("game_id"));
            assertTrue(AppRobot.shows(rowOf(list, "示例作品二"), "下载中"));
            freshDownloads();
        }
    }

    /**
     * No download records or files and new download managers, as on a fresh install (the database
     * and the managers outlive a test in the same JVM).
     */
    private static void freshDownloads() throws ReflectiveOperationException {
        freshPlayerManager();
        for (String table : new String[]{"game_download_record", "game_download_resource"}) {
            AppServices.getDatabaseManager().getWritableDatabase().delete(table, null, null);
        }
    }

    /** The alert dialog shown last. */
    private static AlertDialog lastAlert() {
        AlertDialog last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                last = (AlertDialog) dialog;
            }
        }
        return last;
    }
}
