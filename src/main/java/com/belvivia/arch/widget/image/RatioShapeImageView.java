/*
 * Adds a clip outline to the ratio-measured ImageView, rebuilt in a ClipShape whenever the size,
 * shape type or radius changes. updatePath clears the path and adds a circle or a rounded
 * rectangle. onDraw clips the normal image drawing to that path. An empty path leaves drawing
 * unclipped, which is what the rect type and a zero radius produce.
 */
package com.belvivia.arch.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.belvivia.arch.R;
import com.belvivia.arch.util.DimenUtils;

/**
 * 按宽高比测量（见 {@link RatioImageView}）并裁剪形状的 ImageView。
 * 形状 {@link #setType(int)}：{@link #TYPE_RECT} 不裁剪，{@link #TYPE_ROUND} 圆角矩形（半径 {@link #setRoundRadius(int)}，
 * 单位 dp），{@link #TYPE_CIRCLE} 圆形。
 * XML 属性（R.styleable.RatioShapeImageView）：shapeType（0/1/2，默认 1）、roundRadius（尺寸）。
 */
public class RatioShapeImageView extends RatioImageView {

    public static final int TYPE_RECT = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_CIRCLE = 2;

    private final ClipShape clip = new ClipShape();
    private int type = TYPE_ROUND;
    /**
     * Kept in pixels: XML supplies a dimension directly, while setRoundRadius converts from dp.
     */
    private float radiusPx;

    public RatioShapeImageView(Context context) {
        this(context, null);
    }

    public RatioShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioShapeImageView);
            // The default type is rounded, but the radius defaults to 0, so nothing is clipped
            // until a radius is given.
            type = a.getInt(R.styleable.RatioShapeImageView_shapeType, TYPE_ROUND);
            radiusPx = a.getDimension(R.styleable.RatioShapeImageView_roundRadius, 0f);
            a.recycle();
        }
    }

    /** 形状：0 矩形、1 圆角矩形、2 圆形。 */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Before the first layout the width and height are 0, so reset fails and the path
            // stays empty until onSizeChanged.
            updatePath(getWidth(), getHeight());
            invalidate();
        }
    }

    /** 圆角半径，单位 dp。 */
    public void setRoundRadius(int radiusDp) {
        float px = DimenUtils.dp2px(radiusDp);
        if (radiusPx != px) {
            radiusPx = px;
            updatePath(getWidth(), getHeight());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        if (!clip.reset(w, h)) {
            return;
        }
        if (type == TYPE_CIRCLE) {
            // The circle is centred and uses the shorter side. Example: a 200x120 view gets radius
            // 60 at (100, 60), and the areas outside it are not drawn.
            clip.path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else if (type == TYPE_ROUND && radiusPx > 0) {
            clip.path.addRoundRect(clip.rect, radiusPx, radiusPx, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = clip.begin(canvas);
        super.onDraw(canvas);
        clip.end(canvas, save);
    }
}
