/*
 * Holds the data for one InfoHot row as plain get/set fields, filled by whoever builds the list.
 * The constructor's layout id matches the layout that InfoHotItemAdapter registers, which pairs
 * this model with InfoHotItemViewHolder. InfoHotItemPresenter reads the fields and pushes them to
 * that view.
 */
package com.belvivia.shanyi.feature.app.item.chaka.info;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

/**
 * 资讯单个item
 */
public class InfoHotItemModel extends LinkedItem {
    /**
     * Kept as text but parsed with Integer.valueOf on click, so it must hold a decimal integer or
     * the click throws NumberFormatException.
     */
    private String itemId;
    private String image;
    private String name;
    private String subtitle;
    private String time;
    private int browseCount;
    /**
     * The presenter shows the corner only when this text is non-empty.
     */
    private String cornerText;
    /**
     * Passed to Color.parseColor when non-empty, so it must be a colour string that method
     * accepts, such as "#FF5500", or binding throws IllegalArgumentException.
     */
    private String cornerColor;
    private int categoryId;
    private int style;

    public InfoHotItemModel() {
        setLayoutId(R.layout.app_item_chaka_info);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCornerText(String cornerText) {
        this.cornerText = cornerText;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCornerColor(String cornerColor) {
        this.cornerColor = cornerColor;
    }

    public String getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCornerText() {
        return cornerText;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public String getTime() {
        return time;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
