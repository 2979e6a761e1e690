/*
 * Draws a row of page indicators for a looping banner, where callers set the count, style and
 * current page. Width depends on count and style, so setCellCount and setIndicatorStyle request
 * layout, while setCurrentPosition only invalidates because moving the selection never changes
 * total width. Drawing centres the row inside the padded area and paints each cell as a rounded
 * rectangle; the selected cell gets a brighter color and, in bar style, a longer length.
 */
package com.belvivia.arch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.arch.util.DimenUtils;

/**
 * 轮播图指示器：cellCount 个格子横向排开，当前位置高亮。
 * 样式 {@link #STYLE_DOT} 为圆点，{@link #STYLE_BAR} 为短条（当前项加长）。
 */
public class BannerIndicatorView extends View {

    public static final int STYLE_DOT = 0;
    public static final int STYLE_BAR = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int cellCount;
    private int currentPosition;
    private int indicatorStyle = STYLE_DOT;
    private int normalColor = 0x80FFFFFF;
    private int selectedColor = 0xFFFFFFFF;
    private final int cellSize = DimenUtils.dp2px(6);
    private final int cellGap = DimenUtils.dp2px(6);
    private final int barLength = DimenUtils.dp2px(14);

    public BannerIndicatorView(Context context) {
        super(context);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCellCount(int count) {
        cellCount = Math.max(0, count);
        // Resets an out-of-range selection back to the first cell, for example position 4 after
        // shrinking to 3 cells.
        if (currentPosition >= cellCount) {
            currentPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    /** 当前位置；超出格子数时按取模处理（循环轮播）。 */
    public void setCurrentPosition(int position) {
        // The double modulo keeps negative positions in range: with 5 cells, -1 maps to 4 and 7
        // maps to 2; with no cells the position is 0.
        currentPosition = cellCount > 0 ? ((position % cellCount) + cellCount) % cellCount : 0;
        invalidate();
    }

    public void setIndicatorStyle(int style) {
        indicatorStyle = style == STYLE_BAR ? STYLE_BAR : STYLE_DOT;
        requestLayout();
        invalidate();
    }

    private int selectedLength() {
        return indicatorStyle == STYLE_BAR ? barLength : cellSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every cell except the selected one takes cellSize plus a gap; with 5 cells at 6dp size
        // and gap, bar style needs 4 * 12 + 14 = 62dp and dot style needs 54dp.
        int content = cellCount <= 0 ? 0
                : (cellCount - 1) * (cellSize + cellGap) + selectedLength();
        int width = resolveSize(content + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(cellSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single cell is still measured but not drawn, so a one-page banner shows no indicator.
        if (cellCount <= 1) {
            return;
        }
        int content = (cellCount - 1) * (cellSize + cellGap) + selectedLength();
        // Any leftover width is split evenly on both sides, which centres the row when the view is
        // wider than its content.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellSize) / 2f;
        float radius = cellSize / 2f;
        for (int i = 0; i < cellCount; i++) {
            boolean selected = i == currentPosition;
            int length = selected ? selectedLength() : cellSize;
            paint.setColor(selected ? selectedColor : normalColor);
            rect.set(x, top, x + length, top + cellSize);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += length + cellGap;
        }
    }
}
