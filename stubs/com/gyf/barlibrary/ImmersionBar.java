// Stand-in (not the real library): replaces ImmersionBar 2.x com.gyf.barlibrary.ImmersionBar, which is not served.
// A plain builder that applies status/navigation bar colours and system-UI flags through the Window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Title bars already padded, so repeated init() calls don't pad twice. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;

    private BarHide barHide;
    private boolean fullScreen;
    private Integer navigationBarColor;
    private boolean navigationBarDarkIcon;
    private boolean statusBarDarkFont;
    private float statusBarAlpha = 1f;
    private Integer statusBarColor;
    private boolean keyboardEnable;
    private View titleBar;
    private Boolean fitsSystemWindows;
    private boolean transparentNavigationBar;
    private boolean transparentStatusBar;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        // Unlike the library, which throws on a null activity, this stub builds an instance with
        // no window, and its init then does nothing, so a fragment that is not attached is quietly
        // ignored as well.
        return new ImmersionBar(activity, activity == null ? null : activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    /** A dialog fragment works on its dialog's window while it has one. */
    public static ImmersionBar with(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        Activity activity = fragment.getActivity();
        if (dialog != null && dialog.getWindow() != null) {
            return new ImmersionBar(activity, dialog.getWindow());
        }
        return with(activity);
    }

    /** Dark status-bar icons are available from Android 6.0. */
    public static boolean isSupportStatusBarDarkFont() {
        // This stub checks only the API level, while the library also reports support on some
        // vendor systems below Android 6.0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        this.navigationBarColor = color;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean dark) {
        this.navigationBarDarkIcon = dark;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        this.statusBarDarkFont = dark;
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        // Here the clamped value scales the alpha channel of the status-bar colour in applyAlpha,
        // with 1 meaning opaque, whereas the library uses it to blend the status-bar colour toward
        // a transform colour.
        this.statusBarAlpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    /** Takes a colour resource id (as ImmersionBar 2.x does); a value that is no resource is used as a colour. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = resolveColor(colorRes);
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** The given view is padded by the status-bar height so it sits below the bar. */
    public ImmersionBar titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        this.transparentNavigationBar = true;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        this.transparentStatusBar = true;
        return this;
    }

    /** Applies everything set so far to the window. */
    public void init() {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int status = transparentStatusBar || fullScreen ? Color.TRANSPARENT
                    : statusBarColor != null ? statusBarColor : window.getStatusBarColor();
            window.setStatusBarColor(applyAlpha(status, statusBarAlpha));
            if (transparentNavigationBar || fullScreen) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else if (navigationBarColor != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }
        if (transparentStatusBar || fullScreen || titleBar != null || statusBarAlpha < 1f) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (transparentNavigationBar || fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (barHide != null) {
            switch (barHide) {
                case FLAG_HIDE_BAR:
                    flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    break;
                case FLAG_HIDE_NAVIGATION_BAR:
                    flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    break;
                case FLAG_SHOW_BAR:
                default:
                    break;
            }
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fitsSystemWindows != null) {
            View content = decor.findViewById(android.R.id.content);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                View root = ((ViewGroup) content).getChildAt(0);
                root.setFitsSystemWindows(fitsSystemWindows);
                root.requestApplyInsets();
            }
        }
        if (titleBar != null) {
            padTitleBar(titleBar);
        }
    }

    /** Releases this builder; nothing is held beyond the window, so only the references go. */
    public void destroy() {
        titleBar = null;
    }

    private void padTitleBar(View view) {
        if (PADDED.containsKey(view)) {
            return;
        }
        int height = getStatusBarHeight(view.getResources());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        PADDED.put(view, Boolean.TRUE);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private int resolveColor(int value) {
        Resources res = activity != null ? activity.getResources() : Resources.getSystem();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return res.getColor(value, activity != null ? activity.getTheme() : null);
            }
            return res.getColor(value);
        } catch (Resources.NotFoundException e) {
            // Where the library's resource lookup would throw, this stub returns the value
            // unchanged, so 0xFF000000 passed as an id shows opaque black.
            return value;
        }
    }

    private static int applyAlpha(int color, float alpha) {
        int a = Math.round(Color.alpha(color) * alpha);
        return (color & 0x00ffffff) | (a << 24);
    }
}
