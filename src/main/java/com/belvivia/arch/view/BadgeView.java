/*
 * Draws a notification badge as a TextView whose GradientDrawable background is reshaped by size.
 * Measurement picks a dot or a pill, and onSizeChanged sets the corner radius to half the shorter
 * side, which makes either shape fully round. The color comes from XML attributes at construction
 * or later from setBadgeColor, and both write to the same shared drawable.
 */
package com.belvivia.arch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.R;
import com.belvivia.arch.util.DimenUtils;

/**
 * 红点 / 数字角标：文字为空时画一个小圆点，有文字时画圆角胶囊（至少为正圆）并居中显示白色文字。
 * XML 属性（R.styleable.BadgeView）：badgeColor 角标底色（默认红色）、badgeDotSize 圆点直径。
 */
public class BadgeView extends AppCompatTextView {

    private static final int DEFAULT_COLOR = 0xFFFF3B30;

    /**
     * Kept as a field so that setBadgeColor and onSizeChanged change the same drawable that
     * setBackground installed.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int dotSize;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = DEFAULT_COLOR;
        dotSize = DimenUtils.dp2px(8);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
            color = a.getColor(R.styleable.BadgeView_badgeColor, DEFAULT_COLOR);
            dotSize = a.getDimensionPixelSize(R.styleable.BadgeView_badgeDotSize, dotSize);
            a.recycle();
        }
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(color);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine(true);
        setIncludeFontPadding(false);
        int horizontal = DimenUtils.dp2px(4);
        setPadding(horizontal, 0, horizontal, 0);
    }

    public void setBadgeColor(int color) {
        background.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty text ignores the measure specs entirely and reports a dotSize square, which the
        // corner radius then turns into a circle.
        if (TextUtils.isEmpty(getText())) {
            setMeasuredDimension(dotSize, dotSize);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Enforces a 16dp minimum height and a width no smaller than the height, so a single digit
        // gives a circle and longer text gives a pill. For example, if dp2px(16) returns 48, a
        // measured 30 by 40 becomes 48 by 48.
        int height = Math.max(getMeasuredHeight(), DimenUtils.dp2px(16));
        int width = Math.max(getMeasuredWidth(), height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side rounds the ends completely: a 48 by 48 badge gets radius 24 and
        // becomes a circle, and a 90 by 48 badge becomes a pill.
        background.setCornerRadius(Math.min(w, h) / 2f);
    }
}
