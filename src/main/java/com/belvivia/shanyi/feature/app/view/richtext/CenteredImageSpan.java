/*
 * An image span that draws its drawable vertically centred on the text line, and reports line
 * metrics so that the line grows to fit the image. getSize runs during layout and rewrites the
 * supplied font metrics around the drawable's height. draw then places the drawable using the
 * paint's own ascent and descent. Both read the drawable's bounds, so those bounds must be set
 * before the span is measured.
 */
package com.belvivia.shanyi.feature.app.view.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The midpoint between ascent and descent is taken relative to baseline y, then half the
        // drawable height is subtracted and the result is raised 5 px. E.g. y=100, ascent=-40,
        // descent=10 gives (110+60)/2=85, and a 30 px tall drawable gets its top at 85-15-5=65.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2 - 5;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();


        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // With a 40 px font height and a 30 px drawable: centerY=10 and halfDrHeight=15, so
            // ascent=-25 and descent=5, and the line spans exactly the drawable's 30 px.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;

            int descent = halfDrHeight - centerY;

            fm.ascent = -(halfDrHeight + centerY);
            fm.descent = descent;
            fm.top = fm.ascent;
            fm.bottom = descent;
        }

        // The advance width is the right edge of the bounds, which equals the drawable width only
        // when its left bound is 0.
        return rect.right;
    }
}
