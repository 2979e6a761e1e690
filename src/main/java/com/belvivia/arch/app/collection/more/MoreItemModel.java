/*
 * State of the load-more footer item. It records whether loading is in progress or has failed, the
 * no-more text (a default from load_more_empty, or a resource id), a failure message in string and
 * resource form, an optional Intent opened on click, and badge and background styling.
 * MoreItemPresenter reads it in onNormalState, where loading overrides failed and failed hides the
 * no-more area. Setters do no validation. MoreViewHolder treats resource ids and colors of 0 or
 * below as unset.
 */
package com.belvivia.arch.app.collection.more;

import android.content.Intent;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.util.ResourceHelper;

/**
 * @Description: 点击更多Model
 */
public class MoreItemModel extends CollectionItem {
    /**
     * The default is resolved once at construction through ResourceHelper.getStringOrEmpty. After
     * setText(null), the view keeps its previous text, because showNoMoreText skips null.
     */
    private String text = ResourceHelper.getStringOrEmpty(R.string.load_more_empty);

    private int textRes;

    /**
     * Takes priority over failed in MoreItemPresenter. While it is true, the progress view shows
     * and the badge and background are not applied.
     */
    private boolean loading;

    private boolean failed;

    private String failedMessage;

    private int failedMessageRes;

    /**
     * When set, MoreItemPresenter starts it on item click; null makes clicks do nothing.
     */
    private Intent jumpIntent;

    private int backgroundColor;

    /**
     * Used by the presenter as the badge layout's background resource.
     */
    private int backgroundRes;

    private String badgeText;

    private int badgeDrawableRes;

    private int badgeTextColor;

    public MoreItemModel() {
        setLayoutId(R.layout.app_item_more);
    }

    public void setBackgroundRes(int res) {
        this.backgroundRes = res;
    }

    public void setBadgeDrawableRes(int res) {
        this.badgeDrawableRes = res;
    }

    public void setBadgeText(String badge) {
        this.badgeText = badge;
    }

    /**
     * Stores the badge text color, which MoreViewHolder passes through ResourceHelper.getColor
     * when it is above 0.
     */
    public void setBadgeTextColor(int backgroundColor) {
        this.badgeTextColor = backgroundColor;
    }

    /**
     * 设置是否为加载状态
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 设置文本信息
     */
    public void setText(String text) {
        this.text = text;
    }

    public int getTextRes() {
        return textRes;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public int getFailedMessageRes() {
        return failedMessageRes;
    }

    public Intent getJumpIntent() {
        return jumpIntent;
    }
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getBadgeDrawableRes() {
        return badgeDrawableRes;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public int getBadgeTextColor() {
        return badgeTextColor;
    }

    public String getText() {
        return text;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setFailedMessageRes(int failedMessageRes) {
        this.failedMessageRes = failedMessageRes;
    }

    public void setJumpIntent(Intent jumpIntent) {
        this.jumpIntent = jumpIntent;
    }
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
