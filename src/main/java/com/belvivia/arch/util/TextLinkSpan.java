/*
 * Draws a clickable text span in a configurable color without underline and, on click, hands the
 * stored text to a ClickableTextListener. The color starts as R.color.primary, and either setter
 * replaces it for later draws.
 */
package com.belvivia.arch.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belvivia.arch.R;
import com.belvivia.arch.widget.text.ClickableTextListener;

public class TextLinkSpan extends ClickableSpan {

    private String text;
    private ClickableTextListener listener;
    private int color = ResourceHelper.getColor(R.color.primary);

    public TextLinkSpan(String text, ClickableTextListener listener) {
        super();
        this.text = text;
        this.listener = listener;
    }

    public void setColorResource(int colorRes) {
        this.color = ResourceHelper.getColor(colorRes);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // A null listener makes the click do nothing.
            listener.onUrlClick(text);
        }
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the default link color and underline first, and the lines below override
        // both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false); //去除超链接的下划线

        try {
            ds.setColor(color);
        } catch (Exception e) {
        }
    }

}
