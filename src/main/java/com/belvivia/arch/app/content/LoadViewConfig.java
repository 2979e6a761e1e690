/*
 * Mutable settings for one load view state: title, message, icon and action resources, background
 * colour, and login and refresh switches, which the content fragments read when building their
 * load view and empty screens.
 */
package com.belvivia.arch.app.content;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.belvivia.arch.util.ResourceHelper;

/**
 * 页面状态，如：loading，error，empty ...的记录设置
 */
public class LoadViewConfig {
    /**
     * 标题文字
     */
    private CharSequence title;
    /**
     * 提示信息
     */
    private CharSequence message;
    /**
     * 提示图标
     */
    private int iconRes;

    /**
     * 操作文字
     */
    private int actionRes;

    /**
     * 背景色
     */
    @ColorRes
    private int backgroundColor;

    /**
     * 需要登录
     */
    private boolean needLogin;

    public int getActionRes() {
        return actionRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CharSequence getMessage() {
        return message;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * 0 is the field's default, and the fragments' onAttach treats it as no background.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Defaults to true; ContentDialogFragment.setRefreshing ignores spinner changes while it is
     * false.
     */
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }


    /**
     * The fragments show the login view only when this is true and the presenter's
     * isLoginPromptHidden returns false.
     */
    public boolean isNeedLogin() {
        return needLogin;
    }

    /**
     * 是否允许刷新(下拉刷新)
     */
    private boolean refreshEnabled = true;


    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setActionRes(int actionRes) {
        this.actionRes = actionRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * The resource is turned into text immediately, so this and setMessage overwrite each other,
     * and the last call wins.
     */
    public void setMessageRes(@StringRes int messageRes) {
        this.message = ResourceHelper.getStringOrEmpty(messageRes);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setTitleRes(@StringRes int titleRes) {
        // Resolved to text at once, like setMessageRes; setTitle and this share the same field.
        this.title = ResourceHelper.getStringOrEmpty(titleRes);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
