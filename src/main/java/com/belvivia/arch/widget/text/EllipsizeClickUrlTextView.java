/*
 * Truncates its text to a line limit at draw time, ending it with an ellipsis and an optional
 * clickable more label, and can turn URLs in the result into clickable spans. Text changes not
 * made by the view itself are stored in pendingText and flagged. The next onDraw truncates them
 * either by measuring lines itself or by reading the ellipsis the TextView layout already applied;
 * setNeedMaxLines chooses between the two. The result goes through setContent while useContent is
 * set, which adds URL link spans and then clears useContent; otherwise it goes through setText.
 * The updatingText flag keeps these internal changes from being taken as new input, and the
 * listener then hears whether text was cut.
 */
package com.belvivia.arch.widget.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TextLinkSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可省略号显示控件，可根据最大行数省略，并支持链接和更多的点击事件。
 */

public class EllipsizeClickUrlTextView extends AppCompatTextView {


    /**
     * Reassigned by updateEllipsizedText and updateEllipsizedTextByLayout on every pass.
     */
    private boolean ellipsized;

    /**
     * -1 means no limit. updateEllipsizedText truncates only when this is greater than 0.
     */
    private int maxLines = -1;

    /**
     * True while the view writes its own truncated text, so onTextChanged does not take that text
     * as new input.
     */
    private boolean updatingText;
    /**
     * Receives the truncated builder in updateEllipsizedText before it is applied to the view.
     */
    @Nullable
    private SEllipsizeTextView.EllipsizeCallback callBack;
    @Nullable
    private ClickUrlEllipsizeListener ellipsizeListener;

    /**
     * Set by onTextChanged and setCollapsedLines; onDraw runs one truncation pass while it is set,
     * and that pass clears it.
     */
    private boolean needsUpdate;
    /**
     * Last text set from outside; every truncation pass starts from it rather than from the
     * shortened text on screen.
     */
    private CharSequence pendingText;

    /**
     * 更多。
     */
    private String moreText = "";
    @Nullable
    private ClickableTextListener clickListener;

    @Nullable
    private ClickableTextListener moreClickListener;
    /**
     * When true, the next result goes through setContent, which adds URL spans and clears this
     * flag; setCollapsedLines sets it again.
     */
    private boolean useContent = true;

    /**
     * Selects the pass that reads the ellipsis already applied by the TextView layout instead of
     * measuring lines itself.
     */
    private boolean needMaxLines;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public EllipsizeClickUrlTextView(Context context) {
        super(context);
    }

    private int measureWidth(CharSequence s) {
        Paint p = getPaint();
        return (int) p.measureText(s, 0, s.length());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public EllipsizeClickUrlTextView(Context context,
                                                                                AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public EllipsizeClickUrlTextView(Context context,
                                                                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);

        moreText = a.getString(R.styleable.ExpandableTextView_rmtMoreText);
        a.recycle();
    }

    private void updateEllipsizedText(CharSequence fullText) {
        CharSequence updatedText = new SpannableStringBuilder(fullText);
        CharSequence ellipsisText = "…";
        Layout layout = getLayout();
        if (layout == null) {
            // Before the first layout exists, lines are measured with a layout built for the
            // content width, which is the view width minus horizontal padding.
            layout = new StaticLayout(fullText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
        int lineCount = layout.getLineCount();
        ellipsized = false;
        if ((maxLines > 0) && (lineCount > maxLines)) {
            int firstOrderLine = maxLines - 1;
            ellipsized = true;

            int lineStart = layout.getLineStart(firstOrderLine);
            int lineEnd = layout.getLineEnd(firstOrderLine);
            lineEnd = lineEnd > fullText.length() ? fullText.length() : lineEnd;

            // Width reserved at the line end for the ellipsis, two spaces and the more label.
            int googoWidth = measureWidth(ellipsisText + "  " + moreText);

            CharSequence lastLineText = fullText.subSequence(lineStart, lineEnd);
            lastLineText = StringUtils2.removeInvalidFlags(lastLineText.toString());

            // Shortens the cleaned last line to fit the view width minus that reserve; its length,
            // added to lineStart, gives the cut point in fullText.
            CharSequence textAfterRemoveInvalidFlag = TextUtils.ellipsize(
                    lastLineText, getPaint(), getWidth() - googoWidth,
                    TextUtils.TruncateAt.END);
            if (StringUtils2.isEmpty(moreText)) {
                updatedText = new SpannableStringBuilder(fullText.subSequence(0, lineStart + textAfterRemoveInvalidFlag.length()));
                ((SpannableStringBuilder) updatedText).append(ellipsisText);
            } else {
                updatedText = new SpannableStringBuilder(fullText.subSequence(0, lineStart + textAfterRemoveInvalidFlag.length()));
                ((SpannableStringBuilder) updatedText).append(ellipsisText).append(" ").append(moreText);
                // The link span covers the last two characters of the result, which is the whole
                // label only when moreText is two characters long.
                TextLinkSpan textLinkSpan = new TextLinkSpan(moreText, moreClickListener);
                textLinkSpan.setColorResource(R.color.blue_deep);
                ((SpannableStringBuilder) updatedText).setSpan(textLinkSpan, ((SpannableStringBuilder) updatedText).length() - 2, ((SpannableStringBuilder) updatedText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (callBack != null) {
                callBack.onTextEllipsized((SpannableStringBuilder) updatedText);
            }

        }

        // Compared as plain strings, so a result that differs only in spans is not set again.
        if (!updatedText.toString().equals(getText().toString())) {
            updatingText = true;
            try {
                if (useContent) {
                    setContent((SpannableStringBuilder) updatedText);
                } else {
                    setText(updatedText);
                }
            } finally {
                updatingText = false;
            }
        }
        needsUpdate = false;
        if (ellipsizeListener != null) {
            ellipsizeListener.onEllipsize(this, ellipsized);
        }
        if (useContent) {
            // Reached with useContent still true in two cases: either no click listener is set and
            // setContent returns at once, or the text was unchanged above and setContent now
            // applies link spans to it.
            setContent((SpannableStringBuilder) updatedText);
        }


    }

    private void updateEllipsizedTextByLayout(CharSequence fullText) {
        CharSequence updatedText = new SpannableStringBuilder(fullText);
        CharSequence ellipsisText = "…";
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            // Caps the count at maxLines; with maxLines -1 this gives -1, so no truncation is done
            // and ellipsized keeps its previous value.
            lineCount = lineCount > maxLines ? maxLines : lineCount;
            if (lineCount > 0) {
                int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                ellipsized = ellipsisCount > 0;
                if (ellipsized) {
                    int ellipsisStart = layout.getEllipsisStart(lineCount - 1);
                    // getEllipsisStart is an offset within the line, so the line start is added: a
                    // line starting at 40 with its ellipsis at 12 keeps the first 52 characters.
                    int end = ellipsisStart + layout.getLineStart(lineCount - 1);
                    end = end > updatedText.length() ? updatedText.length() : end;
                    updatedText = new SpannableStringBuilder(updatedText.subSequence(0, end));
                    ((SpannableStringBuilder) updatedText).append(ellipsisText);
                }
            }
        }

        if (!updatedText.toString().equals(getText().toString())) {
            updatingText = true;
            try {
                if (useContent) {
                    setContent((SpannableStringBuilder) updatedText);
                } else {
                    setText(updatedText);
                }
            } finally {
                updatingText = false;
            }
        }
        needsUpdate = false;
        if (ellipsizeListener != null) {
            ellipsizeListener.onEllipsize(this, ellipsized);
        }
        if (useContent) {
            setContent((SpannableStringBuilder) updatedText);
        }
    }


    /***
     * 设置收起的显示行数。
     * @param maxLines 极其显示行数 {@code -1} 为不限制。
     */
    public void setCollapsedLines(int maxLines) {
        // Only flags the pass; it runs at the next onDraw.
        needsUpdate = true;
        useContent = true;
        this.maxLines = maxLines;
        setMovementMethod(null);
    }

    @Override protected void onDraw(Canvas canvas) {
        // Truncation waits for drawing so that the view width and layout are known; the chosen
        // pass may set new text before the frame is drawn.
        if (needsUpdate) {
            if (needMaxLines) {
                updateEllipsizedTextByLayout(pendingText);
            } else {
                updateEllipsizedText(pendingText);
            }
        }
        super.onDraw(canvas);
    }

    @Override protected void onTextChanged(CharSequence text, int start, int before,
                                           int after) {
        super.onTextChanged(text, start, before, after);
        if (!updatingText) {
            pendingText = text;
            needsUpdate = true;
        }
    }

    public void setCallBack(SEllipsizeTextView.EllipsizeCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * 点击事件。
     *
     * @param listener 点击事件。
     */
    public void setClickListener(@Nullable ClickableTextListener listener) {
        this.clickListener = listener;
    }

    public void setContent(SpannableStringBuilder spannable) {
        // Without a click listener nothing is applied, and useContent stays true.
        if (clickListener == null) {
            return;
        }

        setMovementMethod(LinkMovementMethod.getInstance());
        String regex = "(((http|https)://)|((?<!((http|https)://))www\\.)).*?(?=(&nbsp;|\\s|　|<br />|$|[<>]|、|\\uff08|[\\u4E00-\\u9FA5]))";
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(spannable);

        //查找匹配
        while (matcher.find()) {
            if (matcher.end() > spannable.length()) {
                continue;
            }
            String substring = matcher.group();
            // Spans are added to the passed builder itself, one link per match carrying the
            // matched URL.
            spannable.setSpan(new TextLinkSpan(substring, clickListener), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Later passes apply their result with plain setText.
        useContent = false;
        setText(spannable);
        updatingText = false;
    }

    public void setMoreClickListener(@Nullable ClickableTextListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setNeedMaxLines(boolean needMaxLines) {
        this.needMaxLines = needMaxLines;
    }

    public void setOnEllipsizeListener(@Nullable ClickUrlEllipsizeListener listener) {
        this.ellipsizeListener = listener;
    }

    public interface ClickUrlEllipsizeListener {

        /**
         * 省略回调。
         *
         * @param view      发生省略的控件。
         * @param ellipsize 是否发生了省略。
         */
        void onEllipsize(EllipsizeClickUrlTextView view, boolean ellipsize);
    }

}
