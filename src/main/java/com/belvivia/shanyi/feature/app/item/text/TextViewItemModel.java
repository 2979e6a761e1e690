/*
 * Holds the text and display options of one text item, read by the presenter on each bind. Text is
 * either a string or a string resource; most options start at a value the presenter skips (-1 for
 * textRes, gravity and textSize, 0 for colors, background, height, max lines and line spacing), so
 * the layout's own setting stays. Padding, bold and selected have no such value and are always
 * applied.
 */
package com.belvivia.shanyi.feature.app.item.text;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.Circle;

public class TextViewItemModel extends LinkedItem {

    /**
     * 类型文字
     */
    private String typeText;
    /**
     * 文字
     */
    private String text;
    /**
     * 文字资源
     */
    private int textRes = -1;
    /**
     * 文字的 gravity
     */
    private int gravity = -1;

    /**
     * Passed to TextView.setTextSize, which reads it in sp; 0 is applied, -1 is not.
     */
    private int textSize = -1;

    /**
     * 字体颜色
     */
    private int textColor = 0;

    /**
     * 背景颜色
     */
    private int backgroundColor = 0;
    /**
     * 背景资源
     */
    private int backgroundRes = 0;

    public String getTypeText() {
        return typeText;
    }

    /**
     * 高度
     */
    private int height;

    private Circle circle;
    /**
     * 最大行数
     */
    private int maxLines;

    /**
     * Extra space between lines in dp; 0 keeps the layout's spacing.
     */
    private int lineSpacing;

    /**
     * Also the switch for padding: any value above -1, including the default 0, makes the
     * presenter apply all four sides.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * 是否加粗
     */
    private boolean bold = false;

    private boolean selected = false;

    /**
     * textRes stays -1, so the presenter shows this string even when it is null or empty.
     */
    public TextViewItemModel(String text) {
        setLayoutId(R.layout.app_item_textview);
        this.text = text;
        this.maxLines = 0;
    }

    /**
     * text stays null, so the resource is shown; a non-empty text set later takes precedence over
     * it.
     */
    public TextViewItemModel(int textRes) {
        setLayoutId(R.layout.app_item_textview);
        this.maxLines = 0;
        this.textRes = textRes;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public Circle getCircle() {
        return circle;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Takes a color resource id; only values above 0 reach the view, which sets it on the text and
     * on the expand view.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * In pixels, and the view also makes the text full width; 0 or less keeps the layout's size.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * Above 0 caps the lines with an end ellipsis; the default 0 leaves the view as laid out.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * A left value of -1 or less makes the presenter skip all four.
     */
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Only a non-empty value is passed on, which makes the type label visible.
     */
    public void setTypeText(String text) {
        this.typeText = text;
    }
}
