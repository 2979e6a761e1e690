package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailActivity;
import com.belvivia.shanyi.feature.circle.circle.edit.TagCircleEditActivity;
import com.belvivia.shanyi.feature.circle.circle.list.CircleListActivity;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.circle.mycircle.MyCircleActivity;
import com.belvivia.shanyi.feature.circle.rank.CircleRankActivity;
import com.belvivia.shanyi.feature.circle.report.TopicReportActivity;
import com.belvivia.shanyi.feature.circle.topic.TopicActivity;
import com.belvivia.shanyi.feature.circle.topic.appeal.AppealTopicActivity;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailActivity;
import com.belvivia.shanyi.feature.circle.topic.sender.TopicSenderActivity;
import com.belvivia.shanyi.feature.circle.topic.sender.select.SelectTagDialogFragment;
import com.belvivia.shanyi.feature.game.comment.reply.edit.EditReplyFragment;
import com.belvivia.shanyi.feature.photopicker.PhotoPickerActivity;
import com.belvivia.shanyi.feature.search.SearchActivity;
import com.belvivia.shanyi.feature.search.result.SearchResultActivity;
import com.belvivia.shanyi.testing.AppRobot;
import com.google.android.material.tabs.TabLayout;

import backend.StubServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs F1–F9 (circles and topics) and G1 (search). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleSearchJobsTest {

    /** Each test starts as a fresh install: the account is read again from the (empty) prefs. */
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

    /** Opens the plaza's topic "周末登山记" from the circle tab; returns its detail page. */
    private static Activity openTopic(AppRobot robot, Activity main) throws Exception {
        clickText(main, "周末登山记");
        robot.settle();
        Activity page = robot.next(main);
        assertTrue(String.valueOf(page), page instanceof TopicDetailActivity);
        return page;
    }

    /** The topic detail page's toolbar (its menu: collect, report). */
    private static Toolbar topicBar(Activity detail) {
        return (Toolbar) ((ViewGroup) detail.findViewById(R.id.fragment_container)).findViewById(R.id.appbar);
    }

    /** The list row (a direct child of the list) that shows this text, scrolling down to it. */
    private static View row(AppRobot robot, RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            robot.settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The tab bars under view that are shown on screen. */
    private static int tabBarsOnScreen(View view) {
        if (view instanceof TabLayout) {
            return view.isShown() && view.getGlobalVisibleRect(new Rect()) ? 1 : 0;
        }
        int bars = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bars += tabBarsOnScreen(((ViewGroup) view).getChildAt(i));
        }
        return bars;
    }

    /** The view of the page's dialog fragment of this type (its dialog's window, else its view). */
    private static View dialogOf(Activity page, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment) f;
                return d.getDialog() != null ? d.getDialog().getWindow().getDecorView() : f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the confirm button of the latest alert (the app puts "确定" in the negative slot). */
    private static void confirmAlert(AppRobot robot) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        robot.settle();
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
            // one 最新/热门/精华 bar on screen; the join button, and the bar with its white back icon, lie on the
            // header's cover-coloured backdrop
            assertEquals(screen(page), 1, tabBarsOnScreen(page.getWindow().getDecorView()));
            Rect backdrop = new Rect();
            Rect join = new Rect();
            Rect bar = new Rect();
            page.findViewById(R.id.item_view).getGlobalVisibleRect(backdrop);
            page.findViewById(R.id.join).getGlobalVisibleRect(join);
            page.findViewById(R.id.appbar).getGlobalVisibleRect(bar);
            assertTrue(backdrop + " " + join + " " + bar, backdrop.contains(join) && backdrop.contains(bar));
            page.findViewById(R.id.join).performClick();
            robot.settle();
            assertFalse(robot.server.wasRequested("qz/circle/follow_circle"));
            Activity next = robot.next(page);
            assertTrue(String.valueOf(next), next instanceof LoginActivity);
        }
    }

    /** F2: a topic on a circle's detail shows its other circles as tags, not the circle shown. */
    @Test
    public void f2_circleTopicTagsLeaveOutTheShownCircle() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("qz/circle/topic_list", "{\"more\":false,\"page\":1,\"total\":1,\"list\":[{\"id\":\"7\","
                    + "\"topic_name\":\"雨夜读书会\",\"topic_text\":\"今晚一起读完第三章\",\"nick_name\":\"小满\",\"topic_uid\":\"55\","
                    + "\"circle_id\":\"5\",\"circle_name\":\"读书圈\",\"comment_count\":\"1\",\"create_time\":\"1700000000\",\"img\":[],"
                    + "\"circle_list\":[{\"id\":\"5\",\"name\":\"读书圈\"},{\"id\":\"6\",\"name\":\"户外圈\"}]}]}");
            Activity page = robot.start(CircleDetailActivity.class,
                    new Intent(app(), CircleDetailActivity.class).putExtra("id", 5));
            ViewGroup tags = row(robot, page.findViewById(R.id.collection), "雨夜读书会").findViewById(R.id.topic_circles);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tags.getChildCount(); i++) {
                names.append(((TextView) tags.getChildAt(i).findViewById(R.id.tag_name)).getText()).append(' ');
            }
            assertEquals("户外圈 ", names.toString());
        }
    }

    /** F5: a topic tapped on the plaza opens its detail: title, body page and first comments. */
    @Test
    public void f5_topicDetailShowsTopicAndComments() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = openTopic(robot, circleTab(robot));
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

    /** F5: pulling the topic detail to refresh asks for the topic again, as a refresh (view_type 2). */
    @Test
    public void f5_pullRefreshReloadsTopicDetail() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = openTopic(robot, circleTab(robot));
            assertEquals("1", robot.server.lastRequest("qz/topic/topic_details").param("view_type"));
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f instanceof SwipeRefreshLayout.OnRefreshListener) {
                    ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
                }
            }
            robot.settle();
            assertEquals("2", robot.server.lastRequest("qz/topic/topic_details").param("view_type"));
        }
    }

    /** F5: a logged-in user likes the topic (header's like button) and collects it (toolbar menu). */
    @Test
    public void f5_likeAndCollectTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = openTopic(robot, loggedInCircleTab(robot));
            page.findViewById(R.id.follow).performClick();
            robot.settle();
            assertEquals("8", robot.server.lastRequest("qz/topic/praise").param("topic_id"));
            assertTrue(screen(page), AppRobot.shows(page.getWindow().getDecorView(), "关注 4"));
            topicBar(page).getMenu().performIdentifierAction(R.id.collect, 0);
            robot.settle();
            assertEquals("8", robot.server.lastRequest("qz/topic/add_fav_topic").param("topic_id"));
            // the collect item now shows the "collected" icon
            assertEquals(R.mipmap.app_icon_collection_hover,
                    shadowOf(topicBar(page).getMenu().findItem(R.id.collect).getIcon()).getCreatedFromResId());
        }
    }

    /** F6: a logged-in user comments on a topic from its detail page's input bar, with a picked photo. */
    @Test
    public void f6_commentOnTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            File photo = devicePhoto();
            Activity page = openTopic(robot, loggedInCircleTab(robot));
            page.findViewById(R.id.content_edit_show).performClick();
            robot.settle();
            assertTrue(page.findViewById(R.id.edit_view).isShown());
            page.findViewById(R.id.add_image).performClick();
            robot.settle();
            pickDevicePhoto(robot, page);
            assertEquals(1, ((ViewGroup) page.findViewById(R.id.flex_box_group)).getChildCount());
            ((EditText) page.findViewById(R.id.content_edit)).setText("云海真美");
            page.findViewById(R.id.publish).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/add_topic_comment");
            assertNotNull(posted);
            assertEquals("8", posted.param("topic_id"));
            assertTrue(posted.param("content"), posted.param("content").startsWith("云海真美<br /><img src=\"<{0}>\""));
            assertEquals("file:IMG_0001.png:" + photo.length(), posted.param("image[0]"));
        }
    }

    /** F6: a logged-in user replies to a comment from its row, then deletes their own comment. */
    @Test
    public void f6_replyToCommentAndDeleteOwn() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("qz/topic/comment_list", "{\"more\":false,\"page\":1,\"total\":2,\"list\":["
                    + "{\"comment_id\":\"91\",\"uid\":\"56\",\"nickname\":\"阿青\",\"content\":\"第三章的结尾太好了\",\"up\":\"2\"},"
                    + "{\"comment_id\":\"92\",\"uid\":\"2001\",\"nickname\":\"我\",\"content\":\"我也想去看云海\",\"up\":\"0\"}]}");
            Activity page = openTopic(robot, loggedInCircleTab(robot));
            RecyclerView list = page.findViewById(R.id.collection);
            row(robot, list, "第三章的结尾太好了").findViewById(R.id.reply).performClick();
            robot.settle();
            View box = dialogOf(page, EditReplyFragment.class);
            ((EditText) box.findViewById(R.id.content_edit)).setText("同感，结尾很动人");
            box.findViewById(R.id.publish).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/add_topic_reply");
            assertNotNull(posted);
            assertEquals("91", posted.param("comment_id"));
            assertEquals("同感，结尾很动人", posted.param("content"));
            assertEquals("8", posted.param("topic_id"));

            row(robot, list, "我也想去看云海").findViewById(R.id.delete).performClick();
            robot.settle();
            confirmAlert(robot);
            assertEquals("92", robot.server.lastRequest("qz/topic/del_comment").param("comment_id"));
            String shown = listed(robot, page);
            assertTrue(shown, shown.contains("同感，结尾很动人") && !shown.contains("我也想去看云海"));
        }
    }

    /** F6: a reply to a topic's comment keeps up to 220 characters, also once its box is shown. */
    @Test
    public void f6_longReplyKeepsItsWholeText() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity page = openTopic(robot, loggedInCircleTab(robot));
            row(robot, page.findViewById(R.id.collection), "第三章的结尾太好了").findViewById(R.id.reply).performClick();
            robot.settle();
            View box = dialogOf(page, EditReplyFragment.class);
            String text = new String(new char[150]).replace('\0', '读');
            ((EditText) box.findViewById(R.id.content_edit)).setText(text);
            box.findViewById(R.id.publish).performClick();
            robot.settle();
            assertEquals(text, robot.server.lastRequest("qz/topic/add_topic_reply").param("content"));
        }
    }

    /** Logs in, opens the topic sender from the circle tab's post button and types a title and text. */
    private static Activity topicSender(AppRobot robot) throws Exception {
        Activity main = loggedInCircleTab(robot);
        main.findViewById(R.id.topic_post).performClick();
        robot.settle();
        Activity sender = robot.next(main);
        assertTrue(String.valueOf(sender), sender instanceof TopicSenderActivity);
        ((EditText) sender.findViewById(R.id.topic_title_edit)).setText("海边的清晨");
        // the text goes into the rich editor's first text box, where the cursor starts
        firstEditText(sender.findViewById(R.id.et_new_content)).setText("早上五点的海面很安静，潮水慢慢退去");
        robot.settle();
        return sender;
    }

    /** Next step, picks the circle "户外圈" in the circle dialog and sends; returns what was posted. */
    private static StubServer.Recorded sendToCircle(AppRobot robot, Activity sender) {
        sender.findViewById(R.id.next_step).performClick();
        robot.settle();
        View dialog = dialogOf(sender, SelectTagDialogFragment.class);
        clickText(dialog, "户外圈");
        robot.settle();
        dialog.findViewById(R.id.send_topic).performClick();
        robot.settle();
        StubServer.Recorded posted = robot.server.lastRequest("qz/topic/add_topic");
        assertNotNull(posted);
        assertEquals("6", posted.param("circle_id"));
        assertEquals("海边的清晨", posted.param("title"));
        return posted;
    }

    /** F7: a logged-in user posts a topic from the circle tab: title, text, then a circle to post in. */
    @Test
    public void f7_postTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            StubServer.Recorded posted = sendToCircle(robot, topicSender(robot));
            assertEquals("早上五点的海面很安静，潮水慢慢退去", posted.param("content"));
        }
    }

    /** F7: a photo picked in the photo picker (the device's images) goes into the topic and is uploaded. */
    @Test
    public void f7_postTopicWithPickedPhoto() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            File photo = devicePhoto();
            Activity sender = topicSender(robot);
            sender.findViewById(R.id.add_image).performClick();
            robot.settle();
            pickDevicePhoto(robot, sender);
            StubServer.Recorded posted = sendToCircle(robot, sender);
            assertTrue(posted.param("content"), posted.param("content").contains("<img src=\"<{0}>\""));
            assertEquals("file:IMG_0001.png:" + photo.length(), posted.param("image[0]"));
        }
    }

    /** In the photo picker the page opened: checks the device's photo, taps done; the page gets it. */
    static void pickDevicePhoto(AppRobot robot, Activity page) throws Exception {
        Intent pick = shadowOf(page).peekNextStartedActivity();
        Activity picker = robot.next(page);
        assertTrue(String.valueOf(picker), picker instanceof PhotoPickerActivity);
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        assertTrue(robot.waitFor(() -> grid.getAdapter().getItemCount() == 2, 3000)); // camera + the photo
        robot.settle();
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick(); // the photo's check corner
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        robot.settle();
    }

    /** A photo on the device: a PNG file listed in the media store the picker reads. */
    static File devicePhoto() throws Exception {
        File file = new File(app().getExternalFilesDir(null), "IMG_0001.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaImages(file));
        return file;
    }

    /** F8: a logged-in user reports a topic from its detail page's menu, choosing a reason; the success view's 返回 leaves. */
    @Test
    public void f8_reportTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity detail = openTopic(robot, loggedInCircleTab(robot));
            Toolbar bar = topicBar(detail);
            assertTrue(bar.getMenu().findItem(R.id.report).isVisible());
            bar.getMenu().performIdentifierAction(R.id.report, 0);
            robot.settle();
            Activity report = robot.next(detail);
            assertTrue(String.valueOf(report), report instanceof TopicReportActivity);
            assertFalse(report.findViewById(R.id.other_reason).isShown());
            assertFalse(report.findViewById(R.id.report_success).isShown());
            assertFalse(report.findViewById(R.id.back).isShown());
            clickText(report, "广告");
            report.findViewById(R.id.report_btn).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/report");
            assertNotNull(posted);
            assertEquals("8", posted.param("topic_id"));
            // The page ends on its success view; the reason rows go with the report page.
            assertTrue(report.findViewById(R.id.report_success).isShown());
            assertFalse(report.findViewById(R.id.report_ad_rel).isShown());
            report.findViewById(R.id.back).performClick();
            assertTrue(report.isFinishing());
        }
    }

    /** F8: the author of a topic hidden after reports appeals from the notice's link, then deletes it. */
    @Test
    public void f8_appealAndDeleteOwnTopic() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("qz/topic/topic_details", "{\"id\":\"8\",\"topic_name\":\"雨夜读书会\","
                    + "\"topic_uid\":\"2001\",\"is_only_self\":1,\"appeal_status\":1,\"status\":1}");
            Activity page = openTopic(robot, loggedInCircleTab(robot));
            TextView notice = page.findViewById(R.id.appeal_status);
            assertTrue(notice.getText().toString(), notice.isShown() && notice.getText().toString().contains("去申诉"));
            Spanned text = (Spanned) notice.getText();
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
            robot.settle();
            Activity appeal = robot.next(page);
            assertTrue(String.valueOf(appeal), appeal instanceof AppealTopicActivity);
            ((EditText) appeal.findViewById(R.id.input)).setText("这是读书笔记，没有违规的内容");
            appeal.findViewById(R.id.ok).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/topic/topic_appeal");
            assertNotNull(posted);
            assertEquals("8", posted.param("topic_id"));
            assertEquals("这是读书笔记，没有违规的内容", posted.param("content"));
            assertTrue(appeal.isFinishing());

            page.findViewById(R.id.delete).performClick();
            robot.settle();
            confirmAlert(robot);
            assertEquals("8", robot.server.lastRequest("qz/topic/remove_topic").param("topic_id"));
            assertTrue(page.isFinishing());
        }
    }

    /** F3: the host edits the circle's intro from the detail header's edit entry (default replies). */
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
            EditText intro = edit.findViewById(R.id.tag_content_edit);
            assertEquals("一起读书的地方", intro.getText().toString());
            intro.setText("每周读完一本书");
            edit.findViewById(R.id.commit).performClick();
            robot.settle();
            StubServer.Recorded posted = robot.server.lastRequest("qz/circle/set_circle");
            assertNotNull(posted);
            assertEquals("5", posted.param("circle_id"));
            assertEquals("每周读完一本书", posted.param("about"));
            // the default reply is read: the page's own success dialog, whose button closes it
            ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_confirm).performClick();
            robot.settle();
            assertTrue(edit.isFinishing());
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

    /**
     * F4: the tags tab shows a logged-in user's circles; its entry opens my circles: followed, then
     * managed, where a circle's "all circles" link opens the list of every circle.
     */
    @Test
    public void f4_myCirclesFromTagsTab() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = loggedInCircleTab(robot);
            clickText(main, "标签");
            robot.settle();
            assertTrue(robot.server.wasRequested("qz/circle/my_circle_list"));
            assertTrue(screen(main), AppRobot.shows(main.getWindow().getDecorView(), "读书圈"));
            main.findViewById(R.id.tag_action).performClick();
            robot.settle();
            Activity mine = robot.next(main);
            assertTrue(String.valueOf(mine), mine instanceof MyCircleActivity);
            assertTrue(robot.server.wasRequested("qz/circle/user_circle_list"));
            assertTrue(screen(mine), screen(mine).contains("\"一起读书的地方\""));
            ((View) find(mine.getWindow().getDecorView(), "管理").getParent()).performClick(); // its tab
            robot.settle();
            assertTrue(robot.server.wasRequested("qz/circle/user_circle_manage"));
            assertTrue(screen(mine), screen(mine).contains("\"周末一起去爬山\""));
            mine.findViewById(R.id.more_content).performClick();
            robot.settle();
            Activity all = robot.next(mine);
            assertTrue(String.valueOf(all), all instanceof CircleListActivity);
            assertEquals("1", robot.server.lastRequest("qz/circle/circle_list").param("page"));
            String shown = listed(robot, all);
            assertTrue(shown, shown.contains("\"读书圈\"") && shown.contains("\"分享每天拍的照片\""));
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

    /** F9: the my tab's topics entry opens the user's own topic list, not a topic's detail. */
    @Test
    public void f9_myTopicsFromMyTab() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(3112);
            Activity page = robot.fromMyTab(R.id.my_tab_topic);
            assertTrue(String.valueOf(page), page instanceof TopicActivity);
            assertEquals(3112, page.getIntent().getIntExtra(Constants.EXTRA_UID, 0));
            assertTrue(robot.server.wasRequested("qz/topic/user_topic_list"));
            String shown = listed(robot, page);
            assertTrue(shown, shown.contains("\"我的第一篇游记\""));
        }
    }

    /** G1: the box in the top row, hot words, suggestions while typing, search → results page (rows without a checkbox), keyword kept in history. */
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
            // the box stands in the top row, beside 搜索, above the list
            View go = search.findViewById(R.id.search_btn);
            int[] box = new int[2], btn = new int[2], list = new int[2];
            input.getLocationInWindow(box);
            go.getLocationInWindow(btn);
            search.findViewById(R.id.collection).getLocationInWindow(list);
            assertTrue(screen(search), box[1] < btn[1] + go.getHeight() && btn[1] < box[1] + input.getHeight() && box[1] < list[1]);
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
            // outside edit mode the result rows show no checkbox
            assertFalse(screen(result), screen(result).contains("CheckBox #check"));

            Activity again = robot.start(SearchActivity.class, new Intent(app(), SearchActivity.class)
                    .putExtra(".extra.SEARCH_WORD", "雾城"));
            assertTrue(AppRobot.shows(again.getWindow().getDecorView(), "星海"));
            // a word handed in at launch is the hint, and 搜索 with an empty box searches it
            assertEquals("雾城", String.valueOf(((EditText) again.findViewById(R.id.input)).getHint()));
            again.findViewById(R.id.search_btn).performClick();
            robot.settle();
            robot.next(again);
            assertEquals("雾城", robot.server.lastRequest("game_info/index/search").param("keyword"));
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

    /** A reply the server refuses shows the server's message; the reply box stays open with the text. */
    @Test
    public void refusedReplyShowsServerMessage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.putError("qz/topic/add_topic_reply", 1, "回复太频繁，请稍后再试");
            Activity page = openTopic(robot, loggedInCircleTab(robot));
            row(robot, page.findViewById(R.id.collection), "第三章的结尾太好了").findViewById(R.id.reply).performClick();
            robot.settle();
            View box = dialogOf(page, EditReplyFragment.class);
            ((EditText) box.findViewById(R.id.content_edit)).setText("同感，结尾很动人");
            box.findViewById(R.id.publish).performClick();
            robot.settle();
            assertTrue(robot.server.wasRequested("qz/topic/add_topic_reply"));
            assertEquals("回复太频繁，请稍后再试", AppRobot.toast());
            View still = dialogOf(page, EditReplyFragment.class);
            assertEquals("同感，结尾很动人", ((EditText) still.findViewById(R.id.content_edit)).getText().toString());
        }
    }

    /** A topic the server refuses shows the server's message; the circle dialog stays to try again. */
    @Test
    public void refusedTopicShowsServerMessage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.putError("qz/topic/add_topic", 1, "发帖太频繁，请稍后再试");
            Activity sender = topicSender(robot);
            sendToCircle(robot, sender);
            assertEquals("发帖太频繁，请稍后再试", AppRobot.toast());
            assertTrue(dialogOf(sender, SelectTagDialogFragment.class).findViewById(R.id.send_topic).isShown());
            assertFalse(sender.isFinishing());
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

    /** G1: a circle found by the search shows as a row with its name, and no input box inside the row. */
    @Test
    public void searchedCircleRowHasNoInputBox() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            robot.server.put("index/search/circle", "{\"more\":false,\"page\":1,\"total\":1,\"list\":[{\"id\":\"7\",\"name\":\"读书会\"}]}");
            Activity result = robot.start(SearchResultActivity.class, new Intent(app(), SearchResultActivity.class)
                    .putExtra("type", 4).putExtra("name", "读书"));
            assertTrue(robot.waitFor(() -> AppRobot.shows(result.getWindow().getDecorView(), "读书会"), 3000));
            assertNull(screen(result), firstEditText(result.getWindow().getDecorView()));
            assertNull(result.findViewById(R.id.item_view));
        }
    }

    /** The device's media store as the picker reads it: one image, the given file. */
    private static final class MediaImages extends android.content.ContentProvider {
        private final File file;

        MediaImages(File file) {
            this.file = file;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor images = new android.database.MatrixCursor(new String[]{
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            images.addRow(new Object[]{1, file.getAbsolutePath(), "image/png"});
            return images;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
