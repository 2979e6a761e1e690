/*
 * Launch screen that requires runtime permissions before it shows the splash, ad or guide the
 * presenter picks. The presenter calls checkPermissions; with permissions missing, a request
 * dialog leads to the system prompt. onRequestPermissionsResult then asks again, opens a settings
 * dialog for permanently denied permissions, or calls enterApp. onStart handles a return from app
 * settings with the permissions granted. On an emulator, a blocking warning ends the process
 * instead.
 */
package com.belvivia.shanyi.feature.launch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.feature.launch.ad.AdFragment;
import com.belvivia.shanyi.feature.launch.guide.GuideContract;
import com.belvivia.shanyi.feature.launch.guide.GuideFragment;
import com.belvivia.shanyi.feature.launch.splash.SplashFragment;

/**
 * The dialog listener serves the request dialog's next-step button and the settings dialog's back
 * button; the view listener serves the settings dialog's go-to-settings button.
 */
public class LaunchActivity extends PassiveActivity<LaunchContract.Presenter> implements LaunchContract.LaunchView,
        DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Kept so onStart can dismiss the settings dialog once the permissions were granted outside
     * the app.
     */
    private AlertDialog permissionDialog;

    public LaunchActivity() {
        getPageConfig().setBackgroundColor(android.R.color.black);
        setFinishEnabled(false);
        getPageConfig().setFullScreen(true);
        getPageConfig().setTranslucent(true);
    }

    private void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.please_grant_permission)
                .setPositiveButton(R.string.goto_set, null)
                .setNegativeButton(R.string.back_return, this)
                .setMessage(R.string.require_launch_permissions_settings_message).create();
        // The positive button's view listener is replaced after show, so tapping it opens settings
        // without AlertDialog dismissing the dialog.
        dialog.setOnShowListener(dialog1 -> ((AlertDialog) dialog1).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(this));
        dialog.show();

        permissionDialog = dialog;
    }


    /**
     * Not cancelable, so the next-step button, which reaches onClick and requests the permissions,
     * is the way on.
     */
    private void showPermissionRequestDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.require_launch_permissions_title)
                .setPositiveButton(R.string.next_step, this)
                .setView(R.layout.app_dialog_launch_require_permission).show();
    }

    @Override
    public void checkPermissions() {
        if (!Shanyi.checkPermissions()) {
            showPermissionRequestDialog();
        } else {
            getPresenter().enterApp();
        }
    }

    @Override
    public void showGuide(boolean newInstall) {
        ImmersionBar.with(this).fullScreen(true).init();
        PassiveDialogFragment<GuideContract.Presenter> fragment = new GuideFragment();
        fragment.putBooleanArg("new", newInstall);
        showFragment(fragment);
    }

    @Override
    public void showEmulatorWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable and not closed by an outside touch, which leaves the button that kills
        // the process as the way out.
        builder.setMessage("抱歉，暂不支持在模拟器上运行，请使用其它移动设备，体验更佳哦")
                .setCancelable(false)
                .setPositiveButton("关闭应用", (dialog, id) -> {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void showAd() {
        showFragment(new AdFragment());
    }

    @Override
    public void finishPage() {
        finish();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                try {
                    // Requests the permissions from Shanyi.getDeniedPermissions; if the request
                    // throws, the page finishes.
                    ActivityCompat.requestPermissions(this, Shanyi.getDeniedPermissions(), 3);
                } catch (Exception e) {
                    finish();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isDeniedAndNeverAskAgain = false;
        boolean isAllGranted = false;
        int length = grantResults.length;
        // Example: granted, then denied with no rationale. The first permission leaves the denied
        // list, isAllGranted ends false, and the second sets the never-ask flag, so the settings
        // dialog follows. With no results, the request dialog returns.
        for (int i = 0; i < length; i++) {
            boolean success = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (i == 0) {
                isAllGranted = success;
            } else {
                isAllGranted = isAllGranted && success;
            }
            if (success) {
                Shanyi.removeDeniedPermission(permissions[i]);
            } else if (!isDeniedAndNeverAskAgain) {
                isDeniedAndNeverAskAgain = !ActivityCompat
                        .shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (isDeniedAndNeverAskAgain) {
            showPermissionDialog();
        } else if (!isAllGranted) {
            showPermissionRequestDialog();
        } else {
            getPresenter().enterApp();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A settings dialog still showing means the user may be back from app settings; the
        // presenter's routed flag keeps this from navigating twice.
        if (permissionDialog != null && permissionDialog.isShowing() && Shanyi.checkPermissions()) {
            permissionDialog.dismiss();
            getPresenter().enterApp();
        }
    }

    @Override
    public void showSplash() {
        showFragment(new SplashFragment());
    }

    @Override
    public void onClick(View v) {
        getPresenter().openPermissionSettings();
    }
}
