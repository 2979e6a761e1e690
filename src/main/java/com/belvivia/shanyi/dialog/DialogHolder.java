/*
 * Wraps an AlertDialog with a sort priority, an optional payload and a Callback, so holders can be
 * sorted and shown one after another. The nested Builder inflates a content layout into an
 * AlertDialog.Builder and offers chainable setters for title, text, buttons and back-key handling.
 * Its build() returns a holder only while the activity is still active. show() displays the dialog
 * when its owner activity is active and then calls onDialogShown; when there is no dialog at all,
 * it passes the payload to onFallback instead.
 */
package com.belvivia.shanyi.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.lang.ref.WeakReference;

/**
 * Dialog持有者，可排序，且统一管理结束条件的AlertDialog实例
 * 因为在App中大部分Dilog基于相同的布局设计，为此设置了Builder，
 * 封装一些通用方法，并提供一些便捷设置方法。
 */
public class DialogHolder<T> implements Comparable<DialogHolder> {


    /**
     * Null when the holder was created from a null builder or with the empty constructor; show()
     * then takes the fallback path.
     */
    private AlertDialog dialog;
    /**
     * Higher values sort first; it stays 10 unless a constructor, initDialog or setPriority sets
     * another value.
     */
    private int priority = 10;
    private T data;
    /**
     * Only stored and returned by getDismissListener; setOnDismissListener attaches its listener
     * straight to the dialog and does not touch this field.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private Logger.Builder logger = XLog.tag(DialogHolder.class.getSimpleName());
    /**
     * Optional; show() skips both hooks when it is null.
     */
    private Callback callback;

    public DialogHolder() {

    }

    /**
     * Creates the dialog at once and binds it to the activity, which show() later checks through
     * getOwnerActivity; a null builder leaves dialog null.
     */
    public DialogHolder(AlertDialog.Builder builder, Activity context) {
        if (builder != null) {
            this.dialog = builder.create();
            dialog.setOwnerActivity(context);
        }
    }

    /**
     * Same as the two-argument constructor but also sets the sort priority; Builder.build uses
     * this one.
     */
    public DialogHolder(AlertDialog.Builder builder, Activity context, int priority) {
        this.priority = priority;
        if (builder != null) {
            this.dialog = builder.create();
            dialog.setOwnerActivity(context);
        }
    }

    /*
        priority 和 compareTo方法用于排序
        dismissListener 保存触发dialog dismiss 时的监听器
     */

    @Override
    public int compareTo(@NonNull DialogHolder o) {
        // Orders by descending priority: a holder with 20 compared to one with 10 returns -1, so
        // it comes first in an ascending sort. Equal priorities return 1.
        if (this.priority > o.priority) {
            return -1;
        }
        return 1;
    }

    /**
     * Unlike the constructors, also replaces the window background with an empty ColorDrawable and
     * stops taps outside the dialog from closing it; package-private, so only code in this package
     * can call it.
     */
    void initDialog(AlertDialog.Builder builder, Activity context, int priority) {
        this.priority = priority;
        if (builder != null) {
            this.dialog = builder.create();
            // getWindow can return null, so the background is only replaced when a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOwnerActivity(context);
        }
    }


    /**
     * 消失
     */
    public void dismiss() {
        // Guarded so that calling it with no dialog, or with a dialog already hidden, does
        // nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public int getPriority() {
        return priority;
    }

    public Logger.Builder getLogger() {
        return logger;
    }

    public T getData() {
        return data;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setLogger(Logger.Builder logger) {
        this.logger = logger;
    }

    /**
     * Does nothing when there is no dialog, and the listener is not kept in dismissListener.
     */
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * @return 0 已显示或已回调，1 宿主Activity已失效，2 既无dialog也无回调
     */
    public int show() {
        if (dialog != null) {
            // The owner activity was set when the dialog was created; if DialogHelper reports it
            // inactive, the dialog is not shown and 1 is returned.
            if (DialogHelper.isActivityActive(dialog.getOwnerActivity())) {
                dialog.show();
                if (callback != null) {
                    callback.onDialogShown(dialog);
                }
                return 0;
            } else {
                logger.d("context过期或者已经销毁~");
                return 1;
            }
        } else {
            // With no dialog, the payload goes to onFallback instead; with neither a dialog nor a
            // callback, the method falls through and returns 2.
            if (callback != null) {
                callback.onFallback(data);
                return 0;
            }
        }
        return 2;
    }

    /**
     * Hooks called by show(): onDialogShown after a dialog has been displayed, and onFallback with
     * the holder's data when there is no dialog.
     */
    public interface Callback<T> {

        void onDialogShown(AlertDialog dialog);

        void onFallback(T data);
    }

    public static class Builder {

        /**
         * Layout used by the one-argument constructor; its dialog_content TextView receives the
         * text set through setContent and setSpannableContent.
         */
        private static int DEFAULT_LAYOUT = R.layout.app_dialog_base_view;

        private AlertDialog.Builder builder;
        private View contentView;
        private TextView contentText;
        /**
         * Weak reference, so the builder does not keep the activity reachable; build() reads it
         * again before creating the holder.
         */
        private WeakReference<Activity> activityRef;

        public Builder(Activity activity) {
            this(activity, DEFAULT_LAYOUT);
        }

        public Builder(Activity activity, int layoutId) {
            builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
            activityRef = new WeakReference<>(activity);
            // Inflated without a parent; contentText is null when the layout has no dialog_content
            // view, and the content setters guard their own calls on it.
            contentView = LayoutInflater.from(activity).inflate(layoutId, null, false);
            contentText = contentView.findViewById(R.id.dialog_content);
        }

        /**
         * Attaches the inflated view and returns a holder with priority pri, or null when the
         * activity has been collected or is no longer active, so callers must check for null.
         */
        public DialogHolder build(int pri) {
            builder.setView(contentView);
            if (DialogHelper.isActivityActive(activityRef.get())) {
                return new DialogHolder(builder, activityRef.get(), pri);
            } else {
                return null;
            }
        }

        public Builder setCancelable(boolean cancelable) {
            // When not cancelable, a key listener consumes the first back-key event (repeat count
            // 0), so the dialog stays open; other keys and repeated events are passed on.
            if (!cancelable) {
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(resId, listener);
            return this;
        }

        public Builder setContent(int resId) {
            ViewUtils.setTextRes(contentText, resId);
            if (contentText != null) {
                // Clears any link movement method left by setSpannableContent, so plain text does
                // not handle taps as links.
                contentText.setMovementMethod(null);
            }
            return this;
        }

        public Builder setSpannableContent(SpannableStringBuilder str) {
            if (contentText != null) {
                // LinkMovementMethod lets ClickableSpans in the text respond to taps.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            ViewUtils.setSpannableText(contentText, str);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(resId, listener);
            return this;
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }
    }
}
