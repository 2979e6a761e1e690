package com.belvivia.arch.widget.text;

import android.text.style.AbsoluteSizeSpan;

/**
 * 以 dp 为单位设置字号的 Span：new TextSizeSpan(13) 即 13dp。
 */
public class TextSizeSpan extends AbsoluteSizeSpan {

    public TextSizeSpan(int sizeDp) {
        super(sizeDp, true);
    }
}
