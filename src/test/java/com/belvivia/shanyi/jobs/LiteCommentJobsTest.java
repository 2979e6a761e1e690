/*
 * Robolectric tests that drive the app as a user would, through an AppRobot that launches the main
 * screen, advances the clock, settles pending work and returns the page each action starts.
 * Replies are put on the robot's server by request path before the action that loads them, and the
 * server records each request so tests can assert on its params. The tests check both sides: the
 * text shown on screen, read by walking the view tree, and the params the app sent. Each test logs
 * in with AppRobot.login when the action needs a user. Each test owns its robot in a
 * try-with-resources block, so the robot is closed even when an assertion fails.
 */
package com.belvivia.shanyi.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.lite.player.PlayLiteGameActivity;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.Consumer;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D5 (lite works) and E1–E4 (comments on works). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiteCommentJobsTest {

    /**
     * Launches the app and opens a page through the program's router from the main screen (the way
     * the player's and game detail's menus open it); returns the page started.
     */
    private static Activity open(AppRobot robot, Consumer<AppNavigator> how) throws Exception {
        // The navigator is built on the main activity, so the page it starts is the next one after
        // main, and robot.next(main) returns that page.
        Activity main = robot.launch();
        how.accept(new AppNavigator(main));
        return robot.next(main);
    }

    /** The text of every item of the page's lists, each item bound as a user scrolls to it. */
    private static String items(View root) {
        // Only text inside lists is gathered; text views that sit outside any RecyclerView add
        // nothing to the result.
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first. A RecyclerView with an adapter is not walked through its
     * children: each adapter position gets a fresh holder that is created and bound, so rows that
     * are not laid out still count. For example, a list of 3 items appends 3 dumps even if only 2
     * rows are on screen. Holders made here are never attached to the list.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // The view type is asked per position, so a list that mixes row kinds builds each
                // row with its own holder type.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.append(AppRobot.dump(holder.itemView));
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first visible text view under root whose text contains this text, or null. */
    private static TextView text(View root, String text) {
        // Only the current view's own visibility is checked at each level, but the recursion stops
        // at any hidden view, so nothing under a GONE or INVISIBLE parent is ever matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is by substring, and the first hit in depth-first order wins, so a short text
        // can match a longer label that contains it.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item that shows this text. */
    private static void clickItem(View root, String text) {
        // The text must be visible under root. The loop climbs to the direct child of the
        // enclosing RecyclerView, which is the row's item view, so the click goes to the row
        // itself rather than to the text view inside it.
        View view = text(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View decor(Activity page) {
        // The decor view spans the whole window, so searches from it cover the toolbar as well as
        // the content.
        return page.getWindow().getDecorView();
    }

    /**
     * Channel list reply with two channels; the second one, titled 阅读, is the tab liteIndex taps.
     */
    private static final String LITE_CHANNELS = "{\"channel_list\":[{\"id\":0,\"title\":\"精选\",\"rank\":1,"
            + "\"is_edit\":0},{\"id\":-1,\"title\":\"阅读\",\"rank\":2,\"is_edit\":0}]}";

    /** Launches the app and opens the index tab's reading channel, as a user does. */
    private static Activity liteIndex(AppRobot robot) throws Exception {
        // Put before launch so that the index's first channel-list request gets this reply.
        robot.server.put("index/page/user_channel_list", LITE_CHANNELS);
        Activity main = robot.launch();
        robot.advance(1000); // the index selects its shown channel's tab 800 ms after the channel list arrives
        // tap climbs from the matched text to the nearest clickable view, which is the channel's
        // tab.
        tap(text(decor(main), "阅读"));
        robot.settle();
        // the reading list lays out its rows on the next frames, once its reply is in
        for (int i = 0; i < 20 && text(decor(main), "雨夜来信") == null; i++) {
            robot.advance(200);
        }
        return main;
    }

    /** From the lite index, taps the work 雨夜来信 and returns its detail page. */
    private static Activity liteDetail(AppRobot robot) throws Exception {
        Activity main = liteIndex(robot);
        // The row is found in main's window because the reading list is part of the main screen.
        clickItem(decor(main), "雨夜来信");
        return robot.next(main);
    }

    /** Launches, opens the My tab and taps one of its entries; returns the page it opens. */
    private static Activity fromMyTab(AppRobot robot, int entry) throws Exception {
        Activity main = robot.launch();
        // Settling after each click lets the My tab lay out its entries before the entry id is
        // looked up.
        main.findViewById(R.id.my_layout).performClick();
        robot.settle();
        main.findViewById(entry).performClick();
        robot.settle();
        return robot.next(main);
    }

    /** The list that holds this view. */
    private static RecyclerView listOf(View view) {
        // Starts at the view itself, so a RecyclerView passed in is returned as is.
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /** Taps the view or the nearest clickable view around it. */
    private static void tap(View view) {
        // A view that is already clickable is clicked directly; otherwise the first clickable
        // ancestor is.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void d1_liteIndexShowsModules() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = liteIndex(robot);
            // The reading channel loads its own data with this request, so it proves the channel
            // was opened and not just the default page.
            assertTrue(robot.server.wasRequested("qd/index/index"));
            // Scoping items() to the list that holds the 本周热读 heading keeps rows of the other
            // channel's lists out of the result.
            String shown = items(listOf(text(decor(main), "本周热读")));
            assertTrue(shown, shown.contains("雨夜来信") && shown.contains("晚风与猫") && shown.contains("山海旧事"));
        }
    }

    /** D1: a banner of the lite index opens the lite work's detail. */
    @Test
    public void d1_liteBannerOpensTheLiteDetail() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Two banners, both with target_type 1. The first points at work 301, which is also
            // the only work in the module, so the reading list still shows 雨夜来信 for liteIndex's
            // wait.
            robot.server.put("qd/index/index", "{\"nav\":[{\"title\":\"横幅一\",\"target_type\":1,\"target_id\":301},"
                    + "{\"title\":\"横幅二\",\"target_type\":1,\"target_id\":302}],\"module\":[{\"vertical\":1,"
                    + "\"title\":\"本周热读\",\"game_list\":[{\"id\":301,\"title\":\"雨夜来信\"}]}]}");
            Activity main = liteIndex(robot);
            tap(text(decor(main), "横幅一"));
            robot.settle();
            // The detail page must have started; its detail request carries the banner's target_id
            // as qd_id.
            robot.next(main);
            assertEquals("301", robot.server.lastRequest("qd/index/game_detail").param("qd_id"));
        }
    }

    @Test
    public void d2_liteCategoriesListAndOpenOne() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = liteIndex(robot);
            // the reading channel's own entry (the 精选 page beside it has one too)
            tap(text(listOf(text(decor(main), "本周热读")), "分类"));
            Activity categories = robot.next(main);
            assertTrue(AppRobot.shows(decor(categories), "古风言情"));
            clickItem(decor(categories), "悬疑推理");
            Activity detail = robot.next(categories);
            // Ties the tapped category to the id 11 sent with the request for that category's
            // works, and the detail's lists must then show the returned work.
            assertEquals("11", robot.server.lastRequest("qd/index/category_game_list").param("category_id"));
            assertTrue(items(decor(detail)).contains("雨夜来信"));
        }
    }

    @Test
    public void d3_liteDetailShowsWorkAndCollects() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Logged in first, because collecting while logged out sends no request and opens the
            // login page instead, as the loginGate test shows.
            AppRobot.login(7001);
            Activity detail = liteDetail(robot);
            String shown = items(decor(detail));
            // items() over the whole decor gathers the text of every list on the detail page.
            assertTrue(shown, shown.contains("青柠") && shown.contains("第一章 信") && shown.contains("晚风与猫"));
            detail.findViewById(R.id.collect).performClick();
            robot.settle();
            StubServer.Recorded collect = robot.server.lastRequest("qd/index/collect");
            assertEquals("301", collect.param("qd_id"));
            // The collect request carries the work's id as qd_id and type 1.
            assertEquals("1", collect.param("type"));
        }
    }

    @Test
    public void d4_startReadingOpensTheReaderOnThePlayUrl() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity detail = liteDetail(robot);
            detail.findViewById(R.id.start_playing).performClick();
            robot.settle();
            Activity reader = robot.next(detail);
            // The message is the page's own description, so a failure shows which activity opened
            // instead of the reader.
            assertTrue(String.valueOf(reader), reader instanceof PlayLiteGameActivity);
            // find returns the first WebView in depth-first order, and the Robolectric shadow
            // records the last URL it was asked to load.
            WebView web = find(decor(reader), WebView.class);
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("gid=301"));
        }
    }

    @Test
    public void d5_collectedLiteWorksInTheReadingTab() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            // Put before fromMyTab so the collection page's loads get this single-item list.
            robot.server.put("user/collections/my_collection",
                    "{\"page\":1,\"total\":1,\"list\":[{\"id\":301,\"title\":\"雨夜来信\",\"author_name\":\"青柠\"}]}");
            Activity collect = fromMyTab(robot, R.id.my_tab_collection);
            View tab = text(decor(collect), "阅读");
            // Same climb as tap(), from the tab's text to its clickable container.
            while (!tab.isClickable()) {
                tab = (View) tab.getParent();
            }
            tab.performClick();
            robot.settle();
            // Only the request made after the tab tap has made_from 3, so this shows the reading
            // tab reloaded the list with its own filter.
            assertEquals("3", robot.server.lastRequest("user/collections/my_collection").param("made_from"));
            assertTrue(AppRobot.shows(decor(collect), "雨夜来信"));
        }
    }

    /** D3: a follow on the author's page, opened from the detail's author row, shows on that row after going back. */
    @Test
    public void d6_aFollowOnTheAuthorsPageShowsOnTheDetailBehind() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity detail = liteDetail(robot);
            // Position 2 of the detail's list holds the author row.
            View author = rowAt(robot, detail, 2);
            assertTrue(AppRobot.dump(author), AppRobot.shows(author, "青柠") && AppRobot.shows(author, "+ 关注"));
            author.findViewById(R.id.avatar).performClick();
            robot.settle();
            // the detail is paused and stopped under the author's page, and resumed on back
            Activity home = robot.over(detail);
            // The follow button on the author's page sends the author's uid as follow_uid.
            robot.click(home, R.id.home_toolbar_attention);
            assertEquals("9001", robot.server.lastRequest("user/attention/follow").param("follow_uid"));
            // Returns from the author's page to the detail behind it.
            robot.back(home, detail);
            // the row of a followed author shows no follow button
            author = rowAt(robot, detail, 2);
            assertTrue(AppRobot.dump(author), AppRobot.shows(author, "青柠") && !AppRobot.shows(author, "+ 关注"));
        }
    }

    @Test
    public void e1_workCommentsListed() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity comments = open(robot, nav -> nav.openGameComments(301, "雨夜来信", false, false));
            String shown = items(decor(comments));
            assertTrue(shown, shown.contains("结尾的信让我哭了。") && shown.contains("第二章的雨写得真好。"));
            // The comment list request carries the work id passed to openGameComments.
            assertEquals("301", robot.server.lastRequest("comment/index/list").param("game_id"));
        }
    }

    /** Work 721's comments: 9102 has five replies (two sent with it), 9103 two. */
    private static final String WORK_721_COMMENTS = "{\"comment_list\":{\"page\":1,\"total\":3,\"list\":["
            + "{\"id\":9101,\"uid\":9201,\"type\":1,\"game_id\":721,\"nickname\":\"潮声\","
            + "\"content\":\"开头的海浪声很有画面感。\",\"reply_total\":0},"
            + "{\"id\":9102,\"uid\":9202,\"type\":1,\"game_id\":721,\"nickname\":\"山月\","
            + "\"content\":\"结局反转太妙了！\",\"reply_total\":5,\"replies\":{\"list\":["
            + "{\"id\":9301,\"uid\":9203,\"nickname\":\"阿岚\",\"content\":\"我也没猜到\"},"
            + "{\"id\":9302,\"uid\":9204,\"nickname\":\"小舟\",\"content\":\"二刷才看懂\"}]}},"
            + "{\"id\":9103,\"uid\":9205,\"type\":1,\"game_id\":721,\"nickname\":\"南风\","
            + "\"content\":\"配乐很好听。\",\"reply_total\":2,\"replies\":{\"list\":["
            + "{\"id\":9303,\"uid\":9203,\"nickname\":\"阿岚\",\"content\":\"片尾曲循环了\"},"
            + "{\"id\":9304,\"uid\":9204,\"nickname\":\"小舟\",\"content\":\"求歌名\"}]}}]},"
            + "\"hot_comment\":{\"page\":1,\"total\":0,\"list\":[]}}";

    /** Launches and opens work 721's comments. */
    private static Activity work721Comments(AppRobot robot) throws Exception {
        // Put before open so that the comment page's first load gets work 721's three comments.
        robot.server.put("comment/index/list", WORK_721_COMMENTS);
        return open(robot, nav -> nav.openGameComments(721, "潮汐之间", false, false));
    }

    /** The row at this position of the page's shown list, scrolled to and laid out. */
    private static View rowAt(AppRobot robot, Activity page, int position) {
        // The page's list must have the id collection. scrollToPosition only asks for a layout,
        // and advancing 200 ms lets it run; findViewHolderForAdapterPosition returns null for a
        // row that is not laid out, so the lookup fails without it.
        RecyclerView list = page.findViewById(R.id.collection);
        list.scrollToPosition(position);
        robot.advance(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void e1_commentWithMoreThanTwoRepliesListsAndOpensAllReplies() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity comments = work721Comments(robot);
            String shown = items(decor(comments));
            // The view-all label shows reply_total, which is 5 for comment 9102, not the 2 replies
            // sent with it.
            assertTrue(shown, shown.contains("结局反转太妙了！") && shown.contains("二刷才看懂")
                    && shown.contains("查看全部5条回复") && shown.contains("配乐很好听。"));
            // Positions 0, 1 and 2 hold comments 9101, 9102 and 9103 in reply order, as the
            // asserted comment_id 9102 for row 1 and 9103 for row 2 show.
            rowAt(robot, comments, 1).findViewById(R.id.view_all_reply).performClick();
            robot.next(comments);
            // The all-replies page loads its replies with the comment's id.
            assertEquals("9102", robot.server.lastRequest("reply/index/more_reply").param("comment_id"));
        }
    }

    @Test
    public void e2_postCommentSendsText() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity comments = open(robot, nav -> nav.openGameComments(301, "雨夜来信", false, false));
            // The comment button on the comments page opens a separate post page.
            comments.findViewById(R.id.game_detail_comment).performClick();
            Activity post = robot.next(comments);
            ((TextView) post.findViewById(R.id.input)).setText("写得真好");
            post.findViewById(R.id.ok).performClick();
            robot.settle();
            StubServer.Recorded sent = robot.server.lastRequest("comment/index/do_comment");
            assertEquals("301", sent.param("game_id"));
            assertEquals("写得真好", sent.param("content"));
            // A successful send finishes the post page.
            assertTrue(post.isFinishing());
        }
    }

    @Test
    public void e2_postCommentWithPickedPhotoSendsTheFile() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The photo file comes from the circle tests' helper, and pickDevicePhoto later picks
            // the same file on the post page.
            File photo = CircleSearchJobsTest.devicePhoto();
            AppRobot.login(7001);
            Activity comments = open(robot, nav -> nav.openGameComments(301, "雨夜来信", false, false));
            comments.findViewById(R.id.game_detail_comment).performClick();
            Activity post = robot.next(comments);
            // Set after the post page opens and before the add-image tap.
            AccountManager.getInstance().getUserInfo().setLevel(12); // pictures from level 12
            post.findViewById(R.id.add_image_view).performClick();
            robot.settle();
            CircleSearchJobsTest.pickDevicePhoto(robot, post);
            ((TextView) post.findViewById(R.id.input)).setText("截图为证");
            post.findViewById(R.id.ok).performClick();
            robot.settle();
            StubServer.Recorded sent = robot.server.lastRequest("comment/index/do_comment");
            assertEquals("截图为证", sent.param("content"));
            // The recorded value joins the file's name and its length in bytes, so a photo of N
            // bytes is expected as file:IMG_0001.png:N.
            assertEquals("file:IMG_0001.png:" + photo.length(), sent.param("image[0]"));
        }
    }

    @Test
    public void e3_commentDetailShowsReplies() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity comments = open(robot, nav -> nav.openGameComments(301, "雨夜来信", false, false));
            // Tapping the row opens that comment's detail; its replies come from the server's
            // reply for comment 501, the id the reply request later carries.
            clickItem(decor(comments), "结尾的信让我哭了。");
            Activity detail = robot.next(comments);
            String shown = items(decor(detail));
            assertTrue(shown, shown.contains("结尾的信让我哭了。") && shown.contains("同感，太好哭了"));
            // the head row shows no counts of its own; the page's bar shows them
            assertFalse(shown, shown.contains("#content_center \"0\""));
            detail.findViewById(R.id.reply).performClick();
            robot.settle();
            // The reply box opens as a dialog, so its fields are looked up in the latest dialog's
            // window rather than in the page.
            View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((TextView) box.findViewById(R.id.content_edit)).setText("我也这么觉得");
            box.findViewById(R.id.publish).performClick();
            robot.settle();
            StubServer.Recorded sent = robot.server.lastRequest("reply/index/do_reply");
            assertEquals("501", sent.param("comment_id"));
            assertEquals("我也这么觉得", sent.param("content"));
            // the reply is counted once, and the list's rows behind the page do not take it
            assertEquals("2", ((TextView) detail.findViewById(R.id.reply)).getText().toString());
            // The comments page is still alive behind the detail, so its rows can be read after
            // the reply.
            assertFalse(items(decor(comments)).contains("测试用户"));
        }
    }

    @Test
    public void e3_replyToACommentShowsUnderItWithTheUsersName() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity comments = work721Comments(robot);
            // Row 2 is comment 9103, which starts with reply_total 2.
            rowAt(robot, comments, 2).findViewById(R.id.reply).performClick();
            robot.settle();
            View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((TextView) box.findViewById(R.id.content_edit)).setText("配乐我也喜欢");
            box.findViewById(R.id.publish).performClick();
            robot.settle();
            assertEquals("9103", robot.server.lastRequest("reply/index/do_reply").param("comment_id"));
            View row = rowAt(robot, comments, 2);
            // After the reply, the row shows the new reply's author and its count has gone from 2
            // to 3.
            assertTrue(AppRobot.dump(row), text(row, "测试用户") != null && text(row, "查看全部3条回复") != null);
            // the other rows stay as they were
            row = rowAt(robot, comments, 1);
            // Row 1 is comment 9102 and keeps its count of 5 and shows no new reply.
            assertTrue(AppRobot.dump(row), text(row, "测试用户") == null && text(row, "查看全部5条回复") != null);
        }
    }

    @Test
    public void e3_ownCommentDeletedFromItsDetailAfterConfirm() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            // The comment's uid 7001 is the logged-in user's, so this is the user's own comment.
            robot.server.put("reply/index/more_reply", "{\"comment_info\":{\"id\":9104,\"uid\":7001,\"type\":1,"
                    + "\"game_id\":721,\"nickname\":\"测试用户\",\"content\":\"我的评论\",\"reply_total\":0},"
                    + "\"page\":1,\"total\":0,\"list\":[]}");
            Activity detail = open(robot, nav -> nav.openCommentDetail(9104, 0, true, false));
            // Lets the detail load the comment before the delete button is used.
            robot.advance(200);
            detail.findViewById(R.id.delete).performClick();
            // The delete tap alone only opens a confirmation; nothing is sent until the positive
            // button is pressed.
            assertFalse(robot.server.wasRequested("comment/index/del_comment"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            robot.settle();
            assertEquals("9104", robot.server.lastRequest("comment/index/del_comment").param("comment_id"));
            // A confirmed delete also finishes the detail page.
            assertTrue(detail.isFinishing());
        }
    }

    @Test
    public void e3_replyWithAMentionThenALinkShowsTheLinkOnTheLink() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            // The reply's content holds a mention in braces followed by a URL.
            robot.server.put("reply/index/more_reply", "{\"comment_info\":{\"id\":501,\"uid\":9002,\"game_id\":301,"
                    + "\"nickname\":\"读者小满\",\"content\":\"结尾的信让我哭了。\",\"reply_total\":1},\"page\":1,"
                    + "\"total\":1,\"list\":[{\"id\":601,\"pid\":0,\"uid\":9004,\"nickname\":\"路过的猫\",\"comment_id\":501,"
                    + "\"game_id\":301,\"content\":\"{{9005|小林}}看这里 http://www.vendor.example/a\"}]}");
            Activity detail = open(robot, nav -> nav.openCommentDetail(501, 0, true, false));
            robot.advance(200);
            // The mention in braces is shown as @小林 followed by a space.
            TextView reply = text(decor(detail), "@小林 看这里");
            assertTrue(AppRobot.dump(decor(detail)), reply != null);
            android.text.Spanned shown = (android.text.Spanned) reply.getText();
            com.belvivia.arch.util.TextLinkSpan[] links = shown.getSpans(0, shown.length(), com.belvivia.arch.util.TextLinkSpan.class);
            // Exactly one link span, and it must cover exactly the URL in the shown text. The
            // braced mention is 11 characters but @小林 plus the space is 4, so bounds taken from
            // the raw content would land 7 characters late.
            assertEquals(1, links.length);
            assertEquals("http://www.vendor.example/a",
                    shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        }
    }

    @Test
    public void e4_myCommentsListedAndDeleted() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity mine = fromMyTab(robot, R.id.my_tab_comment);
            assertTrue(AppRobot.shows(decor(mine), "我写的第一条评论"));
            assertTrue(AppRobot.shows(decor(mine), "雨夜来信"));
            // findViewById returns the first delete button in the tree, which is the first row's.
            mine.findViewById(R.id.item_my_comment_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The first row's comment has id 503, and its row is gone once the delete succeeds.
            assertEquals("503", robot.server.lastRequest("comment/index/del_comment").param("comment_id"));
            assertFalse(AppRobot.shows(decor(mine), "我写的第一条评论"));
        }
    }

    /**
     * Depth-first search that checks root first, so root itself is returned when it is of the
     * type; null if nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- rules the jobs rest on ----

    @Test
    public void loginGate_collectingALiteWorkLoggedOutOpensLoginAndSendsNothing() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AccountManager.getInstance().getUserInfo();
            // clearUser leaves the app with no logged-in user before the detail opens.
            AccountManager.getInstance().clearUser();
            Activity detail = liteDetail(robot);
            detail.findViewById(R.id.collect).performClick();
            robot.settle();
            assertFalse(robot.server.wasRequested("qd/index/collect"));
            Activity next = robot.next(detail);
            // The next page may be null, so the check guards for that; it must be a page whose
            // class name contains Login.
            assertTrue(String.valueOf(next), next != null && next.getClass().getSimpleName().contains("Login"));
        }
    }

    @Test
    public void blankCommentOrOneLetterReplyIsRefused() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            AppRobot.login(7001);
            Activity post = open(robot, nav -> nav.openCommentPost(301, "雨夜来信", 1, false, false));
            ((TextView) post.findViewById(R.id.input)).setText("   ");
            post.findViewById(R.id.ok).performClick();
            robot.settle();
            assertFalse(robot.server.wasRequested("comment/index/do_comment"));

            // The comment detail is opened from the post page, so it is the next page after post.
            new AppNavigator(post).openCommentDetail(501, 0, true, false);
            Activity detail = robot.next(post);
            detail.findViewById(R.id.reply).performClick();
            robot.settle();
            View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((TextView) box.findViewById(R.id.content_edit)).setText("好");
            box.findViewById(R.id.publish).performClick();
            robot.settle();
            assertFalse(robot.server.wasRequested("reply/index/do_reply"));
        }
    }

    @Test
    public void failedLoadsShowTheServerMessage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Both loads fail with status 500, and each page must show the message sent with its
            // error.
            robot.server.putError("comment/index/list", 500, "评论服务维护中");
            robot.server.putError("qd/index/game_detail", 500, "作品暂时无法查看");
            Activity comments = open(robot, nav -> nav.openGameComments(301, "雨夜来信", false, false));
            assertTrue(AppRobot.dump(decor(comments)), AppRobot.shows(decor(comments), "评论服务维护中"));
            // liteDetail launches the app again on the same robot, and the detail's failed load
            // must show its own message.
            Activity detail = liteDetail(robot);
            assertTrue(AppRobot.dump(decor(detail)), AppRobot.shows(decor(detail), "作品暂时无法查看"));
        }
    }
}
