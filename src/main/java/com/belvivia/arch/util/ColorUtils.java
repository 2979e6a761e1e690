/*
 * Colour helper that changes only the alpha channel.
 */
package com.belvivia.arch.util;

import android.graphics.Color;

/**
 * 颜色工具。
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** 用 alpha（0..1，越界截断）替换 color 的透明度，RGB 不变。 */
    public static int blendColor(float alpha, int color) {
        float a = alpha < 0f ? 0f : (alpha > 1f ? 1f : alpha);
        // For example, alpha 0.5 on 0xFF336699 gives round(127.5) = 128, so the result is
        // 0x80336699.
        return Color.argb(Math.round(a * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
