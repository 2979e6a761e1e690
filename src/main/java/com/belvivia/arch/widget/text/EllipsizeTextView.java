/*
 * Truncates its text at the last line the TextView layout ellipsized, replacing the hidden part
 * with an ellipsis or, when a more label is configured, with an ellipsis and a blue label.
 * onTextChanged stores outside text in fullText and flags it. The next onDraw reads the layout's
 * ellipsis on the last visible line, sets the shortened text under the updatingText guard and
 * notifies the listener. setMaxLines feeds both this view's limit and the TextView's own, and the
 * layout reports an ellipsis only when the TextView is set to ellipsize.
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
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;

/**
 * 可省略号显示控件，根据最大行数省略，并在末尾加上更多文字。
 */
@Deprecated
public class EllipsizeTextView extends AppCompatTextView {

    /**
     * 0 after setMaxLines. When it is 1 and a pass cuts text, it becomes 2 and one more pass runs
     * on a simplified copy of the full text; while it is 2, ellipsized is no longer updated.
     */
    private int ellipsizeState = 0;

    private boolean ellipsized;

    private int maxLines;

    private boolean updatingText;

    @Nullable
    private EllipsizeListener listener;

    private boolean needsUpdate;
    private boolean needMovementMethod;
    /**
     * Last text set from outside; the shortened text the view sets itself is kept out by the
     * updatingText guard.
     */
    private CharSequence fullText;

    /**
     * 更多。
     */
    private String moreText = "";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public EllipsizeTextView(Context context) {
        super(context);
    }

    private int measureWidth(CharSequence s) {
        Paint p = getPaint();
        return (int) p.measureText(s, 0, s.length());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public EllipsizeTextView(Context context,
                                                                        AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public EllipsizeTextView(Context context,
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
        SpannableStringBuilder updatedText = new SpannableStringBuilder(fullText);
        boolean lastLineEllipsized = false;
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            // With maxLines unset (0) or -1, lineCount is not positive and truncation is skipped.
            lineCount = lineCount > maxLines ? maxLines : lineCount;
            if (lineCount > 0) {
                int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                lastLineEllipsized = ellipsisCount > 0;
                if (lastLineEllipsized) {
                    int ellipsisStart = layout.getEllipsisStart(lineCount - 1);
                    int lineStart = layout.getLineStart(lineCount - 1);
                    // Line offsets are relative, so a line starting at 40 with its ellipsis at 12
                    // puts the cut at 52.
                    int end = ellipsisStart + lineStart;
                    end = end > fullText.length() ? fullText.length() : end;

                    if (StringUtils2.isEmpty(moreText)) {
                        updatedText = new SpannableStringBuilder(fullText.subSequence(0, end));
                        updatedText.append('…');
                    } else {
                        //更多的文字长度。
                        int googoWidth = measureWidth("…好的方法" + moreText);

                        // The text from the last visible line onward is shortened to the view
                        // width minus the reserve for the ellipsis, a fixed four-character filler
                        // and the more label; its length, added to lineStart, gives the cut point.
                        CharSequence lastLineText = fullText.subSequence(lineStart, fullText.length());
                        CharSequence textAfterRemoveInvalidFlag = TextUtils.ellipsize(
                                lastLineText.toString(), getPaint(), getWidth() - googoWidth,
                                TextUtils.TruncateAt.END);
                        updatedText = new SpannableStringBuilder(fullText.subSequence(0, lineStart + textAfterRemoveInvalidFlag.length()));
                        updatedText.append('…').append(" ").append(moreText);
                        // The blue span covers only the final two characters, which is the whole
                        // label only when moreText has two characters.
                        updatedText.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.blue_deep)), updatedText.length() - 2, updatedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        if (needMovementMethod) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (!updatedText.toString().equals(getText())) {
            updatingText = true;
            try {
                setText(updatedText);
            } finally {
                updatingText = false;
            }
        }
        needsUpdate = false;
        if (ellipsizeState != 2) {
            ellipsized = lastLineEllipsized;
        }
        // In this case the outer pass does not call the listener; the nested pass calls it with
        // the ellipsized value kept from this pass.
        if (ellipsizeState == 1 && lastLineEllipsized) {
            ellipsizeState = 2;
            updateEllipsizedText(StringUtils2.simplifyText(this.fullText.toString()));
        } else {
            if (listener != null) {
                listener.onEllipsize(this, ellipsized);
            }
        }

    }

    public void clearMovementMethod() {
        setMovementMethod(null);
    }

    @Override protected void onDraw(Canvas canvas) {
        if (needsUpdate) {

            updateEllipsizedText(fullText);
        }
        super.onDraw(canvas);
    }

    @Override protected void onTextChanged(CharSequence text, int start, int before,
                                           int after) {
        super.onTextChanged(text, start, before, after);
        if (!updatingText) {
            fullText = text;
            needsUpdate = true;
        }
    }

    @Override public void setMaxLines(int maxLines) {
        // Repeating the current value starts no new pass.
        if (this.maxLines == maxLines) {
            return;
        }
        ellipsizeState = 0;
        this.maxLines = maxLines;
        needsUpdate = true;
        // Also passed to the TextView so that its layout ellipsizes at this line count.
        super.setMaxLines(maxLines);
    }

    public void setNeedMovementMethod(boolean needMovementMethod) {
        this.needMovementMethod = needMovementMethod;
    }

    public void setOnEllipsizeListener(@Nullable EllipsizeListener listener) {
        this.listener = listener;
    }

    public interface EllipsizeListener {

        /**
         * 省略回调。
         *
         * @param view      发生省略的控件。
         * @param ellipsize 是否发生了省略。
         */
        void onEllipsize(EllipsizeTextView view, boolean ellipsize);
    }

}
