/*
 * Central entry point for short on-screen messages built on com.hjq.toast ToastUtils. init hands
 * the application to ToastUtils and installs one style that every later toast uses. Text goes
 * through showMessage, which drops empty text, logs with XLog, and skips a message shown less than
 * minIntervalMillis after the last one. Most show variants are aliases that reach showMessage
 * directly or through showStringRes, but showResId, showIfNotEmpty and showFormatted call
 * ToastUtils.show directly and skip the throttle.
 */
package com.belvivia.arch.util;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.StringRes;

import com.hjq.toast.IToastStyle;
import com.hjq.toast.ToastUtils;
import com.elvishew.xlog.XLog;

/**
 * Toast 统一入口，基于 com.hjq.toast 的 ToastUtils 封装，样式（颜色 / 圆角 / 内边距）在 {@link #init} 中统一设置。
 */
public final class ToastHelper {
    /**
     * Shared by every throttled call, so a message from one screen can suppress another shown
     * right after it.
     */
    private static long lastShownTime = 0;
    // showMessage 的防抖最小间隔（ms）
    private static int minIntervalMillis = 1000;

    /**
     * 初始化 Toast 工具
     */
    public static void init(Application application) {
        ToastUtils.init(application);
        // 设置 Toast 样式
        ToastUtils.initStyle(new IToastStyle() {
            @Override
            public int getCornerRadius() {
                return DimenUtils.dp(5.0F);
            }

            @Override
            public float getTextSize() {
                return DimenUtils.sp(14);
            }

            @Override
            public int getPaddingStart() {
                return DimenUtils.dp(16.0F);
            }

            @Override
            public int getPaddingBottom() {
                return DimenUtils.dp(16.0F);
            }

            @Override
            public int getPaddingTop() {
                return DimenUtils.dp(16.0F);
            }

            @Override
            public int getPaddingEnd() {
                return DimenUtils.dp(16.0F);
            }

            @Override
            public int getYOffset() {
                return DimenUtils.dp(120.0F);
            }

            @Override
            public int getBackgroundColor() {
                return 0xA0000000; // 半透明黑色背景
            }

            @Override
            public int getTextColor() {
                return 0xFFFFFFFF; // 白色文字
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getMaxLines() {
                return 5;
            }

            @Override
            public int getZ() {
                return 4;
            }
        });
    }

    public static void showStringRes(@StringRes int resId) {
        String msg = ResourceHelper.getStringOrEmpty(resId);
        showMessage(msg);
    }

    public static void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // 节流策略（毫秒级）：距上次显示的时间差小于 minIntervalMillis 则跳过此次显示。
        long now = System.currentTimeMillis();
        long diff = now - lastShownTime;
        // With lastShownTime at 5000, a call at 5600 (diff 600) is skipped and a call at 6000
        // (diff 1000) is shown. A diff of 0 or less, from the same millisecond or a clock set
        // back, is also shown.
        if (diff > 0 && diff < minIntervalMillis) {
            // 在配置的最小间隔内，忽略本次消息
            return;
        }
        // Updated only when a toast is actually shown, so skipped calls do not extend the quiet
        // window.
        lastShownTime = now;
        XLog.tag("吐司").i(msg);
        ToastUtils.show(msg);
    }

    public static void showResId(@StringRes int resId) {
        // Non-positive ids are ignored; this path is not throttled and leaves lastShownTime
        // unchanged.
        if (resId <= 0) {
            return;
        }
        ToastUtils.show(resId);
    }

    public static void showIfNotEmpty(String text) {
        if (StringUtils2.isEmpty(text)) {
            return;
        }
        ToastUtils.show(text);
    }

    public static void show(String msg) {
        showMessage(msg);
    }

    public static void show(@StringRes int resId) {
        showStringRes(resId);
    }

    public static void showText(String msg) {
        showMessage(msg);
    }

    public static void showHint(String msg) {
        showMessage(msg);
    }

    public static void showTextPrompt(String msg) {
        showMessage(msg);
    }

    public static void showSuccess(String msg) {
        showMessage(msg);
    }

    public static void showError(String msg) {
        showMessage(msg);
    }

    public static void showRes(@StringRes int resId) {
        showStringRes(resId);
    }

    public static void showResource(@StringRes int resId) {
        showStringRes(resId);
    }

    public static void showResPrompt(@StringRes int resId) {
        showStringRes(resId);
    }

    public static void showSuccess(@StringRes int resId) {
        showStringRes(resId);
    }

    /**
     * Goes through showStringResThrottled, which resolves the id and uses the same showMessage
     * throttle as the other resource variants.
     */
    public static void showStringThrottled(@StringRes int resId) {
        showStringResThrottled(resId);
    }

    /** 仅调试构建显示的提示；发布构建只写日志。 */
    public static void debug(String msg) {
        // The message is logged in every build, but shown only in DEBUG builds, and then still
        // subject to the throttle.
        XLog.tag("吐司").d(msg);
        if (com.belvivia.arch.BuildInfo.DEBUG) {
            showMessage(msg);
        }
    }

    public static void showToast(String msg) {
        showMessage(msg);
    }

    public static void showToast(@StringRes int resId) {
        showStringRes(resId);
    }

    public static void showStringResThrottled(@StringRes int resId) {
        String text = ResourceHelper.getStringOrEmpty(resId);
        showMessage(text);

    }

    /** 格式化后再 show——用于 "xxx 已保存至 %s" 这类带占位符的通知。 */
    public static void showFormatted(@StringRes int resId, Object... args) {
        // Formats the resource string with the arguments and shows the result directly, so it is
        // neither throttled nor checked for empty text.
        String message = ResourceHelper.getFormattedString(resId, args);
        ToastUtils.show(message);
    }
}
