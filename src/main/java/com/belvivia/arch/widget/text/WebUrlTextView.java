/*
 * Turns web addresses in the shown text into tappable spans once a listener is set. Each setText
 * runs the URL pattern over the text and wraps each match in a TextLinkSpan bound to the listener.
 * LinkMovementMethod delivers the taps to those spans. Without a listener, text is shown
 * unchanged.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.util.TextLinkSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的 http(s) 链接变成可点击片段，点击交给 {@link #setOnUrlClickListener(ClickableTextListener)}。
 */
public class WebUrlTextView extends AppCompatTextView {

    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    private ClickableTextListener urlClickListener;

    public WebUrlTextView(Context context) {
        super(context);
    }

    public WebUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebUrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 设置监听后，之后 setText 的文字中的链接可点击。 */
    public void setOnUrlClickListener(ClickableTextListener listener) {
        this.urlClickListener = listener;
        // A null listener also removes the movement method, so old spans no longer react to taps.
        setMovementMethod(listener == null ? null : LinkMovementMethod.getInstance());
        CharSequence text = getText();
        if (listener != null && text != null && text.length() > 0) {
            // The text already shown is set again so its links get spans. toString drops any spans
            // it had before.
            setText(text.toString());
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // With no listener, or with empty text, nothing is scanned.
        if (urlClickListener == null || text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = URL.matcher(text);
        while (matcher.find()) {
            // Each span carries the exact matched text, which is what the listener receives.
            builder.setSpan(new TextLinkSpan(matcher.group(), urlClickListener),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}
