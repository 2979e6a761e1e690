/*
 * Draws a soft-edged, anti-aliased circle onto the highlight bitmap, centered on the target view's
 * rectangle. When blurRadius is positive, a normal BlurMaskFilter of that radius feathers the
 * edge.
 */
package com.belvivia.shanyi.feature.app.view;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.shape.BaseLightShape;
import zhy.com.highlight.HighLight;

/**
 * <pre>
 *     描述 ： 圆形的高斯模糊
 * </pre>
 */

public class BlurCircleShape extends BaseLightShape {

    /**
     * A positive blurRadius is used below as the BlurMaskFilter radius.
     */
    public BlurCircleShape() {
        super(0, 0, 50);
    }

    @Override
    public void drawShape(Bitmap bitmap, HighLight.ViewPosInfo info) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        RectF rectF = info.rectF;
        float cx = rectF.left + rectF.width() / 2;
        float cy = rectF.top + rectF.height() / 2;
        // The radius is three fifths of the longer side, computed in float math, so a 100 by 60
        // rectangle gives 100 / 5 * 3 = 60 and the circle reaches past the shorter sides.
        float cr = Math.max(rectF.width(), rectF.height()) / 5 * 3;
        canvas.drawCircle(cx, cy, cr, paint);
    }
}
