/*
 * Removes every code point that StringUtils2.isEmoji accepts from inserted text and keeps
 * everything else.
 */
package com.belvivia.arch.widget.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.belvivia.arch.util.StringUtils2;

/**
 * 输入过滤：去掉 emoji 表情（补充平面字符、常见符号区、变体选择符与连接符），其余字符（含空格、换行）保留。
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null || start >= end) {
            return null;
        }
        // Created only at the first emoji, seeded with the characters before it. "ab😀c" therefore
        // gives "abc". When nothing is removed, null is returned and the input is accepted
        // unchanged. A filtered result is a plain String, so the spans of the source are lost.
        StringBuilder sb = null;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (StringUtils2.isEmoji(cp)) {
                if (sb == null) {
                    sb = new StringBuilder(end - start);
                    sb.append(source, start, i);
                }
            } else if (sb != null) {
                sb.appendCodePoint(cp);
            }
            i += len;
        }
        return sb == null ? null : sb.toString();
    }
}
