/*
 * Holds one image item's data. ImageItemPresenter reads the display fields when binding and the
 * route fields when the item is tapped. The layout id set in the constructor is also forwarded to
 * the holder's image loader.
 */
package com.belvivia.shanyi.feature.app.item.image;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.Corner;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

/**
 * 图片项数据
 */
public class ImageItemModel extends LinkedItem {

    private String name;
    private int index;
    /**
     * Null hides the corner badge. Otherwise its name and color string are shown, and the color
     * must be a string Color.parseColor accepts.
     */
    private Corner corner;
    private String desc;
    private String imageUrl;
    /**
     * Values above zero are passed to ResourceHelper.getDrawable2 as a background resource. Zero
     * or a negative value gives a white background instead.
     */
    private int backgroundColor;
    /**
     * 0 makes the presenter skip setAlignment entirely. 1 passes true, and any other non-zero
     * value passes false.
     */
    private int alignment;


    private String route;
    /**
     * When non-empty, a tap opens route through openWebUrl with this parameter. When empty, route
     * goes through openUrl alone.
     */
    private String routeParam;

    public ImageItemModel() {
        // Default layout. Setting another registered layout later (e.g. the 263-ratio or
        // single-banner one) also changes the placeholder the holder shows.
        setLayoutId(R.layout.app_item_image);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCorner(Corner corner) {
        this.corner = corner;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Corner getCorner() {
        return corner;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getRoute() {
        return route;
    }

    public String getRouteParam() {
        return routeParam;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRouteParam(String routeParam) {
        this.routeParam = routeParam;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
}
