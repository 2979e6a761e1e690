/*
 * Compares the running API level with Lollipop; isLollipop applies the same test.
 */
package com.belvivia.arch.util;

import android.os.Build;

/**
 * 系统版本判断。
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** Android 5.0（API 21）及以上。 */
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipop() {
        return isAtLeastLollipop();
    }
}
