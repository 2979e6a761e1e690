package com.belvivia.shanyi.util;

import com.belvivia.arch.BuildInfo;
import com.belvivia.shanyi.R;

import java.util.Calendar;

/**
 * Texts about the app (copyright line of the launch pages, bottom line of the about page) and the
 * text colour of honor levels.
 */
public final class AppInfo {

    /** First level shown in the highlight colour. */
    private static final int HIGH_LEVEL = 5;

    private AppInfo() {
    }

    /** The copyright line, with the current year. */
    public static String getCopyright() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return "Copyright \u00a9 " + year + " Shanyi. All Rights Reserved.";
    }

    /** 关于页底部：版本与版权 */
    public static String getDisplayText() {
        return "\u7248\u672c " + BuildInfo.VERSION_NAME + "\n" + getCopyright();
    }

    /** Colour of a level given as text ("3"); see {@link #getLevelColor(String)}. */
    public static int getLevelColorRes(String level) {
        return getLevelColor(level);
    }

    /** Colour of an honor rank, whose text is its level. */
    public static int getRankColorRes(String rank) {
        return getLevelColor(rank);
    }

    /**
     * Levels from 5 up are shown in red, lower ones and non-numeric text in the primary colour.
     */
    public static int getLevelColor(String level) {
        int value = 0;
        if (level != null) {
            try {
                value = Integer.parseInt(level.trim());
            } catch (NumberFormatException ignored) {
                value = 0;
            }
        }
        return value >= HIGH_LEVEL ? R.color.red : R.color.primary;
    }
}
