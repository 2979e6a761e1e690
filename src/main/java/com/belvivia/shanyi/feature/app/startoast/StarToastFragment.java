/*
 * A dialog fragment shown as a short toast-like strip pinned to the top of the screen, with an
 * optional icon and text. Callers set the message, icon, star count and layout choice through
 * setters before the fragment is created. initView looks up the two views, initData fills them,
 * onResume sizes the window, and onStart schedules dismissal 1800 ms later. onDestroy puts the
 * toolbar colour back before the base teardown.
 */
package com.belvivia.shanyi.feature.app.startoast;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailActivity;
import com.belvivia.shanyi.feature.user.account.SignInActivity;
import com.belvivia.shanyi.feature.user.myaccount.security.AccountSecurityActivity;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StarToastFragment extends PassiveDialogFragment<Contracts.Presenter>
        implements Contracts.View {

    /**
     * Optional text to show. When non-empty it replaces the plain star line.
     */
    private String message;
    private int iconResId;
    /**
     * Zero means no star count is shown.
     */
    private int starCount;
    private int statusBarColor;
    private boolean showSendSuccess;
    private TextView starCountsText;
    private ImageView starIcon;

    {
        getAppConfig().setLayoutId(R.layout.app_star_toast);
        getAppConfig().setShowToolbar(false);
    }

    /**
     * Fills the views found in initView. The star line is written first; a non-empty message then
     * overwrites it. For example, with message "Done" and starCount 5, the text becomes "Done"
     * followed by the receive_star string formatted with 5. If the message is empty and starCount
     * is 0, the layout text is left unchanged.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (starCount != 0) {
            starCountsText.setText(getString(R.string.receive_star, starCount));
        }
        if (!RichTextUtils.isNullOrEmpty(message)) {
            if (starCount != 0) {
                message += getString(R.string.receive_star, starCount);
            }
            starCountsText.setText(message);
        }
        // Only a positive resource id replaces the icon from the layout.
        if (iconResId > 0) {
            starIcon.setImageResource(iconResId);
        }
        // Stored so that onDestroy can pass it back to setToolbarBackgroundColor.
        statusBarColor = getContentLayoutId();
        // Only these three host activities get a transparent navigation bar while the toast is
        // shown.
        if (getActivity() instanceof AccountSecurityActivity
                || getActivity() instanceof SignInActivity || getActivity() instanceof CircleDetailActivity) {
            ImmersionBar.with(this).transparentNavigationBar().init();
        }
        // 0xff000000 is opaque black in ARGB.
        setToolbarBackgroundColor(0xff000000);
    }

    @Override
    public void initView() {
        super.initView();
        starCountsText = findView(R.id.star_counts);
        starIcon = findView(R.id.star_icon);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setShowSendSuccess(boolean showSendSuccess) {
        this.showSendSuccess = showSendSuccess;
    }

    /**
     * The layout swap must run before super.onCreate, so setShowSendSuccess only has an effect if
     * it is called before the fragment is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (showSendSuccess) {
            getAppConfig().setLayoutId(R.layout.app_topic_send_success_toast);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (getActivity() instanceof AccountSecurityActivity) {

        } else if (getActivity() instanceof SignInActivity) {

        } else {

        }
        setToolbarBackgroundColor(statusBarColor);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is restyled on every resume. It becomes a full-width, 48dp-high strip with
        // top gravity, and no layout limits are applied.
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 去掉默认的黑色背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 内容区域
        window.setLayout(-1, -2);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // 横向全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 自动以高度
        params.height = DimenUtils.dpToPx(48);
        window.setAttributes(params);
    }

    /**
     * Any exception from the base onStart is swallowed, so the auto-dismiss timer below is still
     * scheduled.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception ignored) {
        }
        // After 1800 ms the completion runs on the main thread. If the fragment is no longer
        // attached to an activity it does nothing; otherwise it dismisses with state loss allowed,
        // so the dismissal still works after the host has saved its state.
        Observable.timer(1800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        if (getActivity() == null) {
                            return;
                        }
                        dismissAllowingStateLoss();
                        dispose();
                    }
                });
    }
}
