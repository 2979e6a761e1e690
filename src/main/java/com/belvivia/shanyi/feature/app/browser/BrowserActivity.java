/*
 * Hosts a BrowserFragment for the page URL passed in the intent and controls how the user leaves
 * it. addFragmentToTransaction reads intent extras into the back-listener and alert-message fields
 * and restyles one card page. When the back listener is on, it also starts a 30-second timer that
 * shows a network warning unless dialogSuppressed is set or the activity is finishing.
 * onBackPressed then posts an event, asks for confirmation, or closes normally, and onDestroy
 * disposes the pending timer. The fragment sets dialogSuppressed through suppressActivityDialog.
 */
package com.belvivia.shanyi.feature.app.browser;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class BrowserActivity extends PassiveActivity<Contracts.Presenter> {
    /**
     * When true, back presses are posted as an event instead of closing the activity, and the
     * timeout timer is started.
     */
    private boolean backListener;
    /**
     * Handle of the timeout timer, captured on subscribe so onDestroy can cancel a warning that
     * has not fired yet.
     */
    private Disposable timeoutDisposable;
    /**
     * Non-empty text makes a back press show a confirm dialog first; it is cleared once the user
     * confirms.
     */
    private String alertMessage;
    private boolean dialogSuppressed;
    /**
     * Set only for the card bonus page; onCreate checks it after super.onCreate returns.
     */
    private boolean blackStatusBar;

    public BrowserActivity() {
        alertMessage = "";
        dialogSuppressed = false;
        // Maps the "link" route parameter onto the WEB_URL extra that addFragmentToTransaction and
        // onCreate read.
        registerIntentParam(new PageRoute("com.belvivia.arch.extra.WEB_URL", "link", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        PassiveDialogFragment<BrowserContract.Presenter> fragment = new BrowserFragment();

        String url = getIntent().getStringExtra("com.belvivia.arch.extra.WEB_URL");
        if(url.contains("/html/card/card_bonus.php")) {
            fragment.getAppConfig().setBackgroundColor(R.color.white);
            fragment.getAppConfig().setTitleColor(R.color.black);
            fragment.getAppConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
            getPageConfig().setLightStatusBar(false);

            // Black status bar drawn over the page; applied after the page config's status bar.
            blackStatusBar = true;
        }

        setFragment(fragment);
        super.addFragmentToTransaction(ft);
        alertMessage = getIntent().getStringExtra("com.belvivia.arch.extra.ALERT_MESSAGE");
        backListener = getIntent().getBooleanExtra("com.belvivia.arch.extra.BACK_LISTENER", false);
        // The timer emits once after 30000 ms, on the main thread; doOnSubscribe stores its
        // Disposable before the delay starts, so onDestroy can always cancel it.
        if (backListener) {
            // 30 秒后仍未被取消则提示网络不稳定
            Observable.timer(30000L, TimeUnit.MILLISECONDS).doOnSubscribe(disposable -> timeoutDisposable = disposable)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
                @Override
                public void onNext(Long aLong) {
                    // The dialog cannot be cancelled, and its only button closes the activity.
                    if (!dialogSuppressed && !isFinishing()) {
                        new AlertDialog.Builder(BrowserActivity.this, R.style.AlertDialog)
                                .setMessage("网络不稳定，请检查网络设置后重试")
                                .setCancelable(false)
                                .setPositiveButton(R.string.back_return, (dialog, which) -> {
                                    finish();
                                })
                                .show();
                    }
                }
            });
        }
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setBackListener(boolean backListener) {
        this.backListener = backListener;
    }

    public void setDialogSuppressed(boolean dialogSuppressed) {
        this.dialogSuppressed = dialogSuppressed;
    }

    public void setTimeoutDisposable(Disposable timeoutDisposable) {
        this.timeoutDisposable = timeoutDisposable;
    }

    @Override
    public void onBackPressed() {
        // Three outcomes in order: with the listener on, event code 24 is posted and the activity
        // stays open; otherwise a pending alert message must be confirmed; otherwise normal back
        // handling runs.
        if (backListener) {
            Event event = new Event(24);
            EventBus2.post(event);
        } else if (!StringUtils2.isEmpty(alertMessage)) {
            new AlertDialog.Builder(this).setMessage(alertMessage).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the message before re-entering makes the second pass skip this
                    // branch, so confirming closes the page unless backListener was turned on in
                    // between; Cancel keeps the message for the next press.
                    alertMessage = "";
                    onBackPressed();
                }
            }).setNegativeButton("取消", null).create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        boolean isShare = false;
        if(this.getIntent().getExtras() != null){
            String url = this.getIntent().getExtras().getString("com.belvivia.arch.extra.WEB_URL");
            // A share page is one whose URL starts with the tool host over http or https; missing
            // extras or a missing URL count as not share.
            isShare = (url != null && (url.startsWith("http://tool.gamesite.example") || url.startsWith("https://tool.gamesite.example")));
        }

        if(isShare){
            // The page config flag is set before super.onCreate, while the status bar is
            // recoloured only after it.
            getPageConfig().setFlags(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        super.onCreate(savedInstanceState);
        if (blackStatusBar) {
            ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(false).init();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the back listener was never enabled; disposing keeps the warning from firing
        // after the activity is destroyed.
        if (this.timeoutDisposable != null) this.timeoutDisposable.dispose();

        super.onDestroy();
    }
}
