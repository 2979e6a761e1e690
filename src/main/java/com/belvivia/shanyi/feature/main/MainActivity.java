/*
 * Hosts the app's four-tab main screen: a pager that cannot be swiped, plus one Lottie icon and
 * one label for each tab, which are reset and highlighted together whenever a page is selected. A
 * tab click plays that tab's icon and asks the presenter to select the tab. The presenter then
 * calls back through selectPage, which updates the tab bar and the pager in one place. On creation
 * the activity registers a connectivity receiver and opens any start URL. It also checks for a
 * privacy-policy update, evaluates the child-mode lock first from saved preferences and then from
 * the server profile, and decides whether to show the new-user entry. Deep links and protocol URLs
 * from later intents go to the presenter, and onDestroy releases the receiver, queued dialogs,
 * downloader, database and app-level state.
 */
package com.belvivia.shanyi.feature.main;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkReceiver;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.upgrade.UpdateChecker;
import com.belvivia.shanyi.feature.app.view.InterceptEventRelativeLayout;
import com.belvivia.shanyi.feature.user.profile.child.ChildModeSettings;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockEvent;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockPresenter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.dialog.DialogHolder;
import com.belvivia.shanyi.dialog.DialogQueue;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.EmoticonView;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/**
 * Implements View2 for the main presenter; the view fields below are package-private so
 * MainActivity_ViewBinding can assign them, and they become null again when the binding is
 * unbound.
 */
public class MainActivity extends PassiveActivity<MainContract.Presenter> implements
        MainContract.View2 {

    /**
     * updateTabSelection treats the icons as positions 0 to 3 in the order index, running, circle,
     * my; each icon gets the end-of-animation listener from setupTabAnimation in initData.
     */
    @BindView(R.id.index)
    LottieAnimationView index;
    @BindView(R.id.running)
    LottieAnimationView running;
    @BindView(R.id.circle)
    LottieAnimationView circle;
    @BindView(R.id.my)
    LottieAnimationView my;
    @BindView(R.id.index_text)
    TextView tvIndex;
    @BindView(R.id.running_text)
    TextView tvRunning;
    @BindView(R.id.circle_text)
    TextView tvCircle;
    @BindView(R.id.my_text)
    TextView tvMy;
    @BindView(R.id.pager)
    EnableViewPager pager;
    /**
     * Touch interception on this root layout is switched through setInterceptEnabled, for example
     * while the privacy-update dialog is shown.
     */
    @BindView(R.id.father)
    InterceptEventRelativeLayout interceptView;
    @BindView(R.id.new_user_entry)
    View newUserEntry;

    /**
     * Registered in onCreate and unregistered in onDestroy; the same instance must be passed to
     * both calls.
     */
    private NetworkReceiver networkReceiver;

    /**
     * Configures the page before any lifecycle callback runs: immersive, no toolbar, and the main
     * layout resource.
     */
    public MainActivity() {
        getPageConfig().setImmersive(true);
        getPageConfig().setShowToolbar(false);
        getPageConfig().setLayoutId(R.layout.app_activity_main);
    }

    @OnClick(R.id.index_layout)
    void indexClick() {
        // The view fields are null after unbind. The tab is still selected in that case, and the
        // animation is started only when isAnimating() returns false.
        if (index != null && !index.isAnimating()) {
            index.playAnimation();
        }
        // This click only asks the presenter for the tab; the icons, labels and pager change when
        // selectPage is called back.
        getPresenter().selectTab(MainPagerAdapter.TAB_INDEX);
    }

    @OnClick(R.id.running_layout)
    void runningClick() {
        if (running != null && !running.isAnimating()) {
            running.playAnimation();
        }
        getPresenter().selectTab(MainPagerAdapter.TAB_CHASE);
    }

    @OnClick(R.id.circle_layout)
    void circleClick() {
        if (circle != null && !circle.isAnimating()) {
            circle.playAnimation();
        }
        getPresenter().selectTab(MainPagerAdapter.TAB_CIRCLE);
    }

    @OnClick(R.id.my_layout)
    void myClick() {
        if (my != null && !my.isAnimating()) {
            my.playAnimation();
        }
        getPresenter().selectTab(MainPagerAdapter.TAB_MY);
    }

    /**
     * Scans every extra for the key protocol_url and keeps its string value. A missing bundle, a
     * missing key or a null or empty value (RichTextUtils.isNullOrEmpty) means nothing is opened.
     * Each value is read with getString, so a non-string extra stored under that key yields null.
     */
    private void handleProtocolIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        String protocolUrl = null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if ("protocol_url".equals(key)) {
                    protocolUrl = value;
                }
            }
        }
        if (!RichTextUtils.isNullOrEmpty(protocolUrl)) {
            getPresenter().openProtocolUrl(protocolUrl);
        }

    }

    /**
     * 更新隐私协议
     */
    private void checkPrivacyUpdate() {
        // 隐私协议更新
        if (SharedPrefs
                .getBooleanFromFile("shanyi_launch",
                        "is_update_privacy", false)) {
            // Interception is switched on before the dialog appears, so the page underneath can't
            // be used while it is up; nothing in this method switches it off again.
            setInterceptEnabled(true);
            // A stored show_privacy_time other than the default 0 makes isLogin true for the
            // dialog.
            boolean isLogin = SharedPrefs.getLongFromFile("shanyi_launch",
                    "show_privacy_time", 0L) != 0L;
            DialogHelper.getInstance().showPrivacyDialog(isLogin, new ClickableTextListener() {
                @Override
                public void onUrlClick(String url) {
                    // The presenter is told through the listener's onUrlClick callback, whatever
                    // url the dialog passes in.
                    getPresenter().onPrivacyConfirmed();
                }
            });

        }
        // Written on every call, whether or not a privacy update was pending.
        SharedPrefs.putBooleanInFile("shanyi_launch",
                "clear.cache", true);
    }

    /**
     * Mirrors the server's child-mode settings into preferences, so that checkChildModeLock can
     * evaluate the lock locally on the next launch before the server answers. A null argument
     * writes nothing. When there is no time limit, empty strings are stored for floor and top.
     */
    public static void saveChildModeSettings(ChildModeSettings data) {
        if (data != null) {
            SharedPrefs.putBoolean2("child_mode_switch",
                    data.isTeenageLimit());
            SharedPrefs.putBoolean2("child_mode_is_pay_lock",
                    data.isPayLocked());
            SharedPrefs.putString2("child_mode_open_hint_content",
                    data.getContent());
            SharedPrefs.putString2("child_mode_close_hint_content",
                    data.getCloseContent());
            // Saved exactly as received; the value is divided by 60 only when it is handed to the
            // timer in checkChildModeLock.
            SharedPrefs.putInt2("child_mode_run_limit_second",
                    data.getRunLimit());
            SharedPrefs.putString2("child_mode_time_limit_floor",
                    data.getTimeLimit() != null ? data.getTimeLimit().getFloor()
                            : "");
            SharedPrefs.putString2("child_mode_time_limit_top",
                    data.getTimeLimit() != null ? data.getTimeLimit().getTop()
                            : "");
            SharedPrefs.putBoolean2("child_mode_area_limit",
                    data.isAreaLimit());
        }

    }

    /**
     * The listener given to addAnimatorListener() pins progress at 1 when the animation ends or is cancelled, so the
     * icon rests on its last frame after playing.
     */
    private void setupTabAnimation(final LottieAnimationView v) {
        // meizu_M1E anim padding
        if ("meizu_M1E".equals(Build.PRODUCT)) {
            // Only the bottom padding is set, to 10 dp converted to pixels; the other three sides
            // become 0.
            v.setPadding(0, 0, 0, DimenUtils.dpToPx(10.0F));
        }
        v.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setProgress(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                v.setProgress(1f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * First puts every icon on its last frame, then rewinds each unselected icon to frame 0, so
     * only the selected tab shows its finished icon. For example, position 2 leaves circle at
     * progress 1 and index, running and my at 0. A position outside 0 to 3 rewinds all four icons
     * and selects no label.
     */
    private void updateTabSelection(int position) {
        index.setProgress(1f);
        running.setProgress(1f);
        circle.setProgress(1f);
        my.setProgress(1f);
        // 未选中的 tab 重置动画进度
        if (position != 0) {
            // setProgress(0f) comes after pauseAnimation() because the listener from setupTabAnimation sets
            // progress back to 1 on end or cancel. If pauseAnimation() ends the animation, writing 0 first
            // would leave the unselected icon on its last frame.
            index.pauseAnimation();
            index.setProgress(0f);
        }
        if (position != 1) {
            running.pauseAnimation();
            running.setProgress(0f);
        }
        if (position != 2) {
            circle.pauseAnimation();
            circle.setProgress(0f);
        }
        if (position != 3) {
            my.pauseAnimation();
            my.setProgress(0f);
        }
        // Labels follow the same position mapping; tvIndex is also preselected in initData before
        // the first selection arrives.
        tvIndex.setSelected(position == 0);
        tvRunning.setSelected(position == 1);
        tvCircle.setSelected(position == 2);
        tvMy.setSelected(position == 3);
    }

    /**
     * Decides visibility in priority order. The new.app flag wins first. For a logged-in user it
     * then depends on the newbie flag and the recorded uids. Otherwise it depends on whether a
     * login was ever recorded.
     */
    private void updateNewUserEntry() {
        // 新安装的应用显示新用户入口
        if (SharedPrefs.getBooleanFromFile("shanyi_launch",
                "new.app", false)) {
            setNewUserEntryVisible(true);
        } else if (AccountManager.getInstance().isLoggedIn()) {
            // 已登录的情况下，如果不是新用户，则不显示
            if (!AccountManager.getInstance().getUserInfo().isNewbie()) {
                setNewUserEntryVisible(false);
            } else {
                // 新用户：未记录 uid 或记录的是当前用户，且当前用户不是失败记录的用户，则显示
                int targetUid = SharedPrefs.getIntFromFile(
                        "shanyi_launch",
                        "user_newbie_uid", 0);
                int failedUid = SharedPrefs.getIntFromFile(
                        "shanyi_launch",
                        "user_newbie_uid_failed", 0);
                setNewUserEntryVisible((targetUid == 0 || AccountManager
                        .getInstance().getUserInfo()
                        .getUid() == targetUid)
                        && AccountManager.getInstance().getUserInfo()
                        .getUid() != failedUid);
            }

        } else {
            // 如果没有登录，但是用户登录过，则不再显示该入口
            boolean isLogin = SharedPrefs
                    .getBooleanFromFile(
                            "shanyi_launch",
                            "user_login_ed", false);
            // A logged-out user who has never logged in sees the entry; user_login_ed defaults to
            // false.
            setNewUserEntryVisible(!isLogin);
        }
    }

    /**
     * Runs in two stages. The first is a synchronous check against the saved settings, which may
     * set the lock state at once. The second is a server query: it repeats the time checks only if
     * the first stage set nothing, then overwrites the saved settings. floor and top are compared
     * with the current hour, so they are hours of the day: locking applies from floor onward, and
     * before top the previous night is judged by shifting the current time back top hours.
     */
    private void checkChildModeLock() {

        boolean isAreaLimit = SharedPrefs
                .getBoolean2("child_mode_area_limit");
        boolean isTeenageLimit = SharedPrefs.getBoolean2("child_mode_switch");
        long lastCheckTime = SharedPrefs.getLong2("child_mode_lock_check_time");
        long lastUncheckTime = SharedPrefs.getLong2("child_mode_lock_uncheck_time");
        // Only the text before the colon is parsed, so 21:05 gives 21; Integer.parseInt throws if
        // the formatted text does not start with a number.
        int currentHour = Integer.parseInt(TimeUtils.formatDateWithPattern(0L,
                "HH:mm").split(":")[0]);
        // Records whether the local stage already set a state, so the server stage does not set
        // one a second time.
        boolean isLock = false;

        if (AccountManager.getInstance().isLoggedIn()) {
            // 已登录且处于限制区域时按本地保存的时间段处理
            if (isAreaLimit && isTeenageLimit) {
                String floor = SharedPrefs
                        .getString2("child_mode_time_limit_floor");
                String top = SharedPrefs
                        .getString2("child_mode_time_limit_top");
                if ((NumberUtils.isNumeric(floor) && NumberUtils.isNumeric(top))) {
                    int childModeTimeLimitFloor = Integer.parseInt(floor);
                    int childModeTimeLimitTop = Integer.parseInt(top);
                    // Locks when the hour has reached floor and lastCheckTime is not today.
                    // Example: floor 22 and top 6 at 23:00, with the last check from yesterday,
                    // sets state 1.
                    if (currentHour >= childModeTimeLimitFloor
                            && !TimeUtils.isToday(lastCheckTime)) {
                        getPresenter().setChildModeState(1);
                        isLock = true;
                    } else if (currentHour < childModeTimeLimitTop
                            && !TimeUtils.isSameDay(System.currentTimeMillis()
                            - childModeTimeLimitTop * 60 * 60
                            * 1000, lastCheckTime)) {
                        getPresenter().setChildModeState(1);
                        isLock = true;
                    } else if (currentHour < childModeTimeLimitTop
                            && TimeUtils.isSameDay(System.currentTimeMillis()
                            - childModeTimeLimitTop * 60
                            * 60 * 1000, lastUncheckTime)) {
                        getPresenter().setChildModeState(0);

                        isLock = true;
                    } else if (TimeUtils.isToday(lastUncheckTime)) {
                        getPresenter().setChildModeState(0);
                        isLock = true;
                    }

                }
            }
        }
        // Copied into a final local so the anonymous observer below can read it.
        final boolean locked = isLock;

        // 模式查询
        AppServices.getAccountService()
                .getChildProfile()
                .subscribe(new ErrorHandlingObserver<ChildModeSettings>() {

                    @Override
                    public void onNext(ChildModeSettings data) {

                        // Area-limit handling runs only when the server reports an area limit. A
                        // null result skips every branch and still reaches saveChildModeSettings,
                        // which ignores it.
                        if (data != null && data.isAreaLimit()) {
                            // 已登录（以本地数据和接口数据分别判断）
                            if (AccountManager.getInstance().isLoggedIn()) {

                                // 青少年模式开启
                                if (data.isTeenageLimit()) {
                                    // 限制区域时间和接口数据分别进行判断
                                    if (!locked && data.getTimeLimit() != null
                                            && NumberUtils.isNumeric(data.getTimeLimit().getFloor())
                                            && NumberUtils.isNumeric(data.getTimeLimit().getTop())) {
                                        // Same four time checks as the local stage, this time with
                                        // the server's floor and top; they run only when the local
                                        // stage set nothing and both values are numeric.
                                        int childModeTimeLimitFloor = Integer
                                                .parseInt(data.getTimeLimit().getFloor());
                                        int childModeTimeLimitTop = Integer
                                                .parseInt(data.getTimeLimit().getTop());

                                        if (currentHour >= childModeTimeLimitFloor
                                                && !TimeUtils.isToday(lastCheckTime)) {
                                            getPresenter().setChildModeState(1);
                                        } else if (currentHour < childModeTimeLimitTop
                                                && !TimeUtils.isSameDay(System.currentTimeMillis()
                                                - childModeTimeLimitTop * 60 * 60
                                                * 1000, lastCheckTime)) {
                                            getPresenter().setChildModeState(1);
                                        } else if (currentHour < childModeTimeLimitTop
                                                && TimeUtils.isSameDay(System.currentTimeMillis()
                                                - childModeTimeLimitTop * 60
                                                * 60 * 1000, lastUncheckTime)) {
                                            getPresenter().setChildModeState(0);
                                        } else if (TimeUtils.isToday(lastUncheckTime)) {

                                            getPresenter().setChildModeState(0);
                                        } else {
                                            // 今日已记录过运行时间
                                            if (TimeUtils.isToday(SharedPrefs
                                                    .getLong2("child_mode_run_time_date"))) {
                                                // No time window matched, so the run-time timer
                                                // starts. If a run time was already recorded today,
                                                // the timer resumes from the saved
                                                // child_mode_run_time. Otherwise today's first run
                                                // is recorded first and a fresh timer is started.
                                                int runTime = SharedPrefs
                                                        .getInt2("child_mode_run_time");
                                                // getRunLimit() / 60 is integer division, so 2400
                                                // gives 40 and 90 gives 1.
                                                Shanyi.getInstance()
                                                        .startTimerWithSchedule(data.getRunLimit() / 60,
                                                                data.getTimeLimit().getFloor(),
                                                                data.getTimeLimit().getTop(), runTime);
                                            } else {
                                                // 今日首次打开，记录运行时间
                                                Shanyi.getInstance().saveChildModeRunTime(true);

                                                Shanyi.getInstance()
                                                        .startTimer(data.getRunLimit() / 60,
                                                                data.getTimeLimit().getFloor(),
                                                                data.getTimeLimit().getTop());
                                            }

                                        }

                                    }
                                } else {
                                    // Teenage mode is off. The daily tip is shown unless the local
                                    // check already set a state, in which case a
                                    // ChildLockEvent(MODE_TIME_SLOT) is posted instead.
                                    if (!locked) {
                                        showTeenageModeTip();
                                    } else {
                                        EventBus2.post(new ChildLockEvent(ChildLockPresenter.MODE_TIME_SLOT));
                                    }

                                }

                            } else {
                                // 未登录状态下
                                showTeenageModeTip();

                            }

                        } else if (data != null && !data.isAreaLimit() && locked) {
                            // The server reports no area limit while the local check had set a
                            // state, so a ChildLockEvent(MODE_TIME_SLOT) is posted.
                            EventBus2.post(new ChildLockEvent(ChildLockPresenter.MODE_TIME_SLOT));
                        }

                        // Saved after the checks, so this launch judged the lock with the
                        // previously saved values and the server values; the next launch starts
                        // its local stage from these.
                        saveChildModeSettings(data);
                    }

                    @Override
                    protected void onApiError(CodedException exception) {
                    }
                });
    }

    /**
     * Shows at most one tip per day by comparing last_show_teenage_mode_time with today. The time
     * is stored right after the dialog is requested, not when the user answers it.
     */
    private void showTeenageModeTip() {
        // 每天第一次打开进入模式提示
        if (!TimeUtils.isToday(SharedPrefs
                .getLong2("last_show_teenage_mode_time"))) {
            DialogHelper.getInstance().createTaskDialog(this, "", ResourceHelper.getStringOrEmpty(R.string.teenage_model_tip_first), ResourceHelper.getStringOrEmpty(R.string.i_know),
                    "", ResourceHelper.getStringOrEmpty(R.string.teenage_model_enter), new DefaultCallback() {
                        @Override
                        public void onDialogShown(AlertDialog dialog) {

                            // Passed as the extra callback, so teenage mode is entered only when
                            // the extra button (teenage_model_enter) is tapped.
                            getPresenter().enterTeenageMode();
                        }
                    }, null, null, 5);
            SharedPrefs.putLong2("last_show_teenage_mode_time", System.currentTimeMillis());
        }

    }

    /**
     * Swaps the Lottie asset for the circle icon; the _x file is used for the selected state and
     * the plain file otherwise.
     */
    @Override
    public void setCircleIconAnimation(boolean isSelected) {
        if (isSelected) {
            circle.setAnimation("circle_x.json");
        } else {
            circle.setAnimation("circle.json");
        }
    }

    /**
     * Same swap for the my icon, between user_x.json and user.json.
     */
    @Override
    public void setMyIconAnimation(boolean isSelected) {
        if (isSelected) {
            my.setAnimation("user_x.json");
        } else {
            my.setAnimation("user.json");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.initAnalytics();


        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver();
        // Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
        // activity.
        registerReceiver(networkReceiver, intentFilter);

        // Only on a fresh start; after the activity is recreated, the start URL is not opened a
        // second time.
        if (savedInstanceState == null) {
            // The URL may be null when the extra is absent. The delegate's target is cast to
            // PageView, so that target must implement it or a ClassCastException follows.
            String url = getIntent().getStringExtra("com.belvivia.arch.extra.WEB_URL");
            ((PageView) getActivityDelegate().getTarget()).openUrl(url);
        }
        // Below Android O the downloader service is bound here; onDestroy calls
        // unBindServiceIfIdle for the same downloader.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileDownloader.getImpl().bindService();
        }


        // The privacy, child-mode and new-user checks read saved preferences synchronously before
        // the presenter starts loading user state and home data.
        checkPrivacyUpdate();
        checkChildModeLock();
        // 更新新用户入口状态
        updateNewUserEntry();
        getPresenter().loadUserState();
        getPresenter().loadHomeData();

        // The preference defaults to true, so hardware acceleration is requested unless
        // is_hardware_start was saved as false.
        if (SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        getWindow().setBackgroundDrawable(null);
        // 处理 DeepLink
        Uri deepLink = getIntent().getData();
        // Deep links are also handled in onNewIntent for intents that reach an existing instance.
        if (deepLink != null) {
            getPresenter().handleDeepLink(deepLink);
        }
        EmoticonView.checkEmoticons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending dialogs, including download confirmations enqueued by this activity that
        // still reference it.
        DialogQueue.getInstance().clear();

        VoicePlayer.stopPlayback(true);

        Constants.sEnabled = true;

        // Unbinds the downloader service only when no download is running; the global monitor is
        // released either way.
        FileDownloader.getImpl().unBindServiceIfIdle();
        FileDownloadMonitor.releaseGlobalMonitor();

        unregisterReceiver(networkReceiver);

        UpdateChecker.clearActivity();


        // The database is closed only while isOpen reports true, so a database that is already
        // closed is left alone.
        SQLiteDatabase db = AppServices.getDatabaseManager().getDatabase();
        if (db.isOpen()) {

            db.close();
        }
        Shanyi.getInstance().release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and passed to the presenter, so the default back handling never
        // runs; whatever happens on back is decided by handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPresenter().handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The protocol extra is handled before the deep link, so when an intent carries both,
        // openProtocolUrl is called before handleDeepLink.
        Uri deepLink = intent.getData();
        // 处理 不同 app 跳转传递过来的数据
        handleProtocolIntent(intent);
        // 处理 DeepLink
        if (deepLink != null) {
            getPresenter().handleDeepLink(deepLink);
        }
    }

    @Override
    protected void onPause() {
        // Run time is saved on every pause, before super.onPause; false here differs from the true
        // passed on today's first run in checkChildModeLock.
        Shanyi.getInstance().saveChildModeRunTime(false);
        super.onPause();
    }

    @Override
    public void selectPage(int position) {
        updateTabSelection(position);
        // smoothScroll is false, so the pager jumps to the page without a scroll animation.
        pager.setCurrentItem(position, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Swiping is disabled, so pages change only through tab clicks that lead to selectPage.
        pager.setScrollable(false);
        // A limit of 4 on each side keeps all four tab pages alive, so none is destroyed when
        // switching tabs.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        setupTabAnimation(index);
        setupTabAnimation(running);
        setupTabAnimation(circle);
        setupTabAnimation(my);
        // Only the first label is marked here; the icons keep their initial progress until the
        // first selectPage call.
        tvIndex.setSelected(true);
    }

    @Override
    public void setInterceptEnabled(boolean isIntercept) {
        // Falls back to a lookup by id when the bound field is null, for example after unbind; if
        // the view still is not found, the call does nothing.
        if (interceptView == null) {
            interceptView = findView(R.id.father);
        }
        if (interceptView != null) {
            interceptView.setIntercept(isIntercept);
        }

    }

    @Override
    public void setNewUserEntryVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(newUserEntry, visible);
    }

    @OnClick(R.id.new_user_entry)
    void onNewUserClick() {
        getPresenter().startNewUserGuide();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The tab bar of this page has no badge view, so the badge state is not shown here; the "my"
     * page shows its own red points.
     */
    @Override
    public void setMineBadgeVisible(boolean visible) {
    }

    /**
     * The tab bar of this page has no badge view; the circle page shows its own state.
     */
    @Override
    public void setCircleBadge(boolean visible) {
    }

    /**
     * This page has no maintenance notice view; nothing to hide.
     */
    @Override
    public void setMaintenanceVisible(boolean visible) {
    }

    /**
     * Progress is shown on the download pages, not as a notice here; only completion and errors
     * get a notice.
     */
    @Override
    public void showDownloadProgress(String name, int gameId) {
    }

    @Override
    public void showDownloadMobileConfirm(String name, long size) {
        // The message format takes two arguments: the formatted download size, then the usable
        // storage space, both produced by GameResourceFiles.
        String formatShowSize = GameResourceFiles.formatStorageSize(MainActivity.this, size);
        formatShowSize = String.format(getResources().getString(R.string.download_works_mobile_confirm_message),
                formatShowSize, GameResourceFiles.formatUsableSpace(MainActivity.this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog)
                .setMessage(formatShowSize).setTitle(name)
                .setPositiveButton(R.string.download,
                        (dialog, which) -> getPresenter().startDownload())
                .setNegativeButton(R.string.cancel, null);

        // The dialog is queued rather than shown at once; onDestroy clears the queue along with
        // any confirmation still waiting.
        DialogHolder<AlertDialog.Builder> dialogHolder = new DialogHolder<>(builder, this, 2);
        DialogQueue.getInstance().enqueue(dialogHolder);
    }

    @Override
    public void showDownloadComplete(String name, int typeIcon) {
        DownloadNoticeToast toast = new DownloadNoticeToast(this);
        String header = getResources().getString(R.string.app_name);
        // The name is joined directly to the completion text with no separator.
        String message = name + getResources().getString(R.string.download_completed);
        toast.show(header, message, typeIcon, null);
    }

    /**
     * Same flow as showDownloadMobileConfirm but with the Wi-Fi message, and it tracks
     * action_works_download_y once the download has been started.
     */
    @Override
    public void showDownloadWifiConfirm(String name, long size) {

        String formatShowSize = GameResourceFiles.formatStorageSize(MainActivity.this, size);
        formatShowSize = String.format(getResources().getString(R.string.download_works_wifi_confirm_message),
                formatShowSize, GameResourceFiles.formatUsableSpace(MainActivity.this));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog)
                .setMessage(formatShowSize).setTitle(name)
                .setPositiveButton(R.string.download, (dialog, which) -> {
                    getPresenter().startDownload();
                    //点下载
                    Analytics.trackEvent("action_works_download_y");
                })
                .setNegativeButton(R.string.cancel, null);

        DialogHolder<AlertDialog.Builder> dialogHolder = new DialogHolder<>(builder, this, 2);
        DialogQueue.getInstance().enqueue(dialogHolder);
    }

    @Override
    public void showDownloadError(String name, int typeIcon) {

        // Same notice as showDownloadComplete except that the text is the error tip.
        DownloadNoticeToast toast = new DownloadNoticeToast(this);
        String header = getResources().getString(R.string.app_name);
        String message = name + getResources().getString(R.string.download_error_tip);
        toast.show(header, message, typeIcon, null);

    }

}
