/*
 * Appends a button label, colored and clickable when a listener is set, at the right end of the
 * last visible line by padding with full-width spaces. setText(String) stores the text and flags a
 * refresh. The next onDraw measures the laid-out last line, builds the padded or shortened text
 * and hands it to setClickListener, which appends the label and sets the final text. That final
 * setText takes a CharSequence, so it neither resets fullText nor raises the flag again.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TextLinkSpan;

/**
 * 末尾显示按钮文字显示控件。可自定义文字和颜色。默认颜色为蓝色。
 *
 */

public class EndButtonTextView extends AppCompatTextView {

    /** 颜色。 */
    private int color = Color.BLUE;
    /** 文字。 */
    private String fullText = "";

    /**
     * readAttributes assigns the attribute value, which overrides this default.
     */
    private String buttonText = "编辑>";

    /**
     * -1 means no limit, and onDraw honors only limits below 11.
     */
    private int maxLine = -1;
    @Nullable
    private ClickableTextListener clickListener;

    public EndButtonTextView(Context context) {
        this(context, null, 0);
    }

    private int measureWidth(String text) {
        Paint p = getPaint();
        return (int) p.measureText(text, 0, text.length());
    }

    public EndButtonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndButtonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandButtonTextView);

        buttonText = a.getString(R.styleable.ExpandButtonTextView_rmtText);
        color = a.getInteger(R.styleable.ExpandButtonTextView_rmtColor, Color.BLUE);

        a.recycle();

    }

    private boolean needsRefresh = false;

    @Override protected void onDraw(Canvas canvas) {
        if (needsRefresh && !StringUtils2.isEmpty(buttonText)) {
            Layout layout = getLayout();
            int lineCount = layout.getLineCount();
            boolean overMaxLine = false;
            if (maxLine != -1 && maxLine < 11 && lineCount > maxLine) {
                lineCount = maxLine;
                overMaxLine = true;
            }
            // Returning here skips super.onDraw for this frame and leaves needsRefresh set, so the
            // next draw tries again.
            if (lineCount == 0 || StringUtils2.isEmpty(fullText)) {
                return;
            }
            int lineStart = layout.getLineStart(lineCount - 1);
            int lineEnd = layout.getLineEnd(lineCount - 1);
            String currentLineString = fullText.substring(lineStart, lineEnd);
            int lineWidth = measureWidth(currentLineString);
            int fontWidth = measureWidth(buttonText);
            int paddingLeft = getPaddingLeft();
            // Width the last line would need with the label appended.
            int willSetWidth = lineWidth + paddingLeft + fontWidth;
            // Padding unit: the width of one full-width space.
            int googoWidth = measureWidth("　");
            StringBuilder stringBuilder = new StringBuilder(this.fullText);
            if (willSetWidth > getWidth()) {
                if (overMaxLine) {
                    //如果超过设置最大行数，这工作区域就是倒数第二行
                    int ellipsizeSpaceDelta = measureWidth(fullText.substring(lineStart, lineEnd) + "…") + paddingLeft + fontWidth - getWidth();
                    // Example: 50 px of overflow with 20 px spaces gives a count of 2, so the text
                    // is cut 4 characters before the line end and ends with an ellipsis and one
                    // full-width space.
                    int count = ellipsizeSpaceDelta / googoWidth;
                    stringBuilder = new StringBuilder(fullText.substring(0, lineEnd - count - 2));
                    stringBuilder.append("…");
                    stringBuilder.append("　");
                } else {
                    // When the label does not fit on the last line, a new line goes before it,
                    // filled with full-width spaces three short of the line's capacity; 600 px
                    // wide with 30 px spaces gives 17.
                    int lineSpaceNumber = getWidth() / googoWidth;
                    int needNewLineSpaceNumber = lineSpaceNumber - 3;
                    stringBuilder.append("\n");
                    for (int i = 0; i < needNewLineSpaceNumber; i++) {
                        stringBuilder.append('　');
                    }
                }
            } else {
                if (overMaxLine) {
                    // Drops the lines past the limit.
                    stringBuilder.setLength(lineEnd);
                }
                // Fills the free width: 600 px wide, 420 px needed and 30 px spaces give 6 spaces.
                int lineSpaceNumber = (getWidth() - willSetWidth) / googoWidth;
                for (int i = 0; i < lineSpaceNumber; i++) {
                    stringBuilder.append('　');
                }
            }
            // Cleared before the text is set so that the next draw does not rebuild it.
            needsRefresh = false;

            setClickListener(stringBuilder);
        }
        super.onDraw(canvas);
    }

    private void setClickListener(StringBuilder stringBuilder) {

        if (clickListener == null) {
            stringBuilder.append(buttonText);
            setText(stringBuilder);
        } else {
            // Start offset of the label, where both spans begin.
            int maxContentLength = stringBuilder.length();
            setMovementMethod(LinkMovementMethod.getInstance());
            stringBuilder.append(buttonText);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
            // Removes every span from the copy before the color and link spans are set over the
            // label.
            spannableStringBuilder.clearSpans();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), maxContentLength, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextLinkSpan textLinkSpan = new TextLinkSpan(buttonText, clickListener);
            textLinkSpan.setColor(color);
            spannableStringBuilder.setSpan(textLinkSpan, maxContentLength, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(spannableStringBuilder);
        }
    }

    /**
     * 最大行数。
     *
     * @param maxLine 最大行数。
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    /**
     * 点击事件。
     *
     * @param listener 点击事件。
     */
    public void setOnButtonClickListener(@Nullable ClickableTextListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置文字。
     *
     * @param text 文字内容。
     */
    public void setText(String text) {
        this.fullText = text;
        needsRefresh = true;
        super.setText(text);
    }

}
