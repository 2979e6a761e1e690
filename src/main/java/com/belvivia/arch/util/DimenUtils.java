/*
 * Converts between dp, sp and px using the app's display metrics, with system resources as
 * fallback when no app context exists, and reads screen, status bar and navigation bar sizes from
 * those metrics, the default display or framework dimension resources. The Activity and Window
 * helpers change system bar visibility, window dimming and view padding, and do nothing for a null
 * activity or window.
 */
package com.belvivia.arch.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 尺寸与屏幕工具：dp / sp / px 换算（按当前 {@link DisplayMetrics}）、屏幕宽高、状态栏 / 导航栏高度、
 * 沉浸式（隐藏系统栏）与窗口透明度。
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Without an app context, conversions use the system display metrics instead.
     */
    private static DisplayMetrics metrics() {
        Context context = AppContext.getContext();
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    private static Resources resources() {
        Context context = AppContext.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    // ---------------- dp / sp / px ----------------

    /** dp → px，四舍五入（负值向 0 外取整）。 */
    public static int dp2px(float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
        // Example at density 2.75: 1dp is 2.75px and becomes 3; -1dp is -2.75px and becomes -3, so
        // rounding is symmetric around zero.
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dp2pxInt(float dp) {
        return dp2px(dp);
    }

    /** dp → px，作为偏移量使用。 */
    public static int getPixelSize(float dp) {
        return dp2px(dp);
    }

    /** sp → px（随系统字体缩放）。 */
    public static int sp2px(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
        // Adds 0.5 and truncates, which rounds halves up only for non-negative results.
        return (int) (px + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    public static int sp(float sp) {
        return sp2px(sp);
    }

    public static int px2dp(float px) {
        // Example: 300px at density 2.75 is 109.09dp, rounded to 109.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    // ---------------- 屏幕 ----------------

    /** 屏幕宽度（px，当前方向）。 */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** 屏幕高度（px，当前方向，不含导航栏）。 */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getScreenShortSide() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static int getScreenLongSide() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    /** 长边与短边之比 ≥ 2（全面屏 / 长屏）。 */
    public static boolean isTallScreen() {
        // Uses the real display size, including system bars, so the ratio reflects the whole
        // panel.
        Point size = realSize();
        int shortSide = Math.min(size.x, size.y);
        int longSide = Math.max(size.x, size.y);
        // Example: 1080x2400 passes since 2400 ≥ 2160; 1080x1920 does not. The shortSide check
        // keeps a zero size from counting.
        return shortSide > 0 && longSide >= 2f * shortSide;
    }

    /** 最小宽度 ≥ 600dp 视为平板。 */
    public static boolean isTablet() {
        Configuration config = resources().getConfiguration();
        // smallestScreenWidthDp is the narrower side in dp and does not change with rotation.
        return config.smallestScreenWidthDp >= 600;
    }

    private static Point realSize() {
        Point point = new Point();
        Context context = AppContext.getContext();
        WindowManager wm = context == null ? null
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        }
        // Falls back to the metrics size when there is no window manager or the real size is
        // empty.
        if (point.x <= 0 || point.y <= 0) {
            point.set(getScreenWidth(), getScreenHeight());
        }
        return point;
    }

    // ---------------- 系统栏 ----------------

    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Reads the framework dimension by name; 24dp is used only when the resource is not found.
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(24);
    }

    /** 导航栏高度；设备没有显示导航栏时返回 0。 */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point real = new Point();
            Point usable = new Point();
            display.getRealSize(real);
            display.getSize(usable);
            // Equal real and usable sizes mean no space is taken by a navigation bar, so the
            // dimension resource is not consulted.
            if (real.y == usable.y && real.x == usable.x) {
                return 0;
            }
        }
        // When the window manager is missing the size comparison is skipped and the resource value
        // is returned as-is.
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** 横屏时导航栏在右侧，弹窗需要让出的右边距；竖屏返回 0。 */
    public static int getMarginEnd(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null) {
            return 0;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getNavigationBarHeight(context);
        }
        return 0;
    }

    /** 设置 Activity 窗口透明度（弹窗时压暗背景）。 */
    public static void setWindowAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // Dimming behind is turned on for any alpha below 1 and cleared at full opacity, so
        // calling again with 1 restores the window.
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The modified attributes take effect only once written back to the window here.
        window.setAttributes(lp);
    }

    /** 隐藏状态栏与导航栏（沉浸式粘性）。 */
    public static void hideSystemUi(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and hide again; the LAYOUT
        // flags keep content laid out behind the bars so it does not shift.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** 恢复系统栏显示。 */
    public static void showSystemUi(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Replacing the whole visibility value with LAYOUT_STABLE clears every hide and
        // fullscreen-layout flag set by hideSystemUi.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** 窗口是否全屏（带 FLAG_FULLSCREEN 或隐藏了状态栏）。 */
    public static boolean isFullScreen(Window window) {
        if (window == null) {
            return false;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    /** 是否刘海屏（Android P 起通过 DisplayCutout 判断；需在窗口 attach 之后调用）。 */
    public static boolean hasNotch(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        // getRootWindowInsets is null before the view is attached, which makes this return false.
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** 沉浸式页面里让 view 让出状态栏：占位 view（高 0）直接设为状态栏高，其余加顶部内边距（定高的同时加高）。 */
    public static void fitStatusBar(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A zero-height view is treated as a status bar placeholder: it gets the bar height and no
        // padding.
        if (lp != null && lp.height == 0) {
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
            return;
        }
        // A fixed height grows by the bar height and the top padding by the same amount, so the
        // content area keeps its size. Example: a 48px view with a 72px bar becomes 120px with
        // 72px more top padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Views with MATCH_PARENT, WRAP_CONTENT or no layout params only get the extra top
        // padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
