/*
 * Lays out text at a given width with a TextView's paint, line spacing and font padding. Callers
 * use the result to count lines and find where each line ends, so it matches how the view itself
 * would break the text.
 */
package com.belvivia.arch.widget.text;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * 按 TextView 的画笔、行距与 includeFontPadding 排版一段文字（量行数、截断用）；
 * {@link ExpandableTextView}、{@link MiddleEllipsizeTextView}、{@link SEllipsizeTextView} 共用。
 */
final class TextLayouts {

    private TextLayouts() {
    }

    static StaticLayout build(TextView view, CharSequence text, int width) {
        // From API 23 the Builder is used; older versions use the constructor. The two take
        // spacing in opposite order: the Builder takes extra then multiplier, the constructor
        // multiplier then extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
                    .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                    .setIncludePad(view.getIncludeFontPadding())
                    .build();
        }
        return new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
    }
}
