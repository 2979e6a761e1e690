package com.belvivia.shanyi.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.dialog.DialogQueue;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.feature.launch.LaunchActivity;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.upgrade.UpgradeController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import backend.StubServer;
import sdk.login.LoginSdk;
import sdk.login.state.SdkContext;

/**
 * Drives the app under Robolectric the way a user meets it: the backend stand-in started with a
 * data folder and the app's hosts pointed at it, the launcher started, the main looper idled while
 * requests run on their own threads, and the next page started from the intent a page sends.
 */
public final class AppRobot implements AutoCloseable {

    public static final String DATA_DIR = "src/test/resources/backend";

    public final StubServer server;

    /** Rx tasks running now on any thread; settle() waits for them as for the replies they handle. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            RUNNING.incrementAndGet();
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    /** The pages started by this run, oldest first; ended on close. */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public AppRobot() throws IOException {
        this(DATA_DIR);
    }

    public AppRobot(String dataDir) throws IOException {
        freshProcess();
        server = StubServer.start(new File(dataDir), 0);
        Environment2.setBackendUrl(server.baseUrl());
        // the login SDK's sign-in server is the stand-in too
        System.setProperty("shanyi.login.server", server.baseUrl());
        // and the SDK web page's redirect URI, which the page watches for the code
        System.setProperty("shanyi.login.redirect", server.baseUrl() + "/oauth2/redirect");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Each run starts as a fresh install: the account, gift, dialog-queue, download-badge and
     * login-SDK singletons (the SDK keeps the run's Application) and the page stack outlive a test
     * in the same JVM while the prefs and files they were read from do not.
     */
    private static void freshProcess() {
        try {
            for (Class<?> singleton : new Class<?>[]{AccountManager.class, GiftManager.class, DialogQueue.class,
                    DownloadBadge.class, LoginSdk.class, SdkContext.class}) {
                field(singleton, "instance").set(null, null);
            }
            // A handler kept in a static field holds the message queue of the run that made it, while
            // Robolectric gives each run's main looper a new queue; a process keeps one queue.
            field(android.os.Handler.class, "mQueue").set(UpgradeController.messageHandler,
                    Looper.getMainLooper().getQueue());
            // the dialogs a run left waiting in the queue are not there in a new process
            ((java.util.Collection<?>) field(DialogQueue.class, "queue").get(null)).clear();
            // The download library hands its messages to the main looper in batches and waits for each
            // batch to be handled before posting the next; a batch still queued when the last run's
            // looper was reset is never handled, so its messages die with that run.
            FileDownloadMessageStation station = FileDownloadMessageStation.getImpl();
            synchronized (field(FileDownloadMessageStation.class, "queueLock").get(station)) {
                for (String name : new String[]{"waitingQueue", "disposingList"}) {
                    ((java.util.Collection<?>) field(FileDownloadMessageStation.class, name).get(station)).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the page stack is process-wide too: a new run starts with no pages
        if (ActivityStack.getStack() != null) {
            ActivityStack.getStack().clear();
        }
    }

    /** A field of the class, opened for the resets above. */
    private static java.lang.reflect.Field field(Class<?> owner, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The download library's service binders, made once per process like the service itself. */
    private static final Map<Class<?>, IBinder> DOWNLOAD_BINDERS = new HashMap<>();

    /**
     * Gives the download library (FileDownloader) its own service, which Robolectric would bind as a
     * null binder. Made once per process, as Android does: a second service would take the library's
     * process-wide message receiver (FDServiceSeparateHandler sets it), so a client still bound to
     * the first would never hear its downloads end.
     */
    public static void serveDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, type);
            IBinder binder = DOWNLOAD_BINDERS.computeIfAbsent(type,
                    t -> Robolectric.buildService(type, intent).create().get().onBind(intent));
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        }
    }

    /** Starts an activity (created, started, resumed, visible) and lets its first requests finish. */
    public <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(activity) : Robolectric.buildActivity(activity, intent);
        T started = controller.setup().get();
        controllers.add(controller);
        settle();
        return started;
    }

    public <T extends Activity> T start(Class<T> activity) {
        return start(activity, null);
    }

    /**
     * Launches the launcher activity as a user does, enters past the guide or splash, follows the
     * pages it opens and agrees to a first run's privacy policy; returns the last one (the main screen).
     */
    public Activity launch() throws ClassNotFoundException {
        Activity page = start(LaunchActivity.class);
        advance(1000);
        View enter = page.findViewById(R.id.tv_enter);
        if (enter != null && enter.isShown()) {
            enter.performClick();
            settle();
        }
        for (Activity next = next(page); next != null; next = next(page)) {
            page = next;
        }
        // a fresh install is asked to agree to the privacy policy that the launch config names
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof AlertDialog && privacy.isShowing()
                && shows(privacy.getWindow().getDecorView(), page.getString(R.string.shanyi_privacy))) {
            ((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        return page;
    }

    /** Logs user 1001 in the way the login page does after a successful reply. */
    public static void login() {
        login(1001);
    }

    /** Logs this user in the way the login page does after a successful reply. */
    public static void login(int uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setToken("tok-" + uid);
        user.setEncryptedUserId("u" + uid);
        user.setNickname("测试用户");
        AccountManager.getInstance().setUserInfo(user);
    }

    /** Clicks the view with this id on the page and lets what it starts finish. */
    public void click(Activity page, int id) {
        View view = page.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in\n" + dump(page.getWindow().getDecorView()));
        }
        view.performClick();
        settle();
    }

    /** Launcher → main screen → the My tab → a tap on one of its entries, the way the user goes; returns the page it opens. */
    public Activity fromMyTab(int entry) throws ClassNotFoundException {
        Activity main = launch();
        tap(main, R.id.my_layout);
        tap(main, entry);
        Activity page = next(main);
        advance(100);
        return page;
    }

    /**
     * Taps the view with this id as a finger does: swipes the view that scrolls it until it is
     * whole on screen, then presses and lifts at its middle; fails when it is not laid out there.
     */
    public void tap(Activity page, int id) {
        View view = page.findViewById(id);
        Rect shown = new Rect();
        for (int i = 0; i < 20 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); i++) {
            View scroller = view;
            while (scroller != null && !scroller.canScrollVertically(1) && !scroller.canScrollVertically(-1)) {
                scroller = scroller.getParent() instanceof View ? (View) scroller.getParent() : null;
            }
            if (scroller == null) {
                break;
            }
            int[] at = new int[2];
            scroller.getLocationInWindow(at);
            int[] mine = new int[2];
            view.getLocationInWindow(mine);
            int from = at[1] + scroller.getHeight() * 3 / 4;
            int to = at[1] + scroller.getHeight() / 4;
            swipe(page, at[0] + scroller.getWidth() / 2, mine[1] > at[1] ? from : to, mine[1] > at[1] ? to : from);
        }
        if (!view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError("not on screen: " + page.getResources().getResourceEntryName(id)
                    + "\n" + dump(page.getWindow().getDecorView()));
        }
        // a tip laid over the whole window (a later child of its root) goes with a first tap, as the user sees
        ViewGroup root = (ViewGroup) page.getWindow().getDecorView();
        View over = root.getChildAt(root.getChildCount() - 1);
        Rect covered = new Rect();
        if (!isWithin(view, over) && over.isShown() && over.getGlobalVisibleRect(covered)
                && covered.contains(shown.centerX(), shown.centerY())) {
            press(page, shown.centerX(), shown.centerY());
        }
        press(page, shown.centerX(), shown.centerY());
    }

    private static boolean isWithin(View view, View group) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    private void press(Activity page, int x, int y) {
        long down = SystemClock.uptimeMillis();
        touch(page, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(page, down, down + 50, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** A finger's drag from y to toY that stops before it lifts (no fling). */
    private void swipe(Activity page, int x, int y, int toY) {
        long down = SystemClock.uptimeMillis();
        touch(page, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(page, down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10);
        }
        touch(page, down, down + 500, MotionEvent.ACTION_MOVE, x, toY);
        touch(page, down, down + 520, MotionEvent.ACTION_UP, x, toY);
        settle();
    }

    private static void touch(Activity page, long down, long time, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        page.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Starts the page that {@code from} asked for with startActivity, or null if it asked for none. */
    public Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent != null && intent.getComponent() == null) {
            // an implicit intent (deep link): the page the manifest's intent-filters pick
            android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                String target = info.activityInfo.targetActivity != null
                        ? info.activityInfo.targetActivity : info.activityInfo.name;
                intent = new Intent(intent).setClassName(from.getPackageName(), target);
            }
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, intent);
    }

    /**
     * Opens the page that {@code from} asked for over it, as the system does: {@code from} is paused,
     * and stopped with its state saved once the new page shows.
     */
    public Activity over(Activity from) throws ClassNotFoundException {
        ActivityController<?> below = controllerOf(from);
        below.pause();
        Activity page = next(from);
        below.saveInstanceState(new Bundle()).stop();
        settle();
        return page;
    }

    /** Goes back from {@code top} to {@code below}, as the back key does: top ends, below restarts and resumes. */
    public void back(Activity top, Activity below) {
        ActivityController<?> ended = controllerOf(top);
        top.finish();
        ended.pause();
        controllerOf(below).restart().resume();
        ended.stop().destroy();
        controllers.remove(ended);
        settle();
    }

    private ActivityController<?> controllerOf(Activity page) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == page) {
                return controller;
            }
        }
        throw new AssertionError("not started by this robot: " + page);
    }

    /** Lets time pass on the main looper (timers, countdowns) and the requests it starts finish. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Idles the main looper until nothing has been sent, answered or handed on for 400 ms, so a
     * slow machine shows what a fast one does.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 8000;
        while (System.currentTimeMillis() - quietSince < 400 && System.currentTimeMillis() < end) {
            if (server.active() > 0 || RUNNING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or the time is up; returns the condition. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The text of the latest toast, read from its view when it has one; null when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return toast == null ? null : ShadowToast.getTextOfLatestToast();
        }
        String shown = dump(toast.getView());
        int start = shown.indexOf('"');
        return start < 0 ? shown : shown.substring(start + 1, shown.indexOf('"', start + 1));
    }

    /** The visible views under root, one a line, indented by depth, with the text of text views. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Whether a visible view under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        return dump(root).contains("\"" + text + "\"");
    }

    /** The text view under root that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks the veil laid over the whole window (its root's last child, a guide): lit at the middle
     * of the view, alike at the middles of its opposite edges, so the light is centred on it.
     * Returns where the view is on screen. Needs native graphics.
     */
    public static Rect assertLit(Activity page, View view) {
        ViewGroup root = (ViewGroup) page.getWindow().getDecorView();
        View over = root.getChildAt(root.getChildCount() - 1);
        Bitmap shot = Bitmap.createBitmap(over.getWidth(), over.getHeight(), Bitmap.Config.ARGB_8888);
        over.draw(new Canvas(shot));
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        int[] veil = {shot.getPixel(at.centerX(), at.centerY()) >>> 24,
                shot.getPixel(at.left, at.centerY()) >>> 24, shot.getPixel(at.right, at.centerY()) >>> 24,
                shot.getPixel(at.centerX(), at.top) >>> 24, shot.getPixel(at.centerX(), at.bottom) >>> 24};
        org.junit.Assert.assertTrue(Arrays.toString(veil) + " at " + at, veil[0] < 0x66
                && Math.abs(veil[1] - veil[2]) <= 4 && Math.abs(veil[3] - veil[4]) <= 4);
        return at;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    @Override
    public void close() {
        // Pages of this run end with it, so none of them keeps laying out into the next test.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a page that already ended, or one whose teardown fails, is left as it is
            }
        }
        controllers.clear();
        server.stop();
    }
}
