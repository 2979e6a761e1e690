/*
 * Base for dialog fragments. Subclasses supply a layout id and an initViews hook; the base handles
 * inflation, ButterKnife binding, window size and placement, cancel behaviour and EventBus
 * registration. Lifecycle order matters: onCreateDialog configures the Dialog, and onCreateView
 * inflates the layout into contentView. onResume then sizes the window and calls initViews once,
 * so findView works only after onCreateView. show and addToManager add the fragment through a
 * FragmentManager and ignore calls while it is already added; dismissSafely removes it.
 */
package com.belvivia.arch.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belvivia.arch.R;
import com.belvivia.arch.util.DimenUtils;

import de.greenrobot.event.EventBus;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

/**
 * 快速实现对话框的基类。
 *
 */
public abstract class DialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Simple name of the runtime subclass, used both as the fragment tag and as the log tag.
     */
    protected final String tag = getClass().getSimpleName();

    protected Logger.Builder logger = XLog.tag(tag);

    protected View contentView;

    /**
     * Makes initViews run on the first onResume only, not again each time the dialog returns to
     * the foreground.
     */
    private boolean initialized;

    /**
     * Read in onCreateDialog, so it must be set before the dialog is created to have any effect.
     */
    protected boolean cancelOnTouchOutside = true;

    /**
     * Unwraps ContextWrapper layers recursively until a FragmentActivity is found; returns null
     * for a null context or one that is neither.
     */
    private FragmentActivity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected int getWidth() {
        // Bottom style fills the screen width; otherwise the width is 300 dp converted to pixels
        // by DimenUtils.
        return isBottomStyle() ? ViewGroup.LayoutParams.MATCH_PARENT : DimenUtils.dpToPx(300.0F);
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isBottomStyle() {
        return false;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /**
     * Show the dialog
     */
    public void showFromContext(@NonNull Context context) {
        // When no FragmentActivity can be reached from the context, an error is logged and nothing
        // is shown.
        FragmentActivity activity = findActivity(context);
        if (activity != null) {
            showFromActivity(activity);
        } else {
            logger.e("\u6ca1\u6709FragmentActivity\uff0c\u4e0d\u80fd\u8c03\u8d77\u5bf9\u8bdd\u6846");
        }
    }

    public void showFromFragment(@NonNull Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        showFromActivity(fragment.requireActivity());
    }

    public void showFromActivity(@NonNull FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), tag);
    }

    public void addToManager(@NonNull FragmentManager fragmentManager) {
        // Like show, this returns early with an info log when the fragment is already added, so
        // the same instance is not added twice.
        if (isAdded()) {
            logger.i("\u5bf9\u8bdd\u6846\u5df2\u7ecf\u663e\u793a\uff0c\u5ffd\u7565......");
        } else {
            //与show函数不同，使用commitAllowingStateLoss提交
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void dismissSafely() {
        // Acts only while the dialog is showing. cancel runs the dialog's cancel path, then the
        // fragment is removed with commitAllowingStateLoss so the removal is not rejected after
        // the host has saved its state.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().cancel();
            //总是使用此方案，dismiss安全且必然生效
            FragmentTransaction delRemove = getParentFragmentManager().beginTransaction();
            delRemove.remove(this);
            delRemove.commitAllowingStateLoss();
        }
    }

    @Override
    public int getTheme() {
        // Bottom style switches to BottomDialogTheme; other dialogs keep the theme from the base
        // class.
        if (isBottomStyle()) {
            return R.style.BottomDialogTheme;
        } else {
            return super.getTheme();
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before the dialog's content is set, which is why it
        // is done here, at creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // The listener returns true only for KEYCODE_BACK and so consumes it; other keys return
        // false and pass through.
        if (!isCancelable()) {
            //禁止返回键
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent, so the inflated layout provides the visible
        // background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds the subclass's annotated fields to views inside the inflated layout.
        ButterKnife.bind(this, view);
        contentView = view;
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Size is applied on every resume using getWidth and getHeight; bottom style also pins the
        // window to the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(getWidth(), getHeight());
            if (isBottomStyle()) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // initViews runs after the window has been sized, with contentView already set by
        // onCreateView.
        if (!initialized) {
            initViews();
            initialized = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // period; the isRegistered checks keep the same instance from being registered or
        // unregistered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (isAdded()) {
            logger.i("\u5bf9\u8bdd\u6846\u5df2\u7ecf\u663e\u793a\uff0c\u5ffd\u7565......");
        } else {
            super.show(manager, tag);
        }
    }

    /**
     * This older EventBus rejects register for a subscriber with no onEvent method; this empty one
     * lets subclasses without their own handlers register.
     */
    public void onEvent(Void v) {
        //do nothing
    }

    /**
     * 查找指定的控件
     */
    public <T extends View> T findView(@IdRes int resId) {
        // Must be called after onCreateView, since contentView is null until then; the result is
        // cast to the caller's type T.
        return contentView.findViewById(resId);
    }

}
