/*
 * InputFilter that passes each inserted range through StringUtils2.filterSpecialChars and replaces
 * the range with the result whenever the result differs.
 */
package com.belvivia.arch.widget.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.belvivia.arch.util.StringUtils2;

/**
 * 输入过滤：去掉空白字符和 emoji 表情（见 {@link StringUtils2#filterSpecialChars(String)}）。
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive as an empty range and are always accepted.
        if (source == null || start >= end) {
            return null;
        }
        String input = source.subSequence(start, end).toString();
        String filtered = StringUtils2.filterSpecialChars(input);
        // null 表示原样接受
        return filtered.equals(input) ? null : filtered;
    }
}
