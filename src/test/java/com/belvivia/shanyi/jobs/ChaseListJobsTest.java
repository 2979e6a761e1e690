package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.mini.group.MiniGameGroupActivity;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;
import com.google.android.material.tabs.TabLayout;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs B6–B12: chase tab, history, collections, charts, calendar, category/tag and query lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChaseListJobsTest {

    private static final String EMPTY = "{\"type\": 1, \"page\": 1, \"total\": 0, \"list\": []}";

    /** The main screen with the chase tab (tab 1) clicked. */
    private static Activity openChase(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        main.findViewById(R.id.running_layout).performClick();
        robot.settle();
        return main;
    }

    /** The texts of every row of the lists under root, each row bound as the list binds it. */
    private static String rows(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.append(AppRobot.dump(holder.itemView));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(rows(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the nearest clickable view holding the visible text. */
    private static boolean click(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String rows(Activity page) {
        return rows(page.getWindow().getDecorView());
    }

    /** Enters edit mode from the chase bar, taps the tool's 全选 and 删除, which asks once, and confirms the delete dialog. */
    private static void deleteAll(AppRobot robot, Activity main) {
        main.findViewById(R.id.group_edit_icon).performClick();
        robot.settle();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(click(popup.getContentView(), "全选"));
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(click(popup.getContentView(), "删除"));
        robot.settle();
        // one tap asks once: only the shown list hears the host's delete
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        robot.settle();
    }

    /** B6: the chase tab shows the first broadcast, closing it is kept for the day, download opens the manager. */
    @Test
    public void chaseTabShowsBroadcastAndOpensDownloads() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = openChase(robot);
            assertTrue(AppRobot.shows(main.getWindow().getDecorView(), "本周新作速递"));
            assertEquals("2", robot.server.lastRequest("index/index/pin_recommend").param("position"));

            main.findViewById(R.id.radio_close).performClick();
            assertFalse(main.findViewById(R.id.radio_layout).isShown());
            assertTrue(SharedPrefs.getLong2("chase_radio_close_time") > 0);

            main.findViewById(R.id.download).performClick();
            robot.settle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Download"));
        }
    }

    /** B7: play history lists the works played; in edit mode a tap ticks a row's box; check all and delete posts their ids. */
    @Test
    public void playHistoryListsAndDeletes() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/collections/my_collection", EMPTY);
            Activity main = openChase(robot);
            assertEquals("1", robot.server.lastRequest("user/history_record/history_record").param("made_from"));
            View works = ((ViewGroup) main.findViewById(R.id.pager_4)).getChildAt(0);
            String rows = rows(works);
            assertTrue(rows, rows.contains("最近玩过甲") && rows.contains("最近玩过乙"));

            main.findViewById(R.id.group_edit_icon).performClick();
            robot.settle();
            View row = AppRobot.findText(works, "最近玩过甲");
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            CheckBox box = row.findViewById(R.id.check);
            assertTrue(box.isShown());
            row.performClick();
            assertTrue(box.isChecked());
            assertNull(shadowOf(main).getNextStartedActivity());
            main.findViewById(R.id.group_edit_confirm).performClick();
            robot.settle();

            robot.server.put("user/history_record/history_record", EMPTY);
            deleteAll(robot, main);
            StubServerCheck.eq(robot, "user/history_record/del_history", "game_id", "201,202");
            assertFalse(rows(works).contains("最近玩过甲"));
        }
    }

    /** B7 / D5: on the history's 阅读 tab, delete asks once and sends the read works' ids to the lite delete only. */
    @Test
    public void liteHistoryDeletesItsOwnPicks() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity main = openChase(robot);
            View tabs = ((View) main.findViewById(R.id.pager_4).getParent()).findViewById(R.id.tab_layout);
            ((View) AppRobot.findText(tabs, "阅读").getParent()).performClick();
            robot.settle();

            deleteAll(robot, main);
            StubServerCheck.eq(robot, "qd/index/del_history_record", "qd_id", "201,202");
            assertFalse(robot.server.wasRequested("user/history_record/del_history"));
            assertFalse(robot.server.wasRequested("user/collections/del_collection"));
        }
    }

    /** B8: the collections tab lists the collected works; deleting posts the collection ids. */
    @Test
    public void collectionsListAndDelete() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/history_record/history_record", EMPTY);
            Activity main = openChase(robot);
            ViewGroup chase = (ViewGroup) main.findViewById(R.id.radio_layout).getParent();
            ((TabLayout) chase.findViewById(R.id.tab_layout)).getTabAt(1).select();
            robot.settle();
            String rows = rows(main);
            assertTrue(rows, rows.contains("收藏的作品丙"));

            deleteAll(robot, main);
            StubServerCheck.eq(robot, "user/collections/del_collection", "id", "301");
            assertFalse(rows(main).contains("收藏的作品丙"));
        }
    }

    /** B8: on the collections' 小游戏 tab, delete sends the picked mini game's id. */
    @Test
    public void miniCollectionsDeleteTheirPicks() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/collections/my_collection", "{\"type\": 2, \"page\": 1, \"total\": 1, \"list\": ["
                    + "{\"id\": 401, \"name\": \"收藏的小游戏丁\", \"collection\": true}]}");
            Activity main = openChase(robot);
            ViewGroup chase = (ViewGroup) main.findViewById(R.id.radio_layout).getParent();
            ((TabLayout) chase.findViewById(R.id.tab_layout)).getTabAt(1).select();
            robot.settle();
            View tabs = ((View) main.findViewById(R.id.pager_5).getParent()).findViewById(R.id.tab_layout);
            ((View) AppRobot.findText(tabs, "小游戏").getParent()).performClick();
            robot.settle();
            assertEquals("2", robot.server.lastRequest("user/collections/my_collection").param("made_from"));

            deleteAll(robot, main);
            StubServerCheck.eq(robot, "user/collections/del_collection", "id", "401");
        }
    }

    /** B8: "my collections", tapped on the My tab, lists the works the user collected. */
    @Test
    public void myCollectionsPageListsWorks() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity collect = robot.fromMyTab(R.id.my_tab_collection);
            assertTrue(rows(collect).contains("收藏的作品丙"));
            assertTrue(robot.server.requests("user/collections/my_collection").stream()
                    .anyMatch(r -> "1001".equals(r.param("uid"))));
        }
    }

    /** B8: "my collections" scrolled to the end loads its next page, and asks no login of the signed-in user. */
    @Test
    public void myCollectionsPageLoadsItsNextPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.put("user/collections/my_collection", "{\"type\": 1, \"more\": true, \"page\": 1, \"total\": 2, \"list\": ["
                    + "{\"id\": 301, \"name\": \"收藏的作品丙\", \"collection\": true}]}");
            Activity collect = robot.fromMyTab(R.id.my_tab_collection);
            robot.server.put("user/collections/my_collection", "{\"type\": 1, \"more\": false, \"page\": 2, \"total\": 2, \"list\": ["
                    + "{\"id\": 302, \"name\": \"收藏的作品戊\", \"collection\": true}]}");
            RecyclerView list = collect.findViewById(R.id.collection);
            list.smoothScrollBy(0, 100000);
            robot.settle();
            assertTrue(robot.server.requests("user/collections/my_collection").stream()
                    .anyMatch(r -> "2".equals(r.param("page"))));
            assertTrue(rows(collect).contains("收藏的作品戊"));
            assertNull(shadowOf(collect).getNextStartedActivity());
        }
    }

    /** Opens a page by the program's own router call made from the main screen, following scheme links. */
    private static Activity open(AppRobot robot, Consumer<AppNavigator> how) throws Exception {
        Activity main = robot.launch();
        shadowOf(main).clearNextStartedActivities();
        how.accept(new AppNavigator(main));
        robot.settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent.getComponent() == null) {
            ResolveInfo info = main.getPackageManager().resolveActivity(intent, 0);
            String target = info.activityInfo.targetActivity != null
                    ? info.activityInfo.targetActivity : info.activityInfo.name;
            intent.setClassName(main, target);
        }
        return robot.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The title on the page's bar. */
    private static String title(Activity page) {
        Toolbar bar = page.findViewById(R.id.appbar);
        assertTrue(bar.isShown());
        return String.valueOf(bar.getTitle());
    }

    /** B9: the leaderboard opened on the popularity tab lists the ranked works under its title. */
    @Test
    public void leaderboardShowsPopularityRank() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity charts = open(robot, nav -> nav.openCharts("R"));
            assertEquals("排行榜", title(charts));
            assertTrue(rows(charts).contains("人气榜作品一"));
            assertEquals("popularity", robot.server.lastRequest("index/index/rank").param("rank_type"));
        }
    }

    /** B9: a month picked in the role chart's time filter is sent with the reload. */
    @Test
    public void roleRankSendsPickedMonth() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("index/index/rank", "{\"list\": [{\"id\": 1, \"name\": \"角色甲\"}], \"select_times\": ["
                    + "{\"index\": \"2024-05\", \"range\": \"05.01-05.31\"}, {\"index\": \"2024-04\", \"range\": \"04.01-04.30\"}]}");
            Activity charts = open(robot, nav -> nav.openCharts("R"));
            androidx.viewpager.widget.ViewPager pager = charts.findViewById(R.id.pager_1);
            pager.setCurrentItem(2, false);
            robot.settle();
            // the role page is the one the pager shows now
            View role = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    role = pager.getChildAt(i);
                }
            }
            role.findViewById(R.id.time_filter_view).performClick();
            View popup = shadowOf(charts.getApplication()).getLatestPopupWindow().getContentView();
            android.widget.NumberPicker picker = popup.findViewById(R.id.numberPicker);
            picker.setValue(1);
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
            popup.findViewById(R.id.confirm_btn).performClick();
            robot.settle();
            assertEquals("role", robot.server.lastRequest("index/index/rank").param("rank_type"));
            assertEquals("2024-04", robot.server.lastRequest("index/index/rank").param("time"));
        }
    }

    /** B10: the release calendar link opens the calendar, which lists the day's releases under its title (and no 完成 of an edit mode). */
    @Test
    public void calendarListsReleases() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity calendar = open(robot, nav -> nav.openUrl("lzj3000://calendar"));
            assertEquals("更新日历", title(calendar));
            assertTrue(rows(calendar).contains("本日新作丁"));
            // the page has no edit mode: no 完成 at its bottom
            assertFalse(AppRobot.shows(calendar.getWindow().getDecorView(), "完成"));
        }
    }

    /** B11: the category page builds its tag filters and lists the works of the selection. */
    @Test
    public void categoryListsWorksByTags() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity category = open(robot, nav -> nav.openCategoryById(0));
            assertTrue(rows(category).contains("分类作品戊"));
            assertEquals("0", robot.server.lastRequest("game_info/index/tags_game_list").param("is_newbie"));

            click(category.getWindow().getDecorView(), "悬疑");
            robot.settle();
            assertEquals("12", robot.server.lastRequest("game_info/index/tags_game_list").param("tag_ids"));
        }
    }

    /** B11: a tag chip opens the tag page, which lists the works of that tag. */
    @Test
    public void tagPageListsWorksOfTag() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity tag = open(robot, nav -> nav.openGameTag(12, 0, "悬疑"));
            assertTrue(AppRobot.shows(tag.getWindow().getDecorView(), "悬疑"));
            String shown = rows(tag);
            assertTrue(shown, shown.contains("分类作品戊"));
            // the list's footer says only that there is no more
            assertTrue(shown, shown.contains("\"没有更多了\"") && !shown.contains("\"更多\""));
            assertEquals("12", robot.server.lastRequest("game_info/index/tags_game_list").param("tag_ids"));
        }
    }

    /** B12: a game_list link lists the games its query names, with the page title it gives. */
    @Test
    public void queryListShowsItsGames() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            Activity list = open(robot, nav -> nav.openUrl("lzj3000://game_list?" + AppConstants.EXTRA_TITLE + "=签到推荐&"
                    + AppConstants.EXTRA_NEED_LOGIN + "=true&" + AppConstants.EXTRA_QUERY_URL
                    + "=m%3Duser%26op%3Dcheck_in%26ac%3Dgame_recommend_list%26v%3D1.0.0"));
            assertTrue(rows(list).contains("签到推荐己"));
            assertTrue(AppRobot.shows(list.getWindow().getDecorView(), "签到推荐"));
            assertEquals("tok-1001", robot.server.lastRequest("user/check_in/game_recommend_list").param("token"));
        }
    }

    /** B12: the index "all mini-theatre" entry opens the mini-theatre lists (new, then hot). */
    @Test
    public void miniTheatreListsNewAndHot() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // the intent SelectedCollection gives the index "more" item of a mini-theatre module
            Activity mini = robot.start(MiniGameGroupActivity.class, new Intent()
                    .putExtra("action_channel_alllitewokers", "action_channel_alllitewokers"));
            assertTrue(rows(mini).contains("小剧场庚"));
            assertEquals("4", robot.server.lastRequest("game_info/index/mobile_tag_search").param("sort"));

            ((TabLayout) mini.findViewById(R.id.tab_layout)).getTabAt(1).select();
            robot.settle();
            assertEquals("1", robot.server.lastRequest("game_info/index/mobile_tag_search").param("sort"));
        }
    }

    /** B6 rule: once the broadcast strip is closed, broadcasts are not fetched again that day. */
    @Test
    public void closedBroadcastIsNotFetchedAgainToday() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            SharedPrefs.putLong2("chase_radio_close_time", System.currentTimeMillis());
            openChase(robot);
            assertFalse(robot.server.wasRequested("index/index/radio_list"));
        }
    }

    /** B7 error path: a failed history reply shows the server's message in the list. */
    @Test
    public void historyErrorShowsMessage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login();
            robot.server.putError("user/history_record/history_record", 500, "记录服务繁忙");
            Activity main = openChase(robot);
            assertTrue(AppRobot.shows(((ViewGroup) main.findViewById(R.id.pager_4)).getChildAt(0), "记录服务繁忙"));
        }
    }

    /** B11 branch: the newbie tag link opens the category page asking for newbie works. */
    @Test
    public void noviceTagLinkAsksNewbieWorks() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity category = open(robot, nav -> nav.openUrl("lzj3000://NoviceGameTag"));
            assertEquals("1", robot.server.lastRequest("game_info/index/tags_game_list").param("is_newbie"));
            assertTrue(rows(category).contains("分类作品戊"));
        }
    }

    private static final class StubServerCheck {
        static void eq(AppRobot robot, String key, String param, String value) {
            assertTrue(key + " not sent", robot.server.wasRequested(key));
            assertEquals(value, robot.server.lastRequest(key).param(param));
        }
    }
}
