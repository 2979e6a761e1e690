package com.belvivia.shanyi;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.belvivia.arch.app.lifecycle.DelegateManager;
import com.belvivia.arch.app.lifecycle.DelegateProvider;
import com.belvivia.arch.app.lifecycle.HostActivityDelegate;
import com.belvivia.arch.app.lifecycle.PassiveActivityDelegate;
import com.belvivia.arch.app.lifecycle.PassiveFragmentDelegate;
import com.belvivia.arch.app.lifecycle.PresenterDelegate;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.download.OkHttpConnection;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockPresenter;
import com.belvivia.shanyi.media.GlideModuleImpl;
import com.belvivia.shanyi.network.ApiConstants;
import com.belvivia.shanyi.push.NotificationHelper;
import com.belvivia.shanyi.push.PushClickHandler;
import com.belvivia.shanyi.push.PushMessage;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.upgrade.AppFragmentDelegate;
import com.belvivia.shanyi.upgrade.AppHostActivityDelegate;
import com.belvivia.shanyi.upgrade.PresenterLifecycleCallbacks;
import com.belvivia.shanyi.upgrade.UpgradeController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;

/**
 * 应用入口（Application）。
 * <p>
 * onCreate sets up, in this order, what the pages expect before the first one opens: the
 * application context, the storage paths, the activity stack tracker, the page delegates that give
 * every page and fragment its {@link AppNavigator}, the toasts, the event bus, the HTTP client of
 * {@link ApiClient}, the download library, the image loader, the WeChat API and the analytics
 * stand-in. Nothing here waits for the
 * network, so the start also runs under Robolectric.
 * <p>
 * It also holds the process-wide state the pages share: the child-mode (teenage mode) run timer
 * and its flags, the runtime permissions the launch page asks for, the WeChat API and the device
 * token.
 */
public class Shanyi extends Application {

    private static final String TAG = "Shanyi";

    public static final String PACKAGE_NAME = "com.belvivia.shanyi";

    /** WeChat app id; the placeholder is the one the pay request uses (PayRequestBuilder). */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** Key of the device token in the default prefs. */
    private static final String KEY_DEVICE_TOKEN = "device_token";

    /** 计时间隔：一分钟 */
    private static final long TICK_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static Shanyi instance;

    /** getFilesDir() of the app, set in onCreate; null before. */
    public static String filesPath;

    /** getExternalFilesDir(null) of the app, set in onCreate; null before or without storage. */
    public static String externalFilesPath;

    /** WeChat API, created in onCreate. */
    public static IWXAPI wxApi;

    /** Whether WeChat accepted the app registration (set again by MigrateOldGamesTask). */
    public static boolean wxRegistered;

    /** Permissions still to ask for on the launch page; filled by checkPermissions. */
    private static final Set<String> deniedPermissions = new HashSet<>();

    /** Read by ChildActivity: whether the child lock screen has been shown in this process. */
    public boolean lockScreenShown;

    private boolean childModeEnabled;
    private boolean childModeAllowed = true;
    private boolean needCheckPlayer = true;

    private String deviceToken;

    // ---- child-mode timer ----
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean timerStopped = true;
    /** Daily run limit in minutes; 0 or less means no duration limit. */
    private int runLimitMinutes;
    /** Hour (0-23, as text) at which the time-slot lock starts; empty for none. */
    private String slotStart;
    private String slotEnd;
    /** Run seconds counted before the current segment. */
    private long runSeconds;
    /** elapsedRealtime at the start of the current segment. */
    private long segmentStart;
    /** Whether the last tick was inside the time slot, so the slot lock fires only on entry. */
    private boolean wasInSlot;
    /** The duration lock is due but could not be shown (app in background). */
    private boolean durationLockPending;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTimerTick();
        }
    };

    public static Shanyi getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        XLog.init(LogLevel.ALL);
        initPaths();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        DelegateManager.getInstance().setProvider(new AppDelegateProvider());
        ToastHelper.init(this);
        initEventBus();
        ApiClient.getInstance().setClient(ApiConstants.createHttpClient());
        initDownloader();
        initImageLoader();
        initWeChat();
        initPush();
        Analytics.initAnalytics();
    }

    private void initPaths() {
        filesPath = getFilesDir().getAbsolutePath();
        File external = getExternalFilesDir(null);
        externalFilesPath = external == null ? null : external.getAbsolutePath();
    }

    private void initEventBus() {
        try {
            EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false)
                    .throwSubscriberException(false).installDefaultEventBus();
        } catch (RuntimeException e) {
            // The default bus already exists (a second onCreate in the same process, e.g. tests).
            Log.w(TAG, "event bus: " + e.getMessage());
        }
    }

    private void initDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        // Only records the settings; the download service starts with the first download.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new OkHttpConnection.OkHttpConnectionCreator(builder))
                .commit();
    }

    /**
     * Glide with the options of the app's module (its disk cache); the module is applied here
     * because no generated module registers it.
     */
    private void initImageLoader() {
        GlideBuilder builder = new GlideBuilder();
        new GlideModuleImpl().applyOptions(this, builder);
        Glide.init(this, builder);
    }

    /**
     * Taps on the push SDK's notifications go to PushClickHandler; a custom message (a work's
     * update) is shown as the app's own notification.
     */
    private void initPush() {
        PushAgent push = PushAgent.getInstance(this);
        push.setNotificationClickHandler(new PushClickHandler());
        push.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                PushMessage message = JsonUtils.fromJson2(PushMessage.class, msg.custom);
                if (message != null && message.commend != null) {
                    NotificationHelper.showNotification(context, message.commend.title, message.commend, msg.msg_id);
                }
            }
        });
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        try {
            wxRegistered = wxApi.registerApp(WX_APP_ID);
        } catch (RuntimeException e) {
            wxRegistered = false;
        }
    }

    /**
     * Gives each page its own delegate, so each gets its own AppNavigator (the shared defaults of
     * DelegateManager would hand one navigator to every page).
     */
    private static final class AppDelegateProvider implements DelegateProvider {

        @Override
        public PassiveFragmentDelegate getFragmentDelegate() {
            return new AppFragmentDelegate();
        }

        @Override
        public HostActivityDelegate getHostActivityDelegate() {
            return new AppHostActivityDelegate();
        }

        @Override
        public PassiveActivityDelegate getActivityDelegate() {
            return new UpgradeController();
        }

        @Override
        public PresenterDelegate getPresenterDelegate() {
            return PresenterLifecycleCallbacks.getInstance();
        }
    }

    // ---- permissions ----

    /**
     * The runtime permissions the launch page requires: phone state, and storage where the
     * platform still grants it (before Android 10, from which the app's own external dir needs
     * none). Only permissions the package declares are required, since an undeclared one can
     * never be granted.
     */
    private static List<String> getRequiredPermissions(Context context) {
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Set<String> declared = new HashSet<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return wanted;
        }
        wanted.retainAll(declared);
        return wanted;
    }

    /**
     * Whether every required permission is granted. The ones that are not are remembered for
     * {@link #getDeniedPermissions()}.
     */
    public static boolean checkPermissions() {
        Context context = instance != null ? instance : AppContext.getContext();
        synchronized (deniedPermissions) {
            deniedPermissions.clear();
            if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            for (String permission : getRequiredPermissions(context)) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            return deniedPermissions.isEmpty();
        }
    }

    /** The permissions found missing by the last {@link #checkPermissions()}. */
    public static String[] getDeniedPermissions() {
        synchronized (deniedPermissions) {
            return deniedPermissions.toArray(new String[0]);
        }
    }

    public static void removeDeniedPermission(String permission) {
        synchronized (deniedPermissions) {
            deniedPermissions.remove(permission);
        }
    }

    // ---- pages ----

    /**
     * The feature a page belongs to: the package segment after "feature." of its class, e.g.
     * "game" for feature.game.detail.GameDetailActivity, else the simple class name.
     */
    public static String getFeatureName(Object page) {
        if (page == null) {
            return "";
        }
        String name = page.getClass().getName();
        String marker = PACKAGE_NAME + ".feature.";
        if (name.startsWith(marker)) {
            String rest = name.substring(marker.length());
            int dot = rest.indexOf('.');
            return dot > 0 ? rest.substring(0, dot) : rest;
        }
        return page.getClass().getSimpleName();
    }

    // ---- device ----

    /**
     * The token that identifies this install to the backend (reports of downloads and deletions).
     * Made once and kept in the default prefs.
     */
    public synchronized String getDeviceToken() {
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = SharedPrefs.getString2(KEY_DEVICE_TOKEN);
            if (TextUtils.isEmpty(deviceToken)) {
                deviceToken = UUID.randomUUID().toString().replace("-", "");
                SharedPrefs.putString2(KEY_DEVICE_TOKEN, deviceToken);
            }
        }
        return deviceToken;
    }

    // ---- flags ----

    public boolean isChildModeEnabled() {
        return childModeEnabled;
    }

    public void setChildModeEnabled(boolean childModeEnabled) {
        this.childModeEnabled = childModeEnabled;
    }

    public boolean isChildModeAllowed() {
        return childModeAllowed;
    }

    public void setChildModeAllowed(boolean childModeAllowed) {
        this.childModeAllowed = childModeAllowed;
    }

    /** Whether the player update is still to be checked in this process (once). */
    public boolean needCheckPlayer() {
        return needCheckPlayer;
    }

    public void setNeedCheckPlayer(boolean needCheckPlayer) {
        this.needCheckPlayer = needCheckPlayer;
    }

    public void setLockScreenShown(boolean lockScreenShown) {
        this.lockScreenShown = lockScreenShown;
    }

    // ---- child-mode timer ----

    /**
     * Starts counting run time toward the daily limit, continuing from the run time saved today
     * (saveChildModeRunTime(true) before it starts from zero).
     *
     * @param limitMinutes daily run limit in minutes
     * @param start        hour at which the time-slot lock starts ("22"), may be empty
     * @param end          hour at which it ends ("7"), may be empty
     */
    public void startTimer(int limitMinutes, String start, String end) {
        int saved = 0;
        if (android.text.format.DateUtils.isToday(SharedPrefs.getLong2("child_mode_run_time_date"))) {
            saved = SharedPrefs.getInt2("child_mode_run_time");
        }
        startTimerWithSchedule(limitMinutes, start, end, saved);
    }

    /**
     * Like {@link #startTimer} but continues from the given run time.
     *
     * @param runTime run seconds already used today (as saved under "child_mode_run_time")
     */
    public void startTimerWithSchedule(int limitMinutes, String start, String end, int runTime) {
        handler.removeCallbacks(tick);
        runLimitMinutes = limitMinutes;
        slotStart = start;
        slotEnd = end;
        runSeconds = Math.max(0, runTime);
        segmentStart = SystemClock.elapsedRealtime();
        wasInSlot = isInTimeSlot();
        durationLockPending = false;
        timerStopped = false;
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /** Stops counting; the run time so far is kept for saveChildModeRunTime. */
    public void stopTimer() {
        if (!timerStopped) {
            runSeconds = currentRunSeconds();
        }
        timerStopped = true;
        handler.removeCallbacks(tick);
    }

    public boolean isTimerStopped() {
        return timerStopped;
    }

    /**
     * Saves today's run time under "child_mode_run_time" (seconds) with the date.
     *
     * @param reset true to start today's count again from zero
     */
    public void saveChildModeRunTime(boolean reset) {
        if (reset) {
            runSeconds = 0;
            segmentStart = SystemClock.elapsedRealtime();
            SharedPrefs.putInt2("child_mode_run_time", 0);
            SharedPrefs.putLong2("child_mode_run_time_date", System.currentTimeMillis());
        } else if (!timerStopped) {
            SharedPrefs.putInt2("child_mode_run_time", (int) currentRunSeconds());
            SharedPrefs.putLong2("child_mode_run_time_date", System.currentTimeMillis());
        }
    }

    /** Child mode was closed: the timer stops and its state is cleared. */
    public void resetChildMode() {
        stopTimer();
        runLimitMinutes = 0;
        slotStart = null;
        slotEnd = null;
        runSeconds = 0;
        durationLockPending = false;
        lockScreenShown = false;
    }

    /**
     * The time-slot lock is showing, so a duration lock that is due but not shown yet is dropped.
     */
    public void dismissTeenageDialog() {
        durationLockPending = false;
    }

    private long currentRunSeconds() {
        if (timerStopped) {
            return runSeconds;
        }
        return runSeconds + (SystemClock.elapsedRealtime() - segmentStart) / 1000;
    }

    private boolean isInTimeSlot() {
        if (TextUtils.isEmpty(slotStart) || TextUtils.isEmpty(slotEnd)) {
            return false;
        }
        try {
            int start = Integer.parseInt(slotStart.trim());
            int end = Integer.parseInt(slotEnd.trim());
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // A slot such as 22..7 spans midnight.
            return start <= end ? (hour >= start && hour < end) : (hour >= start || hour < end);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void onTimerTick() {
        if (timerStopped) {
            return;
        }
        saveChildModeRunTime(false);
        boolean inSlot = isInTimeSlot();
        boolean enteredSlot = inSlot && !wasInSlot;
        wasInSlot = inSlot;
        if (enteredSlot) {
            stopTimer();
            openChildLock(ChildLockPresenter.MODE_TIME_SLOT);
            return;
        }
        if (runLimitMinutes > 0 && currentRunSeconds() >= runLimitMinutes * 60L) {
            stopTimer();
            durationLockPending = true;
            showPendingChildLock();
            return;
        }
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /**
     * Shows the duration lock if one is due and a page is in the foreground; called by the tick
     * and by ActivityLifecycleTracker when a page resumes.
     */
    void showPendingChildLock() {
        if (durationLockPending && !ActivityLifecycleTracker.isInBackground()) {
            if (openChildLock(ChildLockPresenter.MODE_DURATION)) {
                durationLockPending = false;
            }
        }
    }

    private boolean openChildLock(int mode) {
        Activity top = ActivityStack.getInstance().getTopPassiveActivity();
        if (top == null || top.isFinishing()) {
            return false;
        }
        new AppNavigator(top).openChildLock(mode);
        return true;
    }

    // ---- account ----

    /** The login expired: the user's child-mode timer no longer applies. */
    public void onLoginExpired() {
        stopTimer();
        durationLockPending = false;
    }

    /**
     * Called when the main page is destroyed: saves the run time and stops the timer.
     */
    public void release() {
        saveChildModeRunTime(false);
        stopTimer();
        durationLockPending = false;
    }
}
