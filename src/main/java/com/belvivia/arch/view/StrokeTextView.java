/*
 * Renders outlined text by running the TextView drawing twice per frame: first with the paint in
 * stroke mode and the outer color, then in fill mode with the inner color on top. Colors are
 * switched through setTextColor inside onDraw, and the drawingStroke flag suppresses the
 * invalidate calls this would otherwise trigger.
 */
package com.belvivia.arch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;
import com.belvivia.arch.util.DimenUtils;

/**
 * 描边文字：先用 outerColor 以描边方式画一遍文字，再用 innerColor 填充画一遍。
 * XML 属性（R.styleable.StrokeTextView）：outerColor、innerColor、strokeTextWidth。
 */
public class StrokeTextView extends AppCompatTextView {

    private int outerColor;
    private int innerColor;
    private float strokeWidth;
    /**
     * True only while onDraw changes the text color itself; read by invalidate.
     */
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts from the color set by the style or by textColor, so without innerColor the fill
        // keeps the normal text color.
        innerColor = getCurrentTextColor();
        outerColor = 0;
        strokeWidth = DimenUtils.dp2px(2);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, outerColor);
            innerColor = a.getColor(R.styleable.StrokeTextView_innerColor, innerColor);
            strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeTextWidth, strokeWidth);
            a.recycle();
        }
    }

    /** 描边颜色（0 为不描边）。 */
    public void setOuterColor(int color) {
        outerColor = color;
        invalidate();
    }

    /** 文字填充颜色。 */
    public void setInnerColor(int color) {
        innerColor = color;
        invalidate();
    }

    @Override
    public void invalidate() {
        // 绘制描边时修改文字颜色会触发 invalidate，忽略以免重复重绘
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // An outer color of 0 or a non-positive width skips the stroke pass and draws plain text.
        if (outerColor != 0 && strokeWidth > 0) {
            drawingStroke = true;
            setTextColor(outerColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            // The paint goes back to fill with zero width before the second pass; otherwise the
            // fill text would also be drawn as an outline.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColor(innerColor);
            drawingStroke = false;
        } else if (getCurrentTextColor() != innerColor) {
            drawingStroke = true;
            setTextColor(innerColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
