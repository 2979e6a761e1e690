/*
 * Holds the settings of one page as plain mutable fields, with defaults set in the constructor and
 * no checks in any setter. Each ToolbarHelper creates one instance and exposes it through
 * getConfig, so a PassiveFragment fills it in before its view exists. PassiveFragment.onCreateView
 * then inflates the layout id stored here, and ToolbarHelper.apply copies the title, title colour,
 * navigation icon, menu, toolbar background and divider settings onto the app bar. Values changed
 * after apply has run do not reach the toolbar unless something reads them again.
 */
package com.belvivia.arch.app;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;

import com.belvivia.arch.R;
import com.belvivia.arch.util.DimenUtils;

@SuppressWarnings("all")
public class PageConfig {

    /**
     * 界面布局
     */
    @LayoutRes
    private int layout;

    /**
     * 页面 Tag
     */
    private String tag;

    /**
     * 页面标题
     */
    private CharSequence title;

    /**
     * 页面标题
     */
    @StringRes
    private int titleRes;

    /**
     * 返回图标
     */
    @DrawableRes
    private int navIconRes;

    /**
     * 菜单资源
     */
    @MenuRes
    private int menuRes;

    /**
     * 标志
     */
    private int flags;

    /**
     * 对话框主题
     */
    private int dialogTheme;

    /**
     * 尺寸
     */
    private int[] size;

    /**
     * 页面背景
     */
    @DrawableRes
    private int pageBackground;

    /**
     * 标题颜色
     */
    @ColorRes
    private int titleColor;

    /**
     * 背景色
     */
    @ColorRes
    private int backgroundColor;

    /**
     * 背景资源
     */
    @ColorRes
    private int backgroundRes;

    /**
     * 是否允许滑动关闭
     */
    private boolean swipeEnabled;

    /**
     * 是否全屏
     */
    private boolean fullScreen;

    private boolean translucent;

    /**
     * 是否显示标题栏
     */
    private boolean showToolbar;

    /**
     * 是否允许隐藏标题
     */
    private boolean hideTitle;

    /**
     * 是否显示状态栏
     */
    private boolean showStatusBar;

    /**
     * 启动动画
     */
    private boolean animate;

    /**
     * 是否关闭键盘
     */
    private boolean hideKeyboard;

    /**
     * 是否显示导航栏
     */
    private boolean navigationVisible;

    /**
     * 是否浸入式
     */
    private boolean immersive;

    /**
     * 是否轻量级状态栏
     */
    private boolean lightStatusBar;

    /**
     * Whether the app bar keeps its bottom divider (shadow); ToolbarHelper drops it when false.
     */
    private boolean showDivider;

    /**
     * Dialog pages only: stretch the dialog window to the full width / full height.
     */
    private boolean fullWidth;

    private boolean fullHeight;

    /**
     * titleColor and navIconRes start as resource ids, and apply only uses them when they are
     * greater than zero, so with positive ids a fresh config tints the title and shows a back icon
     * that calls the host's onBack2; setting either to 0 later switches that step off. The
     * booleans not set here, such as showToolbar, fullScreen and lightStatusBar, start as false.
     */
    public PageConfig() {
        this.titleColor = R.color.font_black;
        this.backgroundColor = android.R.color.white;
        this.navIconRes = R.drawable.app_toolbar_back_black;
        this.navigationVisible = true;
        this.flags = -1;
        this.dialogTheme = 0;
        this.size = new int[]{-1, -2};
        this.swipeEnabled = true;
        this.showStatusBar = true;
        this.animate = true;
        this.showDivider = true;
    }

    /**
     * Converts only positive values from dp to pixels through DimenUtils.dpToPx; zero and negative
     * values pass through unchanged so they are not scaled. For example setSizeDp(300, -2) stores
     * the pixel equivalent of 300 dp as the width and keeps -2 as the height.
     */
    public void setSizeDp(int width, int height) {
        width = width > 0 ? DimenUtils.dpToPx(width) : width;
        height = height > 0 ? DimenUtils.dpToPx(height) : height;
        this.size = new int[]{width, height};
    }

    /**
     * Stores the caller's array itself rather than a copy, so later writes to that array change
     * this config; unlike setSizeDp, no dp conversion is applied.
     */
    public void setSize(int[] size) {
        this.size = size;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /**
     * PassiveFragment.onCreateView inflates this id, so it must be set before the fragment's view
     * is created, for example in the subclass constructor.
     */
    public void setLayoutId(int layout) {
        this.layout = layout;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNavigationVisible(boolean navigationVisible) {
        this.navigationVisible = navigationVisible;
    }

    /**
     * ToolbarHelper.apply shows the icon and wires the back click only when this is greater than
     * zero; pass 0 to get neither.
     */
    public void setNavIconRes(int navIconRes) {
        this.navIconRes = navIconRes;
    }

    public void setHideKeyboard(boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * When greater than zero, apply inflates this menu into the toolbar and sends item clicks to
     * the host's onMenuItemClick.
     */
    public void setMenuRes(int menuRes) {
        this.menuRes = menuRes;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void setDialogTheme(int dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    /**
     * A non-empty title wins over titleRes in apply; titleRes is used only when this is null or
     * empty and titleRes is greater than zero.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * apply resolves this through Resources.getColor, so it must be a colour resource id, not an
     * ARGB value; a packed colour such as 0xFF000000 is negative as an int and would be skipped by
     * the greater-than-zero check.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setPageBackground(int pageBackground) {
        this.pageBackground = pageBackground;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public boolean isFullHeight() {
        return fullHeight;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this config.
     */
    public int[] getSize() {
        return size;
    }

    public int getLayout() {
        return layout;
    }

    public int getMenuRes() {
        return menuRes;
    }

    public String getTag() {
        return tag;
    }

    public int getNavIconRes() {
        return navIconRes;
    }

    public int getFlags() {
        return flags;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDialogTheme() {
        return dialogTheme;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public boolean isNavigationVisible() {
        return navigationVisible;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isHideKeyboard() {
        return hideKeyboard;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public int getPageBackground() {
        return pageBackground;
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }


}
