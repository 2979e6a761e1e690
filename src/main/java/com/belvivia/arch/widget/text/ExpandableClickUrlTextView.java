/*
 * Adds clickable URL spans to the expandable text view it extends. Expanding through toggle lifts
 * the line limit, shows the original text with one link span per URL found by buildUrlSpans and
 * notifies the expand listener. Collapsing clears the movement method and leaves the rest to the
 * parent. setUrlClickContent applies the same spanned text and, when the text had more lines than
 * collapsedLines, marks it expandable with a click listener holding the expanded text.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belvivia.arch.util.TextLinkSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扩展文字显示控件。
 * 点击可以收起或展开。
 * 添加了对链接的特殊处理,点击链接触发不同的事件
 *
 */
public class ExpandableClickUrlTextView extends ExpandableTextView {

    @Nullable
    private ClickableTextListener clickableSpanListener;

    public ExpandableClickUrlTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableClickUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableClickUrlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override void toggle() {
        if (!expanded) {
            expanded = true;
            setMaxLines(Integer.MAX_VALUE);
            setContentText(buildUrlSpans());
            if (expandListener != null) {
                expandListener.onExpandChange(this, expanded);
            }

        } else {
            setMovementMethod(null);
            super.toggle();
        }
    }

    public Spannable buildUrlSpans() {
        if (clickableSpanListener == null) {
            // Without a URL listener it returns null and sets no movement method.
            return null;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText);
        String regex = "(((http|https)://)|((?<!((http|https)://))www\\.)).*?(?=(&nbsp;|\\s|　|<br />|$|[<>]|、|\\uff08|[\\u4E00-\\u9FA5]))";
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(originalText);
        // Spans copied from originalText are removed, so only the URL spans remain.
        spannableStringBuilder.clearSpans();

        while (matcher.find()) {
            if (matcher.end() > spannableStringBuilder.length()) {
                continue;
            }

            String substring = matcher.group();
            spannableStringBuilder.setSpan(new TextLinkSpan(substring, clickableSpanListener), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 设置链接点击监听。
     *
     * @param listener 链接点击监听。
     */
    public void setClickableSpan(@Nullable ClickableTextListener listener) {
        this.clickableSpanListener = listener;
    }

    /** @see #setClickableSpan(ClickableTextListener) */
    public void setOnUrlClickListener(@Nullable ClickableTextListener listener) {
        // Writes the same field as setClickableSpan, so whichever is called last wins.
        this.clickableSpanListener = listener;
    }

    @Override void setUrlClickContent(int preLineCount) {
        setContentText(buildUrlSpans());
        if (preLineCount > collapsedLines) {
            CharSequence expandedText = getExpandedText();
            expandable = true;
            setOnClickListener(new ExpandableTextView.ExpandClickListener(expandedText));
        }
    }

}
