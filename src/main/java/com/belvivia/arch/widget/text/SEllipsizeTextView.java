/*
 * Shortens spanned text to the view's line limit and ends it with an ellipsis, once the view has a
 * width. setText keeps the full text and posts applyEllipsize, and a change of width posts it
 * again. applyEllipsize lays the text out, cuts it, shows the result through the parent setText
 * and hands it to the callback. The applying flag and lastResult let the cut text, or a caller
 * setting it back, go through without being cut again.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 富文本省略：文字超过 maxLines 行时截到最后一行放得下 "…" 为止，保留原有 span。
 * 截断后的文字通过 {@link EllipsizeCallback} 交给调用方（可缓存，下次直接 setText）。
 */
public class SEllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";

    /** 截断（或无需截断）完成后的文字回调。 */
    public interface EllipsizeCallback {
        void onTextEllipsized(SpannableStringBuilder text);
    }

    private EllipsizeCallback contentCallBack;
    private CharSequence fullText;
    /** 上次截断的结果；调用方把它原样设回来时不再重复处理（避免回调 → setText → 回调循环）。 */
    private String lastResult;
    private boolean applying;

    public SEllipsizeTextView(Context context) {
        super(context);
    }

    public SEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentCallBack(EllipsizeCallback callBack) {
        this.contentCallBack = callBack;
    }

    /** true：文字中的 ClickableSpan 可点击。 */
    public void setNeedMovementMethod(boolean need) {
        setMovementMethod(need ? LinkMovementMethod.getInstance() : null);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that arrives while the cut is being applied, or that equals the last result, is
        // shown as given. It does not replace fullText and posts nothing, which ends the callback
        // → setText → callback cycle.
        if (applying || (text != null && lastResult != null && lastResult.contentEquals(text))) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        super.setText(text, type);
        if (text != null && text.length() > 0) {
            // Posted so the measurement runs after layout, when getWidth is known; empty text
            // posts nothing.
            post(this::applyEllipsize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a change of width can change where lines break, so a change of height alone does
        // not trigger it.
        if (w != oldw && fullText != null) {
            post(this::applyEllipsize);
        }
    }

    private void applyEllipsize() {
        CharSequence text = fullText;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int maxLines = getMaxLines();
        // Nothing is done before the view has a width, or when no finite line limit is set.
        if (text == null || width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }
        Layout layout = TextLayouts.build(this, text, width);
        SpannableStringBuilder result;
        if (layout.getLineCount() <= maxLines) {
            result = new SpannableStringBuilder(text);
        } else {
            // The cut starts at the end of the last allowed line; with maxLines 2, that is the end
            // of line index 1.
            int end = layout.getLineEnd(maxLines - 1);
            float ellipsisWidth = getPaint().measureText(ELLIPSIS);
            // For example, if the last line measures 290 px, the ellipsis 12 px and the width is
            // 300, the sum 302 is too wide. One character is dropped per pass until the line fits,
            // but never before the line's start.
            int lineStart = layout.getLineStart(maxLines - 1);
            // 去掉最后一行末尾的换行，并缩短到能放下省略号
            while (end > lineStart && (text.charAt(end - 1) == '\n'
                    || getPaint().measureText(text, lineStart, end) + ellipsisWidth > width)) {
                end--;
            }
            // Copying the range 0..end keeps the spans that lie inside it.
            result = new SpannableStringBuilder(text, 0, end);
            result.append(ELLIPSIS);
        }
        // Makes the overridden setText pass this text straight through.
        applying = true;
        super.setText(result, BufferType.SPANNABLE);
        applying = false;
        // Kept as plain text, because setText compares by content only.
        lastResult = result.toString();
        if (contentCallBack != null) {
            contentCallBack.onTextEllipsized(result);
        }
    }
}
