// Stand-in (not the real library): replaces Highlight's zhy.com.highlight.shape.BaseLightShape, which is not served.
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * A light shape: the area around the highlighted view that is cut out of the dark mask.
 * {@code dx}/{@code dy} widen the view's rectangle; {@code blurRadius} is for shapes that blur.
 */
public abstract class BaseLightShape implements HighLight.LightShape {

    protected float dx;
    protected float dy;
    protected float blurRadius;

    public BaseLightShape(float dx, float dy, float blurRadius) {
        this.dx = dx;
        this.dy = dy;
        this.blurRadius = blurRadius;
    }

    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        RectF rect = viewPosInfo.rectF;
        RectF grown = new RectF(rect.left - dx, rect.top - dy, rect.right + dx, rect.bottom + dy);
        HighLight.ViewPosInfo shaped = new HighLight.ViewPosInfo();
        shaped.layoutId = viewPosInfo.layoutId;
        shaped.rectF = grown;
        shaped.marginInfo = viewPosInfo.marginInfo;
        shaped.view = viewPosInfo.view;
        drawShape(bitmap, shaped);
    }

    /** Draws the (opaque) shape into the bitmap; what is drawn becomes the see-through hole. */
    protected abstract void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo);
}
