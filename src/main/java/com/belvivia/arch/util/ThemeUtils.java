/*
 * Tells whether the application's current configuration is in night mode, reading uiMode from the
 * context held by AppContext.
 */
package com.belvivia.arch.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 主题相关判断。
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** 系统当前为深色模式。 */
    public static boolean isNightMode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits, so NIGHT_NO and NIGHT_UNDEFINED both give false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
