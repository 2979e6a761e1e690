/*
 * ImageView clipped to a rounded rectangle whose four corners each take their own x and y radius.
 * The eight radii are kept in pixels in radiiPx, filled either from one XML dimension or from
 * setRids in dp. updatePath rebuilds the ClipShape path from them on each size change and each
 * setRids call, and onDraw clips the image drawing to that path.
 */
package com.belvivia.arch.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belvivia.arch.R;
import com.belvivia.arch.util.DimenUtils;

/**
 * 四个角分别设置圆角的 ImageView。{@link #setRids(float[])} 传 8 个值（dp），依次为
 * 左上、右上、右下、左下各自的 x、y 半径，如 {20, 20, 0, 0, 0, 0, 0, 0} 只圆左上角。
 * XML 属性（R.styleable.SemicircleImageView）：semicircleRadius（尺寸，四角相同）。
 */
public class SemicircleImageView extends AppCompatImageView {

    private final ClipShape clip = new ClipShape();
    /**
     * The order matches Path.addRoundRect: top-left, top-right, bottom-right, bottom-left, each as
     * x then y.
     */
    private final float[] radiiPx = new float[8];

    public SemicircleImageView(Context context) {
        this(context, null);
    }

    public SemicircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleImageView);
            float radius = a.getDimension(R.styleable.SemicircleImageView_semicircleRadius, 0f);
            a.recycle();
            for (int i = 0; i < radiiPx.length; i++) {
                radiiPx[i] = radius;
            }
        }
    }

    /** 8 个角半径（dp）：左上 x/y、右上 x/y、右下 x/y、左下 x/y；长度不足的部分按 0。 */
    public void setRids(float[] radiiDp) {
        for (int i = 0; i < radiiPx.length; i++) {
            // Missing entries, or a null array, become 0, so {20, 20} rounds only the top-left
            // corner.
            radiiPx[i] = radiiDp != null && i < radiiDp.length ? DimenUtils.dp2px(radiiDp[i]) : 0f;
        }
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        // Even with all radii 0 a plain rectangle path is added, so clipping still runs, to the
        // view bounds.
        if (clip.reset(w, h)) {
            clip.path.addRoundRect(clip.rect, radiiPx, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = clip.begin(canvas);
        super.onDraw(canvas);
        clip.end(canvas, save);
    }
}
