/*
 * Styles a span of text in the R.color.primary color, fetched through ResourceHelper on every
 * draw, and turns off underlining.
 */
package com.belvivia.arch.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belvivia.arch.R;

public class PrimaryLinkSpan extends ClickableSpan {

    public PrimaryLinkSpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = ResourceHelper.getColor(R.color.primary);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }

}
