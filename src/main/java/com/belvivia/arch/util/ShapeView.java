/*
 * Draws a vertical gradient over the whole view, from fully transparent at the top to the chosen
 * colour at the bottom. The shader depends on both the colour and the height, so it is rebuilt
 * when either changes, from setColor and from onSizeChanged.
 */
package com.belvivia.arch.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 色彩遮罩：从顶部透明渐变到底部的 color，叠在封面图下沿使其与底色融合。
 */
public class ShapeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFF000000;

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 遮罩颜色（ARGB）。 */
    public void setColor(int color) {
        this.color = color;
        // Before the first layout the height is 0, so nothing is built here and onSizeChanged
        // creates the shader later.
        updateShader(getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(h);
    }

    private void updateShader(int height) {
        if (height <= 0) {
            return;
        }
        // Keeps the RGB and zeroes the alpha, e.g. 0xFF336699 becomes 0x00336699, so the fade
        // stays in the same hue.
        int transparent = color & 0x00FFFFFF;
        paint.setShader(new LinearGradient(0, 0, 0, height, transparent, color, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
