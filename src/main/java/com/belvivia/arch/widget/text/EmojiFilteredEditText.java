/*
 * An edit text that always runs input through an emoji filter. It can add a length limit, a filter
 * that drops a typed space or newline, a paste that inserts cleaned clipboard text, and a switch
 * that ignores touches. setFilters replaces the whole filter array, so installFilters and
 * setMaxLength each rebuild it with the emoji filter first and keep whichever of the other two
 * filters already exists. Either of them may be called first.
 */
package com.belvivia.arch.widget.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.textfield.TextInputEditText;
import com.belvivia.arch.R;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.StringUtils2;

/**
 * 过滤空格和emoji表情的输入框
 */
public class EmojiFilteredEditText extends TextInputEditText {
    private InputFilter customFilter;

    /**
     * 是否处理粘贴事件。
     */
    private boolean dealPaste;

    private InputFilter.LengthFilter lengthFilter;

    private EmojiInputFilter emojiFilter;

    /**
     * 额外的拦截事件。
     */
    private boolean intercept;

    public EmojiFilteredEditText(Context context) {
        // Both shorter constructors pass the library's editTextStyle attribute as the default
        // style.
        this(context, null, R.attr.editTextStyle);
    }

    public EmojiFilteredEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EmojiFilteredEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiFilter = new EmojiInputFilter();
        setFilters(new InputFilter[]{emojiFilter});
    }

    /**
     * 从剪切板中获取内容，并过滤掉特殊字符。
     */
    public void pasteFromClipboard() {
        String clipText = ClipboardUtils.getClipText();

        try {
            if (!StringUtils2.isEmpty(clipText)) {
                String s = StringUtils2.filterSpecialChars(clipText);
                if (!StringUtils2.isEmpty(s)) {
                    // Inserts at the selection end without replacing a selection. The cursor moves
                    // past the inserted text, capped at the text length in case filters shortened
                    // it; inserting 4 characters at 5 puts it at 9.
                    int insertStart = getSelectionEnd();
                    getText().insert(insertStart, s);
                    setSelection(Math.min(insertStart + s.length(), getText().length()));
                }
            }
        } catch (Exception e) {

        }

    }

    public void installFilters() {
        customFilter = new InputFilter() {

            /**
             * The user is inputting one of the following:
             * - A space
             * - Return / Enter key
             */
            @Override public CharSequence filter(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space or one newline is dropped by the
                // empty return; null keeps the source, so pasted text containing spaces passes.
                if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        if (lengthFilter != null) {
            setFilters(new InputFilter[]{emojiFilter, lengthFilter, customFilter});
        } else {
            setFilters(new InputFilter[]{emojiFilter, customFilter});
        }

    }

    @Override public boolean onTextContextMenuItem(int id) {
        // Returning true stops the system paste, so only the cleaned clipboard text is inserted.
        if (dealPaste && id == android.R.id.paste) {
            pasteFromClipboard();
            return true;
        }

        return super.onTextContextMenuItem(id);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // While intercept is set, touches skip the edit text's own handling and are reported as
        // not handled.
        return intercept ? false : super.onTouchEvent(event);
    }

    public void setDealPaste(boolean dealPaste) {
        this.dealPaste = dealPaste;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setMaxLength(int maxLength) {
        lengthFilter = new InputFilter.LengthFilter(maxLength);
        if (customFilter != null) {
            setFilters(new InputFilter[]{emojiFilter, lengthFilter, customFilter});
        } else {
            setFilters(new InputFilter[]{emojiFilter, lengthFilter});
        }
    }

}
