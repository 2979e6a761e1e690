/*
 * Fills a one-argument string resource and, when the result needs more lines than allowed,
 * shortens only the argument and adds an ellipsis. updateEllipsize lays out candidate strings at
 * the usable width through fits and binary-searches for the longest argument prefix that still
 * fits. onSizeChanged reruns it after a width change, posted so the new size is in place first.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 模板文字中只省略参数部分：{@link #setFormatText(int, String)} 用参数填充字符串模板，
 * 放不下（超过 maxLines 行）时把参数截短并加 "…"，模板里的固定文字保持完整。
 * 宽度变化后（或调用 {@link #updateEllipsize()}）重新计算。
 */
public class MiddleEllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";

    @StringRes
    private int templateRes;
    private String argument;

    public MiddleEllipsizeTextView(Context context) {
        super(context);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 用 argument 填充字符串资源 templateRes（含一个 %s）并显示。 */
    public void setFormatText(@StringRes int templateRes, String argument) {
        this.templateRes = templateRes;
        this.argument = argument == null ? "" : argument;
        updateEllipsize();
    }

    /** 按当前宽度重新计算参数的截断。 */
    public void updateEllipsize() {
        // 0 means setFormatText has not been called yet, so nothing is shown or changed.
        if (templateRes == 0) {
            return;
        }
        String full = format(argument);
        int width = availableWidth();
        // Without any known width, the full text is shown unshortened.
        if (width <= 0 || fits(full, width)) {
            setText(full);
            return;
        }
        // 二分查找参数能保留的最长前缀
        int low = 0;
        int high = argument.length();
        while (low < high) {
            // Rounding mid up keeps the loop moving when high = low + 1. Example: length 10, low
            // 0, high 10 gives mid 5; if that fits, low becomes 5, otherwise high becomes 4.
            int mid = (low + high + 1) / 2;
            if (fits(format(argument.substring(0, mid) + ELLIPSIS), width)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // If even an empty prefix does not fit, low ends at 0 and the view shows the template with
        // just the ellipsis.
        setText(format(argument.substring(0, low) + ELLIPSIS));
    }

    private String format(String arg) {
        return getResources().getString(templateRes, arg);
    }

    private int availableWidth() {
        int width = getWidth();
        if (width <= 0) {
            // Before layout, a finite maxWidth is used. Otherwise the width stays 0 and
            // updateEllipsize skips shortening.
            width = getMaxWidth() > 0 && getMaxWidth() < Integer.MAX_VALUE ? getMaxWidth() : 0;
        }
        return width - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    private boolean fits(CharSequence text, int width) {
        int maxLines = getMaxLines() > 0 ? getMaxLines() : 1;
        StaticLayout layout = TextLayouts.build(this, text, width);
        return layout.getLineCount() <= maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && templateRes != 0) {
            post(this::updateEllipsize);
        }
    }
}
