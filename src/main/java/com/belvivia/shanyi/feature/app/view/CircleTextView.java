/*
 * Draws a filled circle with centered text, on one line for short content and two lines for longer
 * content. onSizeChanged records the view's bounds, and onDraw uses them for the circle. Text is
 * placed from the font metrics of a 14sp size. One Paint serves both the circle and the text, so
 * onDraw sets its color before each. Content is fixed through the two-argument constructor, and
 * the class has no setter for it.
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
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;

public class CircleTextView extends View {

    @ColorInt
    private int backgroundColor = ResourceHelper.getColor(R.color.white), textColor = ResourceHelper.getColor(R.color.font_black);

    /**
     * Zero-sized until onSizeChanged sets it to the view's full size. The radius is half the
     * width, so a view wider than it is tall draws a circle that reaches past its top and bottom.
     */
    RectF bounds = new RectF(0,0,0,0);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Style.FILL);
            setColor(Color.BLUE);

        }
    };
    private String content;

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, String content) {
        super(context);
        this.content = content;
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public String getContent() {
        return content;
    }

    Paint.FontMetrics fontMetrics;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
        if (!StringUtils2.isEmpty(content)) {
            // Created once and refilled on each draw, so onDraw does not allocate a new metrics
            // object every frame.
            if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetrics();
            }
            // 文字垂直居中时基线的偏移量
            paint.setColor(textColor);
            paint.setTextSize(DimenUtils.sp2px(14));
            paint.getFontMetrics(fontMetrics);
            // ascent is negative, so this is the middle of the glyph box relative to the baseline.
            // For example, ascent -13 and descent 3 give -5, and the single-line baseline at h/2 +
            // 5 centers the text vertically.
            float halfLine = (fontMetrics.descent + fontMetrics.ascent) / 2;
            paint.setTextAlign(Paint.Align.CENTER);
            // Content longer than three characters splits after the second character. With the
            // metrics above, "ABCD" draws "AB" with its baseline at h/2 + 0.5 and "CD" at h/2 +
            // 16.5, about one line lower.
            if (content.length() > 3) {

                String line1=content.substring(0,2);
                float halfLine1=getWidth() / 2;
                float halfLine2=getHeight() / 2 +halfLine/2+3;
                canvas.drawText(line1, halfLine1, halfLine2, paint);

                String line2=content.substring(2);
                float halfLine3=getWidth() / 2;
                float halfLine4=getHeight() / 2 -(fontMetrics.ascent-fontMetrics.descent+halfLine/2+2);
                canvas.drawText(line2, halfLine3, halfLine4, paint);
            } else {
                canvas.drawText(content, getWidth() / 2, getHeight() / 2 - halfLine, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds= new RectF(0,0,getWidth(),getHeight());

    }


    /**
     * 设置字体的背景色
     */
    public void setColor(@ColorInt int color) {
        // Zero, which is fully transparent black as a ColorInt, is ignored and keeps the current
        // color. The paint color set here lasts only until onDraw sets it again.
        if (color == 0) {
            return;
        }
        this.backgroundColor = color;
        paint.setColor(color);
    }

    /**
     * 设置字体的颜色
     */
    public void setTextColor(@ColorInt int color) {
        // Zero is ignored here too, so the existing text color stays.
        if (color == 0) {
            return;
        }
        this.textColor = color;
        paint.setColor(backgroundColor);
    }
}
