/*
 * Settings for one column row, read by ColumnItemPresenter when it binds the row. Several numbers
 * act as flags rather than values: -1 for paddingLeft and indent means "not set", leftIconRes 0
 * means the default icon and -1 hides it, and resource ids such as right icon and action text
 * apply only when above 0. The combined action setters reset showArrow to true, so any arrow
 * choice has to come after them.
 */
package com.belvivia.shanyi.feature.app.item.column;

import android.text.SpannableString;

import androidx.annotation.ColorRes;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class ColumnItemModel extends LinkedItem {

    /**
     * Target opened by an action tap; a route containing "index_module_channel" is posted as an
     * event instead.
     */
    private String route;
    private CharSequence text;
    private String actionText;
    /**
     * Color resource id; the view applies it only when above 0, so 0 keeps the current color.
     */
    private int actionTextColor;
    /**
     * When non-empty, getText returns this in place of text.
     */
    private SpannableString spannableText;
    /**
     * 0 gives the default red column icon; -1 hides the icon.
     */
    private int leftIconRes;
    /**
     * When non-empty, the presenter shows this image and stops, so the left icon, prompt and tabs
     * are then not bound.
     */
    private String imageUrl;
    private String nameRoute;
    private String flagRoute;
    /**
     * Set to -1 in the constructor, meaning the four paddings are not sent; any other value sends
     * all four to the action text.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int rightIconRes;
    private boolean flagVisible;
    private int textColor;
    private String prompt;
    /**
     * Read only when actionText is empty; the action shows only when this is above 0.
     */
    private int actionTextRes;
    /**
     * When above 0, the title comes from this resource and textSize is applied; otherwise getText
     * supplies it.
     */
    private int textResId;
    /**
     * Applied only when above 1, in sp.
     */
    private int textSize;
    //标题缩进
    private int indent;
    /**
     * The view leaves the background unchanged for -1, clears it for the default 0, and loads any
     * other value as a drawable.
     */
    private int actionBackground;
    /**
     * The view inverts this: true gives a normal typeface and the default false gives bold.
     */
    private boolean bold;
    private boolean showArrow = true;
    /**
     * 0 makes the row white; -1 leaves the background unchanged.
     */
    private int backgroundColor = 0;
    private String tab1Text;
    private String tab2Text;
    /**
     * Tab taps call this listener directly, so a row with tabs needs it set.
     */
    private ColumnListener tabListener;
    /**
     * Only the second tab checks it.
     */
    private boolean needLogin;

    public ColumnItemModel() {
        setLayoutId(R.layout.app_item_column);
        paddingLeft = -1;
        indent = -1;
    }


    public int getTextResId() {
        return textResId;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public int getTextSize() {
        return textSize;
    }

    public ColumnListener getTabListener() {
        return tabListener;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public SpannableString getSpannableText() {
        return spannableText;
    }

    public String getActionText() {
        return actionText;
    }

    public String getTab1Text() {
        return tab1Text;
    }

    public String getTab2Text() {
        return tab2Text;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getIndent() {
        return indent;
    }

    public boolean isFlagVisible() {
        return flagVisible;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * Resets showArrow to true, overriding any earlier setShowArrow(false).
     */
    public void setActionTextResAndRoute(int actionTextRes, String route) {
        this.actionTextRes = actionTextRes;
        this.route = route;
        showArrow = true;
    }

    public void setActionTextAndRoute(String actionText, String route) {
        this.actionText = actionText;
        this.route = route;
        showArrow = true;
    }

    /**
     * Calls the route setter first because that setter resets showArrow; setting showArrow
     * afterwards keeps the caller's choice.
     */
    public void setActionTextAndColor(String actionText, String route, @ColorRes int textColor, boolean showArrow) {
        setActionTextAndRoute(actionText, route);
        this.actionTextColor = textColor;
        this.showArrow = showArrow;
    }

    public void setActionTextAndBackground(String actionText, String route, int backgroundRes, boolean showArrow) {
        setActionTextAndRoute(actionText, route);
        this.actionBackground = backgroundRes;
        this.showArrow = showArrow;
    }

    public void setActionBackground(int actionBackground) {
        this.actionBackground = actionBackground;
    }

    public void setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    public void setActionTextRes(int actionTextRes) {
        this.actionTextRes = actionTextRes;
    }

    /**
     * Values go to View.setPadding on the action text, so they are raw pixels: left 12, top 3,
     * right 0, bottom 3.
     */
    public void setDefaultPadding() {
        setPadding(12, 3, 0, 3);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setRoute(String route) {
        this.route = route;
    }


    public void setFlagVisible(boolean flagVisible) {
        this.flagVisible = flagVisible;
    }

    public void setRightIconRes(int rightIconRes) {
        this.rightIconRes = rightIconRes;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setNameRoute(String nameRoute) {
        this.nameRoute = nameRoute;
    }

    public void setFlagRoute(String flagRoute) {
        this.flagRoute = flagRoute;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setLeftIconRes(int leftIconRes) {
        this.leftIconRes = leftIconRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    //不需要设置paddingtop
    public void setUnpaddedTopLayout() {
        // Besides switching layout, this hides the left icon by setting -1.
        setLayoutId(R.layout.app_item_column_unpaddingtop);
        this.leftIconRes = -1;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setTextWithColor(CharSequence text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getActionBackground() {
        return actionBackground;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getActionTextColor() {
        return actionTextColor;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public int getActionTextRes() {
        return actionTextRes;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getRoute() {
        return route;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public int getRightIconRes() {
        return rightIconRes;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setTabListener(ColumnListener tabListener) {
        this.tabListener = tabListener;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getNameRoute() {
        return nameRoute;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public String getFlagRoute() {
        return flagRoute;
    }

    public void setSpannableText(SpannableString spannableText) {
        this.spannableText = spannableText;
    }

    public int getLeftIconRes() {
        return leftIconRes;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Sets both tab labels, the listener and whether the second tab needs login in one call.
     */
    public void setTabs(boolean needLogin, String tab1Text, String tab2Text, ColumnListener tabListener) {
        this.tab1Text = tab1Text;
        this.tab2Text = tab2Text;
        this.tabListener = tabListener;
        this.needLogin = needLogin;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setTab1Text(String tab1Text) {
        this.tab1Text = tab1Text;
    }

    public CharSequence getText() {
        // A null or empty spannableText falls back to text.
        return StringUtils2.isEmpty(spannableText) ? text : spannableText;
    }

    public void setTab2Text(String tab2Text) {
        this.tab2Text = tab2Text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

}
