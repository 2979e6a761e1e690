/*
 * Shows a length counter built from string resources that formats the current count and the
 * maximum. It switches to the over-limit resource when the count leaves the range set by
 * setmMinLength and setMaxLength.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;

/**
 * 计数控件
 */

public class CountTextView extends AppCompatTextView {

    /**
     * 最大长度
     */
    private int maxLength;
    /**
     * 最小长度
     */
    private int minLength;

    public CountTextView(Context context) {
        super(context);
    }

    public void setCurrentLength(int currentLength) {
        // Both bounds are inclusive: with min 0 and max 20, a count of 21 picks the over-limit
        // string. Before setMaxLength runs, max is 0, so any positive count picks it.
        final int stringRes = (currentLength > maxLength) || (currentLength < minLength) ? R.string.length_counter_over : R.string.length_counter;
        setText(Html.fromHtml(getContext().getString(stringRes, currentLength, maxLength)));
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Resets the display to a count of 0, as plain text without the HTML parsing that
        // setCurrentLength applies.
        setText(getContext().getString(R.string.length_counter, 0, maxLength));
    }

    public void setmMinLength(int minLength) {
        this.minLength = minLength;
    }

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
