/*
 * Robolectric tests that drive the app from launch through the main screen and its index tab, each
 * inside its own AppRobot opened with try-with-resources. Every test first stubs fake-server
 * answers with robot.server.put or putError, then launches, and afterwards checks the requests the
 * app sent (lastRequest, wasRequested) together with what the views show. Stubs set before
 * robot.launch() shape the first load, and stubs set mid-test only affect later requests. The
 * private helpers work on view trees: feed, feedShows, firstList and rowWith find and bind list
 * rows, dialogShowing finds a dialog by its text, and extras and onScreen turn an intent and a
 * view into strings and rectangles for assertions.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.arch.util.SharedPrefs;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.launch.LaunchActivity;
import com.belvivia.shanyi.feature.main.MainActivity;
import com.belvivia.shanyi.feature.user.newbie.NewbieRewardDetailActivity;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs A1–A4 (launch, interest guide, main screen, privacy update), B1–B4 (index tab) and B11's list links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchIndexJobsTest {

    /**
     * Dumps the page's whole decor view. Tests pass it as the assertion message, so a failure
     * prints everything the page showed.
     */
    private static String text(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    /** The rows of every filled list under root, each bound and dumped (one string a row). */
    private static List<String> feed(View root) {
        // Rows are built from the adapter rather than read from the list's attached children, so
        // rows never scrolled into view are included too. Each position gets a freshly created
        // holder bound at that index.
        List<String> rows = new ArrayList<>();
        // Only lists with the id R.id.collection are read row by row. Any other RecyclerView is
        // still a ViewGroup, so the else branch recurses into its attached children instead.
        if (root instanceof RecyclerView && root.getId() == R.id.collection) {
            RecyclerView list = (RecyclerView) root;
            RecyclerView.Adapter adapter = list.getAdapter();
            // Keeping the null check in the loop condition makes a list without an adapter give no
            // rows instead of throwing.
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.add(AppRobot.dump(holder.itemView));
            }
        } else if (root instanceof ViewGroup) {
            // The walk is depth-first, so rows come back in view-tree order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                rows.addAll(feed(((ViewGroup) root).getChildAt(i)));
            }
        }
        return rows;
    }

    private static boolean feedShows(View root, String text) {
        // All rows are joined with no separator, and the text is looked for wrapped in double
        // quotes. A match therefore needs a quote on each side of it in the dumped string.
        return String.join("", feed(root)).contains("\"" + text + "\"");
    }

    /** The laid-out row of the list that holds a view with this id (the list scrolled to it). */
    private static View rowWith(AppRobot robot, RecyclerView list, int id) {
        // Goes through every adapter position in order and returns the view with this id from the
        // first laid-out row that holds it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Running the main looper for 20 ms lets the scroll's layout pass happen. Without it,
            // findViewHolderForAdapterPosition may return null for a position that has not been
            // laid out yet.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(id) != null) {
                return holder.itemView.findViewById(id);
            }
        }
        // Reached only after every position was tried. The message names the missing view by its
        // resource entry name.
        throw new AssertionError("no row with " + list.getResources().getResourceEntryName(id));
    }

    /** The first filled list under root. */
    private static RecyclerView firstList(View root) {
        // Only a collection list with a non-empty adapter counts. A list that has not loaded yet
        // is skipped and the search goes on to its children and later siblings.
        if (root instanceof RecyclerView && root.getId() == R.id.collection
                && ((RecyclerView) root).getAdapter() != null && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
            return (RecyclerView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group, so a leaf returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when no filled list was found anywhere under root.
        return null;
    }

    /** The shown dialog whose window shows this text. */
    private static Dialog dialogShowing(String text) {
        // getShownDialogs can still list dialogs that have since been dismissed, so isShowing
        // filters those out. The first match in the list's order wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Unlike feedShows, this is a plain substring match on the dump, with no quotes around
            // the text.
            if (dialog.isShowing() && AppRobot.dump(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static String extras(Intent intent) {
        // Puts the component, the data URI and every extra as key=value into one line. Tests use
        // it as an assertion message and search it for a URL wherever the intent carries it.
        StringBuilder out = new StringBuilder(intent.getComponent() + " " + intent.getData());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                out.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return out.toString();
    }

    /**
     * With no stubs, the launch runs on the fake server's default data.
     */
    @Test
    public void a1_launchEndsOnMainScreen() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            assertTrue(main instanceof MainActivity);
            assertTrue(robot.server.wasRequested("index/page/user_channel_list"));
            // the channels are cached for the index tab
            assertTrue(SharedPrefs.getString2("index_channel").contains("新作"));
            // the launch config asked a fresh install to agree to the privacy policy, and it was agreed to
            assertTrue(robot.server.wasRequested("index/index/startup"));
            // A default of 0 means the check only passes if the launch wrote a time into the file.
            assertTrue(SharedPrefs.getLongFromFile("shanyi_launch", "show_privacy_time", 0L) > 0);
        }
    }

    @Test
    public void a1_launchConfigAdIsShownOnTheNextLaunch() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The startup answer carries one ad, so the first launch stores it to be shown on a
            // later launch.
            robot.server.put("index/index/startup", "{\"ad\": [{\"image_url\": \"${base}/img/banner1.png\","
                    + " \"title\": \"开屏活动\", \"target_type\": 2, \"target_url\": \"${base}/html/privacy.html\"}]}");
            robot.launch();
            // Polls for up to 5000 ms until the first launch has saved the ad picture's path. Only
            // after that can a second LaunchActivity find the ad to show.
            assertTrue(robot.waitFor(() -> !SharedPrefs.getStringFromFile("shanyi_launch", "ad.photoFilepath", "").isEmpty(), 5000));
            // A second, direct start of the launch screen stands in for the next launch.
            Activity launch = robot.start(LaunchActivity.class);
            assertTrue(AppRobot.shows(launch.getWindow().getDecorView(), "开屏活动"));
            launch.findViewById(R.id.skip).performClick();
            robot.settle();
            assertTrue(robot.next(launch) instanceof MainActivity);
            // One showing of the ad is counted as ad.times = 1.
            assertEquals(1, SharedPrefs.getIntFromFile("shanyi_launch", "ad.times", 0));
        }
    }

    @Test
    public void a1_deniedPermissionsAreRequestedThenSettingsOffered() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Application app = RuntimeEnvironment.getApplication();
            // Denying the phone-state permission before the launch screen starts makes it open its
            // request dialog first.
            shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            LaunchActivity launch = robot.start(LaunchActivity.class);
            AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(request.isShowing());
            request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The positive button leads to a real permission request, which the shadow records.
            assertTrue(shadowOf(launch).getLastRequestedPermission().requestedPermissions.length > 0);
            // denied with "don't ask again": the settings dialog, whose button opens the app settings
            launch.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            robot.settle();
            AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(settings != request && settings.isShowing());
            settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // The settings intent may be started from the activity or from the application
            // context, so both shadows are checked.
            Intent next = shadowOf(launch).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
            // Going to the settings leaves the launch screen open.
            assertFalse(launch.isFinishing());
        }
    }

    @Test
    public void a3_mainScreenSwitchesBetweenFourTabs() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            ViewPager pager = main.findViewById(R.id.pager);
            // The tabs are clicked in this order: running, circle, my, then index. The expected
            // page is (i + 1) % 4, so running goes to 1, circle to 2, my to 3, and index wraps to
            // 0.
            int[] tabs = {R.id.running_layout, R.id.circle_layout, R.id.my_layout, R.id.index_layout};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                robot.settle();
                assertEquals((i + 1) % 4, pager.getCurrentItem());
            }
            // Back on the index tab, its feed shows the default first work.
            assertTrue(feedShows(pager, "示例作品一"));
        }
    }

    /**
     * A3: the tab bar names its four tabs and shows their icons, the selected one on its last
     * frame and in the selected colour; no window bar nor back-arrow bar (whose arrow closed the
     * app) stands above the pages' own toolbars.
     */
    @Test
    public void a3_tabBarShowsWordsAndIcons() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            assertNull(((AppCompatActivity) main).getSupportActionBar());
            assertNull(main.findViewById(R.id.appbar));
            int[] labels = {R.id.index_text, R.id.running_text, R.id.circle_text, R.id.my_text};
            String[] words = {"首页", "追更", "圈子", "我的"};
            for (int i = 0; i < labels.length; i++) {
                TextView label = main.findViewById(labels[i]);
                assertTrue(text(main), label.isShown());
                assertEquals(words[i], label.getText().toString());
            }
            // These two are kept for comparing the frames of the selected and unselected icons.
            LottieAnimationView index = main.findViewById(R.id.index);
            LottieAnimationView circle = main.findViewById(R.id.circle);
            int[] icons = {R.id.index, R.id.running, R.id.circle, R.id.my};
            for (int id : icons) {
                LottieAnimationView icon = main.findViewById(id);
                // Each Lottie icon gets up to 3000 ms to load its composition. The failure message
                // names the icon by its resource entry.
                assertTrue(main.getResources().getResourceEntryName(id), robot.waitFor(() -> icon.getComposition() != null, 3000));
            }
            // The selected index icon rests on its last frame (within 0.01), and the unselected
            // circle icon rests on frame 0.
            assertEquals(index.getMaxFrame(), index.getFrame(), 0.01f);
            assertEquals(0, circle.getFrame());

            main.findViewById(R.id.circle_layout).performClick();
            // One second is enough for the circle icon's animation to play out, so the two icons
            // have swapped roles.
            robot.advance(1000);
            assertEquals(circle.getMaxFrame(), circle.getFrame(), 0.01f);
            assertEquals(0, index.getFrame());
            TextView circleText = main.findViewById(R.id.circle_text);
            TextView indexText = main.findViewById(R.id.index_text);
            assertTrue(circleText.isSelected());
            // Only the selected label is marked selected, and its colour differs from the
            // unselected index label.
            assertFalse(circleText.getCurrentTextColor() == indexText.getCurrentTextColor());
        }
    }

    /** A3: a gameRecord link without a type, given as an index icon, opens the main screen on the chase tab. */
    @Test
    public void a3_recordLinkWithoutTypeOpensChaseTab() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // A single icon with empty nav and modules makes the menus row the only content to
            // look for.
            robot.server.put("index/page/index", "{\"nav\": [], \"icons\": [{\"title\": \"gameRecord\","
                    + " \"jump_link\": \"lzj3000://gameRecord\"}], \"modules\": []}");
            Activity main = robot.launch();
            // The menus row is found by scrolling the first filled list until a row holding
            // R.id.menus is laid out. Child 0 is the one icon.
            ViewGroup menus = (ViewGroup) rowWith(robot, firstList(main.findViewById(R.id.pager)), R.id.menus);
            menus.getChildAt(0).performClick();
            Activity linked = robot.next(main);
            assertTrue(String.valueOf(linked), linked instanceof MainActivity);
            // Page 1 is the running tab, as the click order in the tab-switching test shows.
            assertEquals(1, ((ViewPager) linked.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void a4_updatedPrivacyPolicyIsShownAndAccepted() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // agreed to at 100; the launch config names a newer privacy version
            SharedPrefs.putLongInFile("shanyi_launch", "show_privacy_time", 100L);
            robot.server.put("index/index/startup", "{\"ad\": [], \"privacy_version\": 120}");
            Activity main = robot.launch();
            // The dialog is picked out by its update text, not by the order it was shown in.
            Dialog dialog = dialogShowing(main.getString(R.string.shanyi_privacy_update));
            assertNotNull(dialog);
            TextView message = dialog.findViewById(R.id.dialog_content);
            // The message text is a Spanned, and its first clickable span opens the policy page.
            ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
            links[0].onClick(message);
            robot.settle();
            Intent page = shadowOf(main).getNextStartedActivity();
            // The started intent has to carry the policy URL under the fake server's base URL,
            // either as data or in an extra.
            assertTrue(extras(page), extras(page).contains(robot.server.baseUrl() + "/html/privacy.html"));
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            robot.settle();
            // A default of true means only a stored false can pass, so agreeing must have written
            // the flag.
            assertFalse(SharedPrefs.getBooleanFromFile("shanyi_launch", "is_update_privacy", true));
        }
    }

    /**
     * Converts the view's on-screen position plus its size into a rectangle in screen coordinates.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** B1: the index shows its first channel's feed, under a top bar whose white words lie over the banner, and another channel's. */
    @Test
    public void b1_indexShowsSelectedFeedAndOtherChannel() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            View index = main.findViewById(R.id.pager);
            assertTrue(AppRobot.shows(index, "精选") && AppRobot.shows(index, "新作"));
            Rect words = onScreen(index.findViewById(R.id.tab_layout));
            // The tab row's rectangle lying wholly inside the banner's rectangle is what puts the
            // words over the banner.
            assertTrue(words.toShortString(), onScreen(index.findViewById(R.id.banner_pager)).contains(words));
            assertTrue(feedShows(index, "编辑推荐"));
            assertTrue(feedShows(index, "示例作品二"));
            // the search word is white over the banner, grey once the feed scrolls past it, white back at the top
            TextView word = index.findViewById(R.id.index_search_word);
            assertEquals(android.graphics.Color.WHITE, word.getCurrentTextColor());
            // Scrolling 2000 px goes past the banner. The later -4000 is more than enough to reach
            // the top again.
            firstList(index).scrollBy(0, 2000);
            assertTrue(word.getCurrentTextColor() != android.graphics.Color.WHITE);
            firstList(index).scrollBy(0, -4000);
            assertEquals(android.graphics.Color.WHITE, word.getCurrentTextColor());
            com.google.android.material.tabs.TabLayout tabs = index.findViewById(R.id.tab_layout);
            tabs.getTabAt(1).select();
            robot.settle();
            // Choosing the second tab asks for channel id 2.
            assertEquals("2", robot.server.lastRequest("index/page/channel").param("channel_id"));
            assertTrue(feedShows(index, "示例作品三"));
        }
    }

    /** A page of three ranked works named prefix1..3 (the rank row shows its works three a page). */
    private static String ranked(String prefix) {
        // Builds JSON objects joined by commas with no surrounding brackets, so callers can splice
        // them into an array and add more after them. For example, ranked("x") gives ids 101 to
        // 103, sorts 1 to 3 and titles x1 to x3.
        StringBuilder works = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            works.append(i > 1 ? "," : "").append("{\"id\": \"10").append(i).append("\", \"sort\": ").append(i)
                    .append(", \"title\": \"").append(prefix).append(i).append("\"}");
        }
        return works.toString();
    }

    /** B: the index's rank column switches from 贡献榜 to 人气榜 and back; both tabs stay shown. */
    @Test
    public void b_rankColumnSwitchesBothWays() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The chaka entry carries both rank lists for one column.
            robot.server.put("index/page/index", "{\"nav\": [], \"modules\": [], \"chaka\": [{\"page_type\": \"10\","
                    + "\"devote_list\": [" + ranked("贡献作品") + "], \"hot_list\": [" + ranked("人气作品") + "]}]}");
            Activity main = robot.launch();
            RecyclerView list = firstList(main.findViewById(R.id.pager));
            View popular = rowWith(robot, list, R.id.popular);
            // The contribution tab is looked up under the popular tab's parent, which is the same
            // rank row.
            View contribution = ((View) popular.getParent()).findViewById(R.id.contribution);
            popular.performClick();
            robot.settle();
            assertTrue(AppRobot.shows(list, "人气作品1"));
            // the other tab stays shown, so the user can switch back
            assertTrue(AppRobot.dump(list), contribution.isShown() && popular.isShown());
            contribution.performClick();
            robot.settle();
            assertTrue(AppRobot.shows(list, "贡献作品1"));
            assertTrue(popular.isShown());
        }
    }

    /** B: a rank list of four works shows the fourth on a second page (the last page may hold fewer than three). */
    @Test
    public void b_rankColumnShowsLastPartialPage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Four works at three a page make two pages: works 1 to 3, then work 4 alone.
            String four = ranked("贡献作品") + ",{\"id\": \"104\", \"sort\": 4, \"title\": \"贡献作品4\"}";
            robot.server.put("index/page/index", "{\"nav\": [], \"modules\": [], \"chaka\": [{\"page_type\": \"10\","
                    + "\"devote_list\": [" + four + "], \"hot_list\": [" + ranked("人气作品") + "]}]}");
            Activity main = robot.launch();
            View first = rowWith(robot, firstList(main.findViewById(R.id.pager)), R.id.rank_first);
            // Climbs from the first-rank view to the nearest RecyclerView above it, which is the
            // row's own pager of rank pages, not the index list.
            while (!(first instanceof RecyclerView)) {
                first = (View) first.getParent();
            }
            RecyclerView pages = (RecyclerView) first;
            // Position 1 is the second page, the one holding only the fourth work.
            pages.scrollToPosition(1);
            robot.settle();
            assertTrue(AppRobot.dump(pages), AppRobot.shows(pages, "贡献作品4"));
        }
    }

    @Test
    public void b2_changeBatchAndMoreList() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            RecyclerView list = firstList(main.findViewById(R.id.pager));
            // Tapping change requests the next set of module 11. The new batch then replaces the
            // old one, so work four shows and work one does not.
            rowWith(robot, list, R.id.change).performClick();
            robot.settle();
            assertEquals("11", robot.server.lastRequest("index/page/next_set").param("module_id"));
            assertTrue(feedShows(list, "示例作品四"));
            assertFalse(feedShows(list, "示例作品一"));
            // More opens MoreActivity for the same module 11, filled from the index/page/more
            // answer.
            rowWith(robot, list, R.id.more).performClick();
            Activity more = robot.next(main);
            assertTrue(more.getClass().getSimpleName(), more instanceof com.belvivia.shanyi.feature.main.index.more.MoreActivity);
            assertEquals("11", robot.server.lastRequest("index/page/more").param("module_id"));
            assertTrue(feedShows(more.getWindow().getDecorView(), "示例作品六"));
        }
    }

    @Test
    public void b4_floatAdShowsAndOpensItsLink() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The pin recommendation stubbed here is a float ad whose link opens a game detail.
            robot.server.put("index/index/pin_recommend", "{\"id\": 7, \"type\": 2, \"jump_type\": 1,"
                    + " \"jump_link\": \"lzj3000://gameDetail?id=101\", \"image_url\": \"${base}/img/banner1.png\","
                    + " \"side_image_url\": \"${base}/img/banner1.png\"}");
            Activity main = robot.launch();
            // Two parents up from the channel button is the index page's root, where the float
            // view is looked for.
            View index = (View) main.findViewById(R.id.tab_channel).getParent().getParent();
            View floatView = index.findViewById(R.id.float_view);
            // The index asks for the float ad with position 1.
            assertEquals("1", robot.server.lastRequest("index/index/pin_recommend").param("position"));
            assertTrue(floatView.isShown());
            floatView.findViewById(R.id.float_view_logo_view).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertTrue(extras(detail), extras(detail).contains("gameDetail?id=101"));
            // closed by its delete button, it stays hidden
            floatView.findViewById(R.id.float_view_delete_view).performClick();
            main.findViewById(R.id.running_layout).performClick();
            main.findViewById(R.id.index_layout).performClick();
            robot.settle();
            assertFalse(floatView.isShown());
        }
    }

    /** A new user on the current version (no upgrade prompt ahead of it in the dialog queue): the main screen under the guide. */
    private static Activity newUser(AppRobot robot) throws Exception {
        robot.server.put("index/index/version", "{\"version_number\": 41}");
        return robot.launch();
    }

    /** The new user taps away the tip over the download icon: the novice popup shows its picture. */
    private static Dialog novicePopup(AppRobot robot, Activity main) throws Exception {
        View screen = main.getWindow().getDecorView();
        // A down and an up at (100, 300), sent through the decor view, count as a tap on the guide
        // overlay.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        robot.settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // A non-null drawable on the popup's image view shows its picture was set.
        assertNotNull(((ImageView) popup.findViewById(R.id.image)).getDrawable());
        return popup;
    }

    /** A1 / B4: the guide lights the download icon with its tip under it; a tap goes on to the novice popup. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void b4_guideLightsDownloadIconWithItsTip() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = newUser(robot);
            View icon = main.findViewById(R.id.tab_download);
            // assertLit returns the lit icon's bounds, which are used for the tip's position.
            Rect at = AppRobot.assertLit(main, icon);
            TextView tip = AppRobot.findText(main.getWindow().getDecorView(), main.getString(R.string.index_download_tip));
            Rect box = new Rect();
            ((View) tip.getParent()).getGlobalVisibleRect(box);
            // The top-right corner of the tip's box must sit exactly at the middle of the icon's
            // bottom edge.
            assertEquals(new Point(at.centerX(), at.bottom), new Point(box.right, box.top));
            assertTrue(tip.getWidth() > 0 && tip.getHeight() > 0);
            novicePopup(robot, main);
        }
    }

    /** B4: the novice popup's picture opens the new-user rewards. */
    @Test
    public void b4_novicePopupImageOpensNewbieRewards() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Dialog popup = novicePopup(robot, newUser(robot));
            popup.findViewById(R.id.image).performClick();
            robot.settle();
            // Tapping the picture closes the popup and starts the rewards page from its owner
            // activity.
            assertFalse(popup.isShowing());
            assertTrue(robot.next(popup.getOwnerActivity()) instanceof NewbieRewardDetailActivity);
        }
    }

    /** B4: the novice popup's close icon only closes it. */
    @Test
    public void b4_novicePopupCloseOnlyCloses() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Dialog popup = novicePopup(robot, newUser(robot));
            popup.findViewById(R.id.close).performClick();
            robot.settle();
            assertFalse(popup.isShowing());
            // A null next activity means the close icon started no page.
            assertNull(robot.next(popup.getOwnerActivity()));
        }
    }

    /** B11: the four list links, given as index icons, each open the category page sorted their own way. */
    @Test
    public void b11_listLinksOpenCategoryWithTheirSort() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            String[] hosts = {"recommendedlist", "latestWorks", "recentRelease", "hottestWork"};
            StringBuilder icons = new StringBuilder();
            for (String host : hosts) {
                // The first entry gets no comma in front, so the icons form a valid JSON array.
                icons.append(icons.length() == 0 ? "" : ",").append("{\"title\": \"").append(host)
                        .append("\", \"jump_link\": \"lzj3000://").append(host).append("\"}");
            }
            robot.server.put("index/page/index", "{\"nav\": [], \"icons\": [" + icons + "], \"modules\": []}");
            Activity main = robot.launch();
            ViewGroup menus = (ViewGroup) rowWith(robot, firstList(main.findViewById(R.id.pager)), R.id.menus);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < hosts.length; i++) {
                menus.getChildAt(i).performClick();
                Activity category = robot.next(main);
                // The sort value comes from the category list request sent after each click, and
                // is paired with the page's filter title.
                String sort = robot.server.lastRequest("game_info/index/tags_game_list").param("sort");
                shown.add(sort + " " + ((TextView) category.findViewById(R.id.game_filter_title)).getText());
            }
            // In the order clicked, the recommended, latest, recent-release and hottest links ask
            // for sorts 3, 4, 5 and 1.
            assertEquals("[3 全部 · 推荐, 4 全部 · 最新, 5 全部 · 最近更新, 1 全部 · 最热]", shown.toString());
        }
    }

    @Test
    public void b3_addChannelAndSave() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            // The login comes after the launch, before the channel page is opened.
            AppRobot.login();
            main.findViewById(R.id.tab_channel).performClick();
            Activity channels = robot.next(main);
            RecyclerView recommended = channels.findViewById(R.id.channel_recommend_channel_recycler_view);
            assertTrue(AppRobot.shows(recommended, "完结"));
            // The first recommended channel, 完结, moves into my channels.
            recommended.getChildAt(0).performClick();
            robot.settle();
            assertTrue(AppRobot.shows(channels.findViewById(R.id.channel_my_channel_recycler_view), "完结"));
            // the server keeps the new list: the index tab reloads it
            robot.server.put("index/page/user_channel_list", "{\"channel_list\": [{\"id\": 0, \"title\": \"精选\"},"
                    + " {\"id\": 2, \"title\": \"新作\"}, {\"id\": 3, \"title\": \"完结\"}]}");
            channels.findViewById(R.id.channel_action).performClick();
            robot.settle();
            // The saved list holds the ids of 精选, 新作 and the added 完结, in that order.
            assertEquals("0,2,3", robot.server.lastRequest("index/page/set_channel").param("channel_list"));
            assertTrue(AppRobot.shows(main.findViewById(R.id.tab_layout), "完结"));
        }
    }

    @Test
    public void b3_channelsSavedThenRestoredAreSavedAgain() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = robot.launch();
            AppRobot.login();
            main.findViewById(R.id.tab_channel).performClick();
            Activity channels = robot.next(main);
            RecyclerView mine = channels.findViewById(R.id.channel_my_channel_recycler_view);
            ((RecyclerView) channels.findViewById(R.id.channel_recommend_channel_recycler_view)).getChildAt(0).performClick();
            robot.settle();
            // leaving edit mode saves the added channel and keeps the page open
            robot.click(channels, R.id.channel_action);
            assertEquals("0,2,3", robot.server.lastRequest("index/page/set_channel").param("channel_list"));
            // Each toggle is followed by 600 ms of idle time before the next step.
            robot.advance(600);
            robot.click(channels, R.id.channel_action);
            robot.advance(600);
            // in edit mode a tap on the added channel removes it again
            mine.getChildAt(2).performClick();
            robot.settle();
            robot.advance(600);
            robot.click(channels, R.id.channel_action);
            // Saving again sends the list without the removed channel.
            assertEquals("0,2", robot.server.lastRequest("index/page/set_channel").param("channel_list"));
        }
    }

    @Test
    public void a2_pickGenderAndInterests() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // Four interests are stubbed, so the guide can show one chip for each.
            robot.server.put("user/interest/interest_list", "{\"page\": 1, \"total\": 4, \"list\": [{\"id\": 1, \"title\": \"悬疑\"},"
                    + " {\"id\": 2, \"title\": \"古风\"}, {\"id\": 3, \"title\": \"恋爱\"}, {\"id\": 4, \"title\": \"科幻\"}]}");
            Activity main = robot.launch();
            // dormant in the program: opened through its router as its guide would be
            ((com.belvivia.shanyi.route.PageView) ((com.belvivia.arch.app.PassiveActivity<?>) main).getRouter()).showInterestGuide();
            robot.settle();
            View guide = null;
            // The guide's view is taken from the InterestGuideFragment among the activity's
            // fragments.
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.belvivia.shanyi.feature.launch.interest.InterestGuideFragment) {
                    guide = f.getView();
                }
            }
            // Choosing the boy picture reloads the interest list.
            guide.findViewById(R.id.boy_view).performClick();
            robot.advance(200);
            assertEquals("1", robot.server.lastRequest("user/interest/interest_list").param("total"));
            ViewGroup chips = guide.findViewById(R.id.interests);
            // the gender picture, then one chip per interest (drawn, not text views): pick the first three
            assertEquals(5, chips.getChildCount());
            // Starting at index 1 skips the picture, so the interests with ids 1, 2 and 3 are
            // picked.
            for (int i = 1; i <= 3; i++) {
                chips.getChildAt(i).performClick();
            }
            View start = guide.findViewById(R.id.start);
            // The start button must be enabled once interests are picked.
            assertTrue(start.isEnabled());
            start.performClick();
            robot.settle();
            // The boy choice is stored as gender 1, and the picked ids as "1,2,3".
            assertEquals(1, SharedPrefs.getInt2(com.belvivia.shanyi.api2.Constants.EXTRA_USER_GENDER));
            assertEquals("1,2,3", SharedPrefs.getString2(com.belvivia.shanyi.api2.Constants.EXTRA_USER_INTEREST));
        }
    }

    @Test
    public void b1_feedErrorShowsServerMessage() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            // The index request fails with status 500 and a message. The page must show that
            // message in place of the default feed.
            robot.server.putError("index/page/index", 500, "服务器繁忙");
            Activity main = robot.launch();
            View index = main.findViewById(R.id.pager);
            assertTrue(text(main), AppRobot.shows(index, "服务器繁忙"));
            assertFalse(feedShows(index, "编辑推荐"));
        }
    }
}
