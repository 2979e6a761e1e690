/*
 * Text view that shows originalText cut to collapsedLines with an end ellipsis. Once the full text
 * proves longer than that, a click toggles between collapsed and full. setResText stores the text,
 * resets the display and posts a measurement to run later, because the width is known only after
 * layout. setUrlClickContent then marks the view expandable and installs an ExpandClickListener.
 * toggle flips the expanded flag, the line limit and the shown text, then notifies the listener.
 * Subclasses can override setUrlClickContent, setContentText and getExpandedText to decorate the
 * text.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;

/**
 * 可折叠文字：超过 collapsedLines 行时收起（末尾省略号），点击在展开 / 收起之间切换。
 *
 * <ul>
 *   <li>{@link #setResMaxLines(int)}：收起时显示的行数；</li>
 *   <li>{@link #setResText(CharSequence)}：设置原文并按当前状态排版；</li>
 *   <li>{@link #setNeedReset(boolean)}：设置新文字时是否回到收起状态（默认是）；</li>
 *   <li>{@link #setNoWarp(boolean)}：true 时不折叠，始终完整显示；</li>
 *   <li>{@link OnExpandChangeListener}：展开状态变化时回调。</li>
 * </ul>
 * XML 属性（R.styleable.ExpandableTextView）：rmtMaxLines 收起行数。
 */
public class ExpandableTextView extends AppCompatTextView {

    /** 展开状态变化回调。 */
    public interface OnExpandChangeListener {
        /**
         * @param view     本控件
         * @param expanded 变化后是否为展开状态
         */
        void onExpandChange(ExpandableTextView view, boolean expanded);
    }

    private static final int DEFAULT_COLLAPSED_LINES = 3;

    /** 原文。 */
    CharSequence originalText = "";
    /** 收起时的行数。 */
    int collapsedLines = DEFAULT_COLLAPSED_LINES;
    /** 当前是否展开。 */
    boolean expanded;
    /** 原文是否超出收起行数（可展开）。 */
    boolean expandable;
    OnExpandChangeListener expandListener;

    private boolean needReset = true;
    private boolean noWrap;
    /** 点击展开时使用的文字（由 {@link ExpandClickListener} 给出），为 null 时用 {@link #getExpandedText()}。 */
    private CharSequence pendingExpandedText;

    public ExpandableTextView(Context context) {
        super(context);
        readAttributes(context, null);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            collapsedLines = a.getInt(R.styleable.ExpandableTextView_rmtMaxLines, DEFAULT_COLLAPSED_LINES);
            a.recycle();
        }
        // Text given in XML, already set by the super constructor, becomes the original text. It
        // is not measured here, so no click toggle exists until setResText runs.
        CharSequence initial = getText();
        if (!TextUtils.isEmpty(initial)) {
            originalText = initial;
        }
    }

    /** 回到收起的初始状态：收起行数 + 末尾省略号，不可点击切换。子类构造完成后也会调用。 */
    void init() {
        expanded = false;
        expandable = false;
        // During construction noWrap is still false, so a new view always starts limited to
        // collapsedLines.
        if (!noWrap) {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setOnExpandChangeListener(OnExpandChangeListener listener) {
        this.expandListener = listener;
    }

    /** 收起时显示的行数（&gt; 0）；收起状态下立即生效。 */
    public void setResMaxLines(int lines) {
        if (lines <= 0) {
            return;
        }
        collapsedLines = lines;
        // While the view is expanded, the new count takes effect only on the next collapse.
        if (!expanded && !noWrap) {
            setMaxLines(lines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /** 设置新文字时是否回到收起状态。 */
    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    /** true：不折叠，完整显示且点击不切换。 */
    public void setNoWarp(boolean noWrap) {
        this.noWrap = noWrap;
        // Passing false only stores the flag; the line limit and the click toggle come back with
        // the next setResText.
        if (noWrap) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setOnClickListener(null);
            setClickable(false);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** 设置原文并排版；超出收起行数时可点击展开。 */
    public void setResText(CharSequence text) {
        originalText = text == null ? "" : text;
        // With needReset false, an expanded view stays expanded and shows the new text in full.
        if (needReset) {
            expanded = false;
        }
        // Clearing expandable and the click listener first means a text that fits never keeps a
        // toggle left over from an earlier, longer text.
        expandable = false;
        pendingExpandedText = null;
        setOnClickListener(null);
        setClickable(false);
        if (expanded || noWrap) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setContentText(expanded ? getExpandedText() : originalText);
        } else {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
            setContentText(originalText);
        }
        if (noWrap) {
            return;
        }
        // Measuring is posted because getWidth is 0 until the view is laid out. If the view is
        // still not laid out when the runnable runs, measureLineCount returns -1 and no toggle is
        // installed.
        post(new Runnable() {
            @Override
            public void run() {
                int lines = measureLineCount(originalText);
                if (lines >= 0) {
                    setUrlClickContent(lines);
                }
            }
        });
    }

    /** 原文在当前宽度下的总行数；尚未布局时返回 -1。 */
    private int measureLineCount(CharSequence text) {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return -1;
        }
        StaticLayout layout = TextLayouts.build(this, text, width);
        return layout.getLineCount();
    }

    /**
     * 排版后回调：原文共 preLineCount 行；超过收起行数时标记可展开并设置点击切换。子类可在此加链接等 span。
     */
    void setUrlClickContent(int preLineCount) {
        // Example: with collapsedLines 3, a 5-line text becomes expandable, while a text of
        // exactly 3 lines does not.
        if (preLineCount > collapsedLines) {
            expandable = true;
            // The listener captures getExpandedText at this moment, so a later click expands to
            // whatever decorated text a subclass returns now.
            setOnClickListener(new ExpandClickListener(getExpandedText()));
        }
    }

    /** 显示内容（不改变原文）。 */
    void setContentText(CharSequence text) {
        setText(text == null ? originalText : text);
    }

    /** 展开时显示的文字：原文。 */
    public CharSequence getExpandedText() {
        return originalText;
    }

    /** 在展开 / 收起之间切换并通知监听。 */
    void toggle() {
        if (!expanded) {
            expanded = true;
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            // A click passes its captured text through pendingExpandedText, while a direct call to
            // toggle uses getExpandedText.
            CharSequence text = pendingExpandedText != null ? pendingExpandedText : getExpandedText();
            setContentText(text);
        } else {
            expanded = false;
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
            setContentText(originalText);
        }
        // Cleared on both branches so an old text cannot carry over into a later expansion.
        pendingExpandedText = null;
        if (expandListener != null) {
            expandListener.onExpandChange(this, expanded);
        }
    }

    /** 点击切换展开状态；展开时显示构造时给出的文字。 */
    class ExpandClickListener implements View.OnClickListener {

        private final CharSequence expandedText;

        ExpandClickListener(CharSequence expandedText) {
            this.expandedText = expandedText;
        }

        @Override
        public void onClick(View v) {
            // setResText and init clear expandable, so a click after either of them does nothing.
            if (!expandable) {
                return;
            }
            if (!expanded) {
                pendingExpandedText = expandedText;
            }
            toggle();
        }
    }
}
