/*
 * Holds the layout and colour resource for one divider row, plus a left margin that the presenter
 * passes to the view. The static instances are shared presets that pair one of the divider layouts
 * with a transparent, white or stroke colour.
 */
package com.belvivia.shanyi.feature.app.item.divider;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;

/**
 * 颜色分割线
 */
public class DividerItemModel extends CollectionItem {

    /**
     * Colour resource id, not a resolved colour value; the view holder resolves it with
     * ResourceHelper when binding.
     */
    @ColorRes
    private int color = R.color.transparent;
    /**
     * Left inset in pixels for the line child. It stays 0 unless set, and the presenter always
     * sends 0 as the right inset.
     */
    private int lineMargin = 0;

    /**
     * Each preset is one static object shared by every list that adds it, so calling setLineMargin
     * on a preset changes it everywhere it is used.
     */
    public static final DividerItemModel TRANSPARENT = new DividerItemModel(R.color.transparent);
    public static final DividerItemModel WHITE = new DividerItemModel(R.color.white);
    public static final DividerItemModel HORIZONTAL_WHITE = new DividerItemModel(R.layout.app_item_divider_horizontal,
            R.color.white);
    public static final DividerItemModel LINE_STROKE = new DividerItemModel(R.layout.app_item_divider_line,
            R.color.stroke);

    public static final DividerItemModel LINE_RIGHT_STROKE = new DividerItemModel(R.layout.app_item_divider_line_right
            , R.color.stroke);

    public static final DividerItemModel LINE_LEFT_RIGHT_STROKE = new DividerItemModel(R.layout.app_item_divider_line_left_right
            , R.color.stroke);

    public static final DividerItemModel LINE_WHITE = new DividerItemModel(R.layout.app_item_divider_line,
            R.color.white);

    /**
     * Uses the plain divider layout, where the holder paints the whole row with the colour.
     */
    public DividerItemModel(@ColorRes int color) {
        setLayoutId(R.layout.app_item_divider);
        setLayoutId(R.layout.app_item_divider);
        this.color = color;
    }

    /**
     * @param layoutId 布局id
     * @param color    颜色
     */
    public DividerItemModel(@LayoutRes int layoutId, @ColorRes int color) {
        setLayoutId(layoutId);
        this.color = color;
    }

    @ColorRes
    public int getColor() {
        return color;
    }

    public int getLineMargin() {
        return lineMargin;
    }

    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }
}
