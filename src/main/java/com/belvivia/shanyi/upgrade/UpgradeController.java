/*
 * Acts as the per-activity lifecycle delegate and, through EventBus2 events received while an
 * activity is resumed, runs the login-expiry prompt and the upgrade dialog. Lifecycle hooks tag
 * each page, set an AppNavigator as target, report page analytics and track the newest created or
 * resumed activity. An UpdateRequest builds the dialog and queues it in DialogQueue under id 100;
 * when the queue calls the holder's onFallback, showUpgradeDialog shows it and stores its views in
 * static fields. The static messageHandler, ApkCheckTask and ShowUpgradeButtonTask then update
 * those views, so they need showUpgradeDialog to have run first.
 */
package com.belvivia.shanyi.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.lifecycle.PassiveActivityDelegate;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.AppUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.MemoryUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHolder;
import com.belvivia.shanyi.dialog.DialogQueue;
import com.belvivia.shanyi.feature.account.login.LoginExpiredEvent;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.upgrade.ApkDownloadTask;
import com.belvivia.shanyi.feature.app.upgrade.DownloadUtil;
import com.belvivia.shanyi.feature.app.upgrade.UpdateRequest;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.game.detail.activity.GameDetailActivity;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionActivity;
import com.belvivia.shanyi.feature.game.play.player.PlayGameLanActivity;
import com.belvivia.shanyi.feature.game.play.player.PlayGamePortraitActivity;
import com.belvivia.shanyi.feature.lite.player.PlayLiteGameActivity;
import com.belvivia.shanyi.feature.main.MainActivity;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeController extends PassiveActivityDelegate<PageView> implements DialogInterface.OnClickListener {

    /**
     * Views of the current upgrade dialog, set by showUpgradeDialog and replaced each time it
     * runs; static so the static messageHandler and the helper tasks can reach them.
     */
    public static ProgressBar downloadProgress;
    public static TextView downloadSizeText;
    public static TextView actionText;

    /**
     * Last activity created or resumed; onDestroy clears it only if it still points at the
     * destroyed one.
     */
    private static PassiveActivity currentActivity;

    /**
     * Cleared when the login dialog is shown so repeated expiry events raise one dialog; either
     * dialog button sets it back.
     */
    private boolean loginPromptEnabled = true;

    /**
     * Static so ApkCheckTask and messageHandler can check whether it is still showing.
     */
    public static AlertDialog upgradeDialog;

    /**
     * Weak so the dialog's host activity can still be collected; refilled from the top of the
     * activity stack when it has been cleared.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public boolean shouldIntercept(String action) {
        // True only for the two exact strings; any other action, null included, gives false.
        return "lzj3000".equals(action) || "shanyi".equals(action);
    }

    @Override
    public void onActivityResult(PassiveActivity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final PassiveActivity activity, Bundle savedInstanceState) {
        this.currentActivity = activity;
        // This tag names the page for analytics in onResume and onPause.
        activity.getPageConfig().setTag(Shanyi.getFeatureName(activity));
        AppNavigator navigator = new AppNavigator(activity);
        setTarget(navigator);
        PushAgent.getInstance(activity).onAppStart();

    }

    @Override
    public void onDestroy(PassiveActivity activity) {
        UMShareAPI.get(activity).release();
        Glide.get(activity).clearMemory();
        MemoryUtils.clear();
        KeyboardUtils.clearInputMethodLeak(activity);
        // Example: A resumed, then B created and resumed; destroying A keeps B as current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onFinish(PassiveActivity activity) {
        // Game player screens fade out on exit; every other screen slides out to the right.
        if (activity instanceof PlayGameLanActivity || activity instanceof PlayGamePortraitActivity) {
            activity.overridePendingTransition(R.anim.app_incoming_right, R.anim.app_fade_out);
        } else {
            activity.overridePendingTransition(R.anim.app_incoming_right, R.anim.app_outgoing_right);
        }
    }

    @Override
    public void onPause(PassiveActivity activity) {
        Analytics.endPage(activity.getPageConfig().getTag());
        MobclickAgent.onPause(activity);
        // Paired with register in onResume, so this delegate gets the login-expired and update
        // events between resume and pause.
        EventBus2.unregister(this);
    }

    @Override
    public void onResume(PassiveActivity activity) {
        currentActivity = activity;
        Analytics.startPage(activity.getPageConfig().getTag());
        MobclickAgent.onResume(activity);
        EventBus2.register(this);
    }

    @Override
    public void onSaveInstanceState(PassiveActivity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
        UMShareAPI.get(activity).onSaveInstanceState(outState);
    }

    @Override
    public void onRestart(PassiveActivity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Handles the login-expired dialog's buttons; both re-enable the prompt.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                loginPromptEnabled = true;
                // Cancel closes the current page through the navigator, except when it is null or
                // one of the six listed screens, which stay open.
                if (currentActivity != null &&
                        !(currentActivity instanceof MainActivity)
                        && !(currentActivity instanceof PlayGameLanActivity)
                        && !(currentActivity instanceof GameDetailActivity)
                        && !(currentActivity instanceof PlayGamePortraitActivity)
                        && !(currentActivity instanceof ContributionActivity)
                        && !(currentActivity instanceof PlayLiteGameActivity)
                        ) {
                    getTarget().exit();
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                loginPromptEnabled = true;
                getTarget().requireLogin();
            default:
                break;
        }
    }


    // Posted from the request thread (BaseRepository); the dialog is built on the main thread.
    public void onEventMainThread(LoginExpiredEvent event) {
        // The user is cleared on every event, even when the prompt is suppressed.
        AccountManager.getInstance().clearUser();
        if (loginPromptEnabled) {
            loginPromptEnabled = false;
            Activity activity = ActivityStack.getInstance().getTopPassiveActivity();
            // A finishing activity is dropped from the stack and the next top one used instead,
            // since a dialog needs a live window; only one level is skipped.
            if (activity != null && activity.isFinishing()) {
                ActivityStack.getInstance().removeActivity(activity);
                activity = ActivityStack.getInstance().getTopPassiveActivity();
            }
            if (activity != null) {
                // Not cancelable, so the dialog ends only through a button, which is what resets
                // loginPromptEnabled.
                AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setMessage(event.getValue())
                        .setNegativeButton(R.string.cancel, this).setPositiveButton(R.string.login, this).show();
                // Buttons exist only after show(), so the colors are set here.
                Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button login = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                cancel.setTextColor(ResourceHelper.getColor(R.color.primary));
                login.setTextColor(ResourceHelper.getColor(R.color.primary));
            }
        }
        Shanyi.getInstance().onLoginExpired();
    }

    public void onEvent(UpdateRequest request) {
        this.activityRef = new WeakReference<>(request.getActivity());
        // Built but not shown here; DialogQueue decides when it appears.
        upgradeDialog = new AlertDialog.Builder(activityRef.get(), R.style.Translucent_NoTitle).create();
        upgradeDialog.setCanceledOnTouchOutside(false);
        int dividerId = upgradeDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // The framework title divider exists only in some dialog themes.
        View divider = dividerId == 0 ? null : upgradeDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
        }
        // Id 100 must match the cancel(100) in the dismiss listener below.
        DialogHolder holder = new DialogHolder(null, activityRef.get(), 100);
        holder.setData(request.getVersionInfo());
        holder.setCallback(new DefaultCallback<VersionInfo>() {
            @Override
            public void onFallback(VersionInfo versionInfo) {
                // The queue calls this when the dialog's turn comes; it is where the dialog is
                // shown.
                showUpgradeDialog(versionInfo);
            }
        });
        DialogQueue.getInstance().enqueue(holder);
        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing, for any reason, withdraws entry 100 from the queue.
                DialogQueue.getInstance().cancel(100);
            }
        });

    }

    private void showUpgradeDialog(VersionInfo versionInfo) {
        // show() comes first because AlertDialog sets up its own layout when first shown; setting
        // the window content afterwards replaces it with the upgrade layout.
        upgradeDialog.show();
        Window window = upgradeDialog.getWindow();
        window.setContentView(R.layout.app_dialog_upgrade);
        TextView versionText = window.findViewById(R.id.upgrade_version);
        TextView messageText = window.findViewById(R.id.upgrade_message);
        ImageView cancelButton = window.findViewById(R.id.upgrade_cancel);
        actionText = window.findViewById(R.id.upgrade_action);
        downloadProgress = window.findViewById(R.id.upgrade_progress);
        downloadSizeText = window.findViewById(R.id.upgrade_size);

        versionText.setText(versionInfo.getVersion());
        messageText.setText(ResourceHelper.getString(R.string.upgrade_content_template, versionInfo.getDescription()));
        // Example: version 2.3.0 maps to <download dir>/Version/shanyi_2.3.0.apk; whether it
        // exists decides install versus download below.
        final File apkFile = new File(
                DownloadUtil.getDownloadDir() + File.separator + "Version" + File.separator + "shanyi_" + versionInfo.getVersion() + ".apk");

        // The static messageHandler has no versionInfo, so the force flag and file path travel to
        // it as view tags.
        downloadSizeText.setTag(R.id.upgrade_force_up, versionInfo.getForceUp());
        downloadSizeText.setTag(R.id.upgrade_file_path, apkFile);

        downloadSizeText.setOnClickListener(v -> {
            // The size text acts as a retry button only while it shows the error text written by
            // messageHandler's MSG_ERROR branch.
            if ("\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u8bd5".equals(downloadSizeText.getText().toString())) {
                downloadSizeText.setText("");
                downloadSizeText.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
                // Progress 1 marks a fresh start; the cancel button's interruption toast needs
                // progress above 1.
                downloadProgress.setProgress(1);
                getTarget().downloadApk(versionInfo.getDownloadUrl(), versionInfo.getVersion());
            }
        });

        cancelButton.setOnClickListener(v -> {
            // A force flag of "1" makes cancel quit the app instead of closing the dialog.
            if ("1".equals(versionInfo.getForceUp())) {
                if (activityRef.get() == null) {
                    captureCurrentActivity();
                }
                AppUtils.exit(activityRef.get());
            } else {
                // Example: max 1250 and progress 325 shows the toast; progress 0, 1 or equal to
                // max does not.
                if (downloadProgress.getProgress() != downloadProgress.getMax() && downloadProgress.getProgress() > 1) {
                    ToastHelper.show("\u4e0b\u8f7d\u4e2d\u65ad");
                }
                getTarget().cancelUpgrade(versionInfo);
                upgradeDialog.dismiss();
            }
        });
        if ("1".equals(versionInfo.getForceUp())) {
            upgradeDialog.setOnKeyListener((dialog, keyCode, event) -> {
                // Repeat count 0 reacts only to the first event of a held back key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (activityRef.get() == null) {
                        captureCurrentActivity();
                    }
                    AppUtils.exit(activityRef.get());
                }
                return false;
            });
        }
        // Default action is to start the download; replaced below when the apk is already stored.
        actionText.setOnClickListener(v -> startDownload(versionInfo));

        if (apkFile.exists()) {
            actionText.setText(R.string.i_zero_flow_install);
            actionText.setOnClickListener(v -> {
                // Optional upgrades close the dialog before installing; forced ones keep it open.
                if ("0".equals(versionInfo.getForceUp())) {
                    upgradeDialog.dismiss();
                }
                if (activityRef.get() == null) {
                    captureCurrentActivity();
                }
                ApkDownloadTask.installApk(activityRef.get(), apkFile);
            });
            // Checks the stored file's size in the background; on a mismatch it turns this button
            // back into download.
            new Thread(new ApkCheckTask(this, versionInfo, apkFile)).start();
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that first
     * initializes this class. It reads the static dialog views, so showUpgradeDialog must have run
     * before any message arrives.
     */
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            downloadSizeText.setVisibility(View.VISIBLE);
            if (msg.what == DownloadUtil.MSG_PROGRESS) {
                // The payload is "done,total" in megabytes; both are scaled by 100 to keep two
                // decimals on the integer bar, e.g. "3.25,12.50" gives max 1250, progress 325 and
                // text 3.25M/12.50M.
                String text = (String) msg.obj;
                if (text != null && text.length() > 0) {
                    String[] splits = text.split(",");
                    if (splits.length > 1) {
                        String progress = splits[0];
                        String total = splits[1];
                        int totalProgress = (int) (Double.valueOf(total) * 100);
                        int nowProgress = (int) (Double.valueOf(progress) * 100);
                        downloadProgress.setMax(totalProgress);
                        downloadProgress.setProgress(nowProgress);
                        downloadSizeText.setText(progress + "M/" + total + "M");
                    }
                }
            } else if (msg.what == DownloadUtil.MSG_COMPLETE) {
                String fileSize = (String) msg.obj;
                downloadProgress.setMax(100);
                downloadProgress.setProgress(100);
                downloadSizeText.setText(fileSize + "M/" + fileSize + "M");
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    // Optional upgrades (tag "0") close the dialog when done; any other flag keeps
                    // it open with an install button.
                    if ("0".equals(downloadSizeText.getTag(R.id.upgrade_force_up))) {
                        upgradeDialog.dismiss();
                    } else {
                        actionText.setText(R.string.i_wanna_install);
                        // Uses the application context and the path tag, since this static handler
                        // has no activity or versionInfo of its own.
                        actionText.setOnClickListener(v -> ApkDownloadTask.installApk(AppContext.get(), (File) downloadSizeText.getTag(R.id.upgrade_file_path)));
                    }
                }
            } else if (msg.what == DownloadUtil.MSG_ERROR) {
                // The retry listener on the size text compares against this exact string.
                downloadSizeText.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u8bd5");
                downloadSizeText.setTextColor(ResourceHelper.getColor(R.color.red));
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Remembers the topmost activity as the host of the upgrade dialog.
     */
    private void captureCurrentActivity() {
        activityRef = new WeakReference<>(ActivityStack.getInstance().getTopPassiveActivity());
    }

    /**
     * Switches the dialog to the progress views and starts the download.
     *
     * @param versionInfo the version to download
     */
    final void startDownload(VersionInfo versionInfo) {
        // The mobile-data toast only warns; the download starts anyway.
        if (NetworkUtils.isMobile()) {
            ToastHelper.show("\u4f60\u6b63\u5728\u4f7f\u7528\u624b\u673a\u6d41\u91cf\u4e0b\u8f7d");
        }
        actionText.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadSizeText.setVisibility(View.VISIBLE);
        getTarget().downloadApk(versionInfo.getDownloadUrl(), versionInfo.getVersion());
    }

}
