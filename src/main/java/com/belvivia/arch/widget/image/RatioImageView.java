/*
 * ImageView whose measured size follows a stored width:height ratio, read from XML or set through
 * setRatio, which requests a new layout. onMeasure uses the incoming width when it is known and
 * positive and derives the height from it. Otherwise it derives the width from a known height.
 * With no usable ratio, or no known side, it falls back to normal ImageView measuring.
 */
package com.belvivia.arch.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belvivia.arch.R;

/**
 * 按宽高比测量的 ImageView：宽度确定时高度 = 宽度 × heightRatio / widthRatio；
 * 宽度不确定而高度确定时反过来由高度算宽度。比例未设置（≤ 0）时按普通 ImageView 测量。
 * XML 属性（R.styleable.RatioImageView）：widthRatio、heightRatio。
 */
public class RatioImageView extends AppCompatImageView {

    private float widthRatio;
    private float heightRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes both ratios stay 0, which turns ratio measuring off until setRatio is
        // called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            widthRatio = a.getFloat(R.styleable.RatioImageView_widthRatio, 0f);
            heightRatio = a.getFloat(R.styleable.RatioImageView_heightRatio, 0f);
            a.recycle();
        }
    }

    /** 设置宽高比（如 16:9 传 16, 9）；任一 ≤ 0 时取消比例。 */
    public void setRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio <= 0 || heightRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST counts as known here, so a wrap_content width inside a bounded parent takes the
        // full width it is offered.
        if (widthMode != View.MeasureSpec.UNSPECIFIED && width > 0) {
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            // Padding is kept out of the ratio. Example: width 340 with 20 px padding on each side
            // and a 16:9 ratio gives a content width of 300 and a height of round(168.75) = 169,
            // plus the vertical padding.
            height = Math.round(contentWidth * heightRatio / widthRatio) + getPaddingTop() + getPaddingBottom();
        } else if (heightMode != View.MeasureSpec.UNSPECIFIED && height > 0) {
            int contentHeight = height - getPaddingTop() - getPaddingBottom();
            width = Math.round(contentHeight * widthRatio / heightRatio) + getPaddingLeft() + getPaddingRight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The derived side is used as computed, without being checked against its own measure
        // spec.
        setMeasuredDimension(width, height);
    }
}
