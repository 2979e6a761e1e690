package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailActivity;
import com.belvivia.shanyi.feature.circle.circle.edit.TagCircleEditActivity;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.circle.rank.CircleRankActivity;
import com.belvivia.shanyi.feature.circle.report.TopicReportActivity;
import com.belvivia.shanyi.feature.circle.topic.TopicActivity;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailActivity;
import com.belvivia.shanyi.feature.circle.topic.sender.TopicSenderActivity;
import com.belvivia.shanyi.feature.circle.topic.sender.select.SelectTagDialogFragment;
import com.belvivia.shanyi.feature.search.SearchActivity;
import com.belvivia.shanyi.feature.search.result.SearchResultActivity;
import com.belvivia.shanyi.testing.AppRobot;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs F1–F9 (circles and topics) and G1 (search). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleSearchJobsTest {

    /** Each test starts as a fresh install: the account is read again from the (empty) prefs. */
    @Before
    public void freshAccount() throws Exception {
        java.lang.reflect.Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String screen(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    /** Clicks the visible text view showing exactly this text (the click reaches its row). */
    private static void clickText(Activity page, String text) {
        clickText(page.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull(text, found);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        assertNotNull("no clickable view around " + text, found);
        found.performClick();
    }

    private static EditText firstEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Every row of the page's list, scrolled through one by one, as the view dump shows it. */
    private static String listed(AppRobot robot, Activity page) {
        RecyclerView list = page.findViewById(R.id.collection);
        StringBuilder out = new StringBuilder(screen(page));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            robot.settle();
            out.append(screen(page));
        }
        return out.toString();
    }

    /** Launches the app and opens the circle tab (the main screen's third tab). */
    private static Activity circleTab(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        main.findViewById(R.id.circle_layout).performClick();
        robot.settle();
        assertTrue(robot.waitFor(() -> robot.server.wasRequested("qz/topic/topic_list"), 2000));
        robot.settle();
        return main;
    }

    /**
     * Logs in through the program's own login page (my tab → login → account + password, reply
     * user/login/login.json), then opens the circle tab; returns the main screen.
     */
    private static Activity loggedInCircleTab(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        main.findViewById(R.id.my_layout).performClick();
        robot.settle();
        main.findViewById(R.id.logout_view).performClick();
        robot.settle();
        Activity login = robot.next(main);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_tel)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret12");
        login.findViewById(R.id.login_login).performClick();
        robot.settle();
        assertTrue(AccountManager.getInstance().isLoggedIn());
        main.findViewById(R.id.circle_layout).performClick();
        robot.settle();
        assertTrue(robot.waitFor(() -> robot.server.wasRequested("qz/topic/topic_list"), 2000));
        robot.settle();
        return main;
    }

    /** F1: the circle tab (main screen, third tab) shows the plaza's recommended topics to a guest. */
    @Test
    public void f1_circleTabShowsPlazaTopics() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = circleTab(robot);
            assertEquals("2", robot.server.lastRequest("qz/topic/topic_list").param("type"));
            assertTrue(robot.server.wasRequested("qz/circle/more_circle_recommend"));
            String shown = screen(main);
            assertTrue(shown, shown.contains("\"周末登山记\"") && shown.contains("\"山顶的云海\""));
        }
    }

    /** F2: a circle's detail shows its info and topics; a guest who taps join is sent to login. */
    @Test
    public void f2_circleDetailShowsInfoAndTopics() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = robot.start(CircleDetailActivity.class,
                    new Intent(app(), CircleDetailActivity.class).putExtra("id", 5));
            assertEquals("5", robot.server.lastRequest("qz/circle/circle_info").param("circle_id"));
            assertEquals("5", robot.server.lastRequest("qz/circle/topic_list").param("circle_id"));
            String shown = listed(robot, page);
            assertTrue(shown, shown.contains("\"读书圈\"") && shown.contains("\"一起读书的地方\"")
                    && shown.contains("\"雨夜读书会\""));

            ((RecyclerView) page.findViewById(R.id.collection)).scrollToPosition(0);
            robot.settle();
            page.findViewById(R.id.join).performClick();
            robot.settle();
            assertFalse(robot.server.wasRequested("qz/circle/follow_circle"));
            Activity next = robot.next(page);
            assertTrue(String.valueOf(next), next instanceof LoginActivity);
        }
    }

    /** F5: a topic tapped on the plaza opens its detail: title, body page and first comments. */
    @Test
    public void f5_topicDetailShowsTopicAndComments() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = circleTab(robot);
            clickText(main, "周末登山记");
            robot.settle();
            Activity page = robot.next(main);
            assertTrue(String.valueOf(page), page instanceof TopicDetailActivity);
            assertEquals("8", robot.server.lastRequest("qz/topic/topic_details").param("topic_id"));
            assertEquals("8", robot.server.lastRequest("qz/topic/comment_list").param("topic_id"));
            String shown = listed(robot, page);
            assertTrue(shown, shown.contains("\"雨夜读书会\"") && shown.contains("\"第三章的结尾太好了\""));
            // the topic's body is its page, loaded in the header's web view
            ((RecyclerView) page.findViewById(R.id.collection)).scrollToPosition(0);
            robot.settle();
            WebView body = page.findViewById(R.id.web);
            assertEquals(robot.server.baseUrl() + "/html/topic7.html", shadowOf(body).getLastLoadedUrl());
        }
    }

    /** F6: a logged-in user comments on a topic from its detail page's input bar. */
    @Test
    public void f6_commentOnTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = loggedInCircleTab(robot);
            clickText(main, "周末登山记");
            robot.settle();
            Activity page = robot.next(main);
            page.findViewById(R.id.content_edit_show).performClick();
            robot.settle();
            assertTrue(page.findViewById(R.id.edit_view).isShown());
            ((EditText) page.findViewById(R.id.content_edit)).setText("云海真美");
            page.findViewById(R.id.publish).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/add_topic_comment");
            assertNotNull(posted);
            assertEquals("8", posted.param("topic_id"));
            assertEquals("云海真美", posted.param("content"));
        }
    }

    /** F7: a logged-in user posts a topic from the circle tab: title, text, then a circle to post in. */
    @Test
    public void f7_postTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = loggedInCircleTab(robot);
            main.findViewById(R.id.topic_post).performClick();
            robot.settle();
            Activity sender = robot.next(main);
            assertTrue(String.valueOf(sender), sender instanceof TopicSenderActivity);
            ((EditText) sender.findViewById(R.id.topic_title_edit)).setText("海边的清晨");
            // the text goes into the rich editor's first text box, where the cursor starts
            firstEditText(sender.findViewById(R.id.et_new_content)).setText("早上五点的海面很安静，潮水慢慢退去");
            robot.settle();
            sender.findViewById(R.id.next_step).performClick();
            robot.settle();
            View dialog = null;
            for (Fragment f : ((FragmentActivity) sender).getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectTagDialogFragment) {
                    dialog = ((SelectTagDialogFragment) f).getDialog() != null
                            ? ((SelectTagDialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
                }
            }
            assertNotNull(((FragmentActivity) sender).getSupportFragmentManager().getFragments().toString(), dialog);
            clickText(dialog, "户外圈");
            robot.settle();
            dialog.findViewById(R.id.send_topic).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/add_topic");
            assertNotNull(posted);
            assertEquals("6", posted.param("circle_id"));
            assertEquals("海边的清晨", posted.param("title"));
            assertEquals("早上五点的海面很安静，潮水慢慢退去", posted.param("content"));
        }
    }

    /** F8: a logged-in user reports a topic from its detail page's menu, choosing a reason. */
    @Test
    public void f8_reportTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = loggedInCircleTab(robot);
            clickText(main, "周末登山记");
            robot.settle();
            Activity detail = robot.next(main);
            Toolbar bar = (Toolbar) ((ViewGroup) detail.findViewById(R.id.fragment_container)).findViewById(R.id.appbar);
            assertTrue(bar.getMenu().findItem(R.id.report).isVisible());
            bar.getMenu().performIdentifierAction(R.id.report, 0);
            robot.settle();
            Activity report = robot.next(detail);
            assertTrue(String.valueOf(report), report instanceof TopicReportActivity);
            report.findViewById(R.id.report_ad_rel).performClick();
            report.findViewById(R.id.report_btn).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/report");
            assertNotNull(posted);
            assertEquals("8", posted.param("topic_id"));
            assertTrue(report.findViewById(R.id.report_success).isShown());
        }
    }

    /** F3: the host edits the circle's intro from the detail header's edit entry. */
    @Test
    public void f3_hostEditsCircleIntro() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            loggedInCircleTab(robot);
            Activity page = robot.start(CircleDetailActivity.class,
                    new Intent(app(), CircleDetailActivity.class).putExtra("id", 5));
            page.findViewById(R.id.tag_edit_enter).performClick();
            robot.settle();
            Activity edit = robot.next(page);
            assertTrue(String.valueOf(edit), edit instanceof TagCircleEditActivity);
            assertEquals("5", robot.server.lastRequest("qz/circle/edit_circle_info").param("circle_id"));
            ((EditText) edit.findViewById(R.id.tag_content_edit)).setText("每周读完一本书");
            edit.findViewById(R.id.commit).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/circle/set_circle");
            assertNotNull(posted);
            assertEquals("5", posted.param("circle_id"));
            assertEquals("每周读完一本书", posted.param("about"));
        }
    }

    /** F4: the tags tab's ranking entry opens the circle ranking list. */
    @Test
    public void f4_circleRankFromTagsTab() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = circleTab(robot);
            clickText(main, "标签");
            robot.settle();
            main.findViewById(R.id.tag_7day_rank).performClick();
            robot.settle();
            Activity rank = robot.next(main);
            assertTrue(String.valueOf(rank), rank instanceof CircleRankActivity);
            assertEquals("1", robot.server.lastRequest("qz/circle/circle_rank_list").param("page"));
            String shown = listed(robot, rank);
            assertTrue(shown, shown.contains("\"读书圈\"") && shown.contains("\"户外圈\""));
        }
    }

    /** F9: someone's topics page (the intent AppNavigator.openTopicActivity builds) lists that user's topics. */
    @Test
    public void f9_userTopicsListed() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = robot.start(TopicActivity.class,
                    new Intent(app(), TopicActivity.class).putExtra(Constants.EXTRA_UID, 57));
            assertEquals("57", robot.server.lastRequest("qz/topic/user_topic_list").param("uid"));
            String shown = listed(robot, page);
            assertTrue(shown, shown.contains("\"我的第一篇游记\""));
        }
    }

    /** G1: hot words, suggestions while typing, search → results page, keyword kept in history. */
    @Test
    public void g1_searchShowsSuggestionsResultsAndHistory() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = circleTab(robot);
            main.findViewById(R.id.circle_search).performClick();
            Activity search = robot.next(main);
            assertTrue(String.valueOf(search), search instanceof SearchActivity);
            robot.settle();
            assertTrue(AppRobot.shows(search.getWindow().getDecorView(), "雾城来信"));

            robot.advance(600);
            EditText input = search.findViewById(R.id.input);
            input.setText("星海");
            assertTrue(robot.waitFor(() -> robot.server.wasRequested("index/search/multiple_association"), 3000));
            robot.settle();
            assertEquals("星海", robot.server.lastRequest("index/search/multiple_association").param("keyword"));
            assertTrue(screen(search).contains("星海小队"));

            search.findViewById(R.id.search_btn).performClick();
            robot.settle();
            Activity result = robot.next(search);
            assertTrue(result instanceof SearchResultActivity);
            assertEquals("星海", robot.server.lastRequest("game_info/index/search").param("keyword"));
            assertTrue(AppRobot.shows(result.getWindow().getDecorView(), "星海旅人"));

            Activity again = robot.start(SearchActivity.class, new Intent(app(), SearchActivity.class));
            assertTrue(AppRobot.shows(again.getWindow().getDecorView(), "星海"));
        }
    }

    /** A failure reply on a circle's or a topic's detail shows the server's message in place of the page. */
    @Test
    public void detailPagesShowServerErrors() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.putError("qz/circle/circle_info", 1, "圈子已解散");
            robot.server.putError("qz/topic/topic_details", 1, "帖子已删除");
            Activity circle = robot.start(CircleDetailActivity.class,
                    new Intent(app(), CircleDetailActivity.class).putExtra("id", 5));
            assertTrue(screen(circle), AppRobot.shows(circle.getWindow().getDecorView(), "圈子已解散"));
            Activity topic = robot.start(TopicDetailActivity.class,
                    new Intent(app(), TopicDetailActivity.class).putExtra("id", 7));
            assertTrue(screen(topic), AppRobot.shows(topic.getWindow().getDecorView(), "帖子已删除"));
            assertFalse(robot.server.wasRequested("qz/topic/comment_list"));
        }
    }

    /** A guest who taps "comment" on a topic is sent to the login page; nothing is posted. */
    @Test
    public void guestCommentGoesToLogin() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity topic = robot.start(TopicDetailActivity.class,
                    new Intent(app(), TopicDetailActivity.class).putExtra("id", 7));
            topic.findViewById(R.id.content_edit_show).performClick();
            robot.settle();
            Activity next = robot.next(topic);
            assertTrue(String.valueOf(next), next instanceof LoginActivity);
            assertFalse(robot.server.wasRequested("qz/topic/add_topic_comment"));
        }
    }

    /** A search without matching works shows the "nothing found" row on the results page. */
    @Test
    public void searchWithoutResultsShowsEmptyRow() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("game_info/index/search", "{\"more\":false,\"page\":1,\"total\":0,\"list\":[]}");
            Activity result = robot.start(SearchResultActivity.class, new Intent(app(), SearchResultActivity.class)
                    .putExtra("type", 1).putExtra("name", "无此作品"));
            assertEquals("无此作品", robot.server.lastRequest("game_info/index/search").param("keyword"));
            assertTrue(screen(result), AppRobot.shows(result.getWindow().getDecorView(), "没有找到相关作品"));
        }
    }
}
