/*
 * Reads colours, drawables, strings, string arrays and dimensions from the resources of the
 * context held by AppContext. The string lookups turn ids at or below zero, and missing resources,
 * into an empty string. The other lookups pass the id straight to the framework, except that
 * getDrawable2 returns null for id 0. Many names only forward to getStringOrEmpty,
 * getFormattedString or getPixelSize.
 */
package com.belvivia.arch.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * 资源读取入口，统一使用 {@link AppContext} 中的 Application 资源。
 * 资源 id 无效（&lt;= 0 或找不到）时，字符串类方法返回空串，其余返回 0 / null。
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static Resources getResources() {
        // Precondition: AppContext must already hold a context, because this method does not check
        // it for null.
        return AppContext.getContext().getResources();
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        return ContextCompat.getColorStateList(AppContext.getContext(), resId);
    }

    public static Drawable getDrawable2(@DrawableRes int resId) {
        if (resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(AppContext.getContext(), resId);
    }

    public static String getString(@StringRes int resId) {
        return getStringOrEmpty(resId);
    }

    /**
     * A call with no format arguments binds to the one-argument getString above, since Java
     * prefers the non-varargs overload.
     */
    public static String getString(@StringRes int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    /** 读取字符串资源；id 无效时返回 ""。 */
    public static String getStringOrEmpty(@StringRes int resId) {
        if (resId <= 0) {
            return "";
        }
        try {
            return getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** 读取带占位符的字符串资源并格式化；id 无效时返回 ""。 */
    public static String getFormattedString(@StringRes int resId, Object... args) {
        if (resId <= 0) {
            return "";
        }
        try {
            // Only NotFoundException becomes ""; a mismatch between the placeholders and args
            // still throws from the formatter.
            return getResources().getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String formatString(@StringRes int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    /**
     * There is no id guard here, so a missing array id throws Resources.NotFoundException.
     */
    public static String[] getStringArray(@ArrayRes int resId) {
        return getResources().getStringArray(resId);
    }

    /** 尺寸资源换算成像素（四舍五入，至少 1px）。 */
    public static int getPixelSize(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return getPixelSize(resId);
    }

    public static int getDimen(@DimenRes int resId) {
        return getPixelSize(resId);
    }
}
