/*
 * Draws a circular progress ring: a full light grey track, with a colored arc over it that starts
 * at the top and sweeps clockwise in proportion to a percentage. onSizeChanged fits the arc bounds
 * to the view, and setProgress stores the value and schedules a redraw.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.belvivia.arch.util.DimenUtils;

public class JProgressView extends View {


    /**
     * Shared by both paints, converted from 2 dp to pixels.
     */
    float strokeWidth = DimenUtils.dpToPx(2.0F);

    /**
     * Stays zero-sized until the first onSizeChanged call.
     */
    RectF arcBounds = new RectF(0, 0, 0, 0);
    Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Paint.Style.STROKE);
            setColor(Color.BLUE);
            setStrokeWidth(strokeWidth);
        }
    };
    Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Paint.Style.STROKE);
            setStrokeWidth(strokeWidth);
            setColor(Color.LTGRAY);
        }
    };


    private float progress = 0;


    public JProgressView(Context context) {
        super(context);
    }

    public JProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // progress is read as a percentage: 25 gives 25 * 360 / 100 = 90 degrees, sweeping from
        // -90 (twelve o'clock) to three o'clock. The value is not clamped to 0..100.
        canvas.drawArc(arcBounds, -90, progress * 360 / 100, false, progressPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds are inset by half the stroke width so that the stroke is not cut off at the
        // view's edges.
        arcBounds = new RectF(
                0 + strokeWidth / 2,
                0 + strokeWidth / 2,
                w - strokeWidth / 2,
                h - strokeWidth / 2);
    }


    public void setColor(@ColorInt int color) {
        progressPaint.setColor(color);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate allows progress updates to come from threads other than the UI thread.
        postInvalidate();
    }
}
