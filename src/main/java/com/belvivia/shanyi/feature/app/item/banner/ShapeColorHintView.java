/*
 * Draws the page indicator for a rollviewpager banner as a row of ImageViews with
 * rounded-rectangle backgrounds. initView builds one dot per page from the current shape, color
 * and spacing settings, then setCurrent moves the selected drawable from the previous dot to the
 * new one. Shape sizes are in dp and become pixels only when initView creates the drawables, so
 * setSelectedShape, setNormalShape and setSpaceDp take effect only if called before initView.
 * Colors are set only by the three-argument constructor; the other constructors leave both at 0.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.Util;
import com.belvivia.arch.util.DimenUtils;

public class ShapeColorHintView extends LinearLayout implements HintView {
    private ImageView[] dots;
    private int count = 0;
    private int current = 0;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    /**
     * Margin on each side of a dot, so adjacent dots are 2 × 4dp = 8dp apart by default.
     */
    private int spacePx = DimenUtils.dp2px(4.0F);
    private int normalColor;
    private int selectedColor;

    /**
     * The defaults give a 10dp square with a 5dp corner radius, which draws as a circle; keeping
     * the radius at half the size keeps the dot round.
     */
    private float selectedWidth = 10;
    private float selectedHeight = 10;
    private float selectedRadius = 5;

    private float normalWidth = 8;
    private float normalHeight = 8;
    private float normalRadius = 4;

    public ShapeColorHintView(Context context) {
        super(context);
    }

    public ShapeColorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeColorHintView(Context context, int selectedColor, int normalColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        // Reset before setCurrent(0) so that dots[this.current] indexes the new array; an old
        // index left over from a longer set would be out of range.
        current = 0;
        setOrientation(HORIZONTAL);
        // Gravity codes 0, 1 and 2 select left, center and right; any other value keeps the
        // layout's existing gravity.
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            default:
                break;
        }
        count = length;
        dots = new ImageView[length];
        // Both drawables are rebuilt from the current fields, and the single normal drawable
        // instance is set on every dot.
        selectedDrawable = createSelectedDrawable();
        normalDrawable = createNormalDrawable();

        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(spacePx, 0, spacePx, 0);
            dots[i].setLayoutParams(layoutParams);
            dots[i].setBackgroundDrawable(normalDrawable);
            addView(dots[i]);
        }
        setCurrent(0);
    }

    /**
     * 创建选中的shape
     */
    public Drawable createSelectedDrawable() {
        GradientDrawable cycleDrawable = new GradientDrawable();
        cycleDrawable.setColor(selectedColor);
        cycleDrawable.setCornerRadius(Util.dip2px(getContext(), selectedRadius));
        cycleDrawable.setSize(Util.dip2px(getContext(), selectedWidth), Util.dip2px(getContext(), selectedHeight));
        return cycleDrawable;
    }

    /**
     * 创建未选中的shape
     */
    public Drawable createNormalDrawable() {
        GradientDrawable cycleDrawable = new GradientDrawable();
        cycleDrawable.setColor(normalColor);
        cycleDrawable.setCornerRadius(Util.dip2px(getContext(), normalRadius));
        cycleDrawable.setSize(Util.dip2px(getContext(), normalWidth), Util.dip2px(getContext(), normalHeight));
        return cycleDrawable;
    }

    /**
     * 设置选中的shape参数
     */
    public void setSelectedShape(float width, float height, float radius) {
        this.selectedWidth = width;
        this.selectedHeight = height;
        this.selectedRadius = radius;
    }

    /**
     * 设置未选中的shape参数
     */
    public void setNormalShape(float width, float height, float radius) {
        this.normalWidth = width;
        this.normalHeight = height;
        this.normalRadius = radius;
    }

    @Override
    public void setCurrent(int current) {
        // Out-of-range indexes are ignored, and with count 0 every index is rejected. Example:
        // count 3, current 0, setCurrent(2) resets dot 0 to normal and marks dot 2.
        if (current < 0 || current > count - 1) return;
        dots[this.current].setBackgroundDrawable(normalDrawable);
        dots[current].setBackgroundDrawable(selectedDrawable);
        this.current = current;
    }


    public void setSpaceDp(int spaceDp) {
        this.spacePx = DimenUtils.dp2px(spaceDp);
    }
}
