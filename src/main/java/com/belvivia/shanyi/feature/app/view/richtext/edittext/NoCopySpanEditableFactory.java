/*
 * Supplies the Editable behind a text field. It attaches every NoCopySpan given to the constructor
 * across the whole text of each Editable it builds.
 */
package com.belvivia.shanyi.feature.app.view.richtext.edittext;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;

/**
 * 文件描述：均不被拷贝
 */
public class NoCopySpanEditableFactory extends Editable.Factory {
    private final NoCopySpan[] spans;

    public NoCopySpanEditableFactory(@NonNull NoCopySpan... spans) {
        this.spans = spans;
    }

    @NonNull
    @Override
    public Editable newEditable(@NonNull CharSequence source) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(source);
        for (NoCopySpan noCopySpan : spans) {
            // Inclusive at both ends, so text typed at the start or the end stays inside the span
            // and it keeps covering all the content.
            builder.setSpan(noCopySpan, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
