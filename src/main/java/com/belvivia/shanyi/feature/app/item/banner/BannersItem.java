/*
 * List item holding the banners for one carousel row, with its layout fixed to app_item_banners
 * and mutable position, selection and title state kept alongside.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

import java.util.List;

public class BannersItem extends LinkedItem {

    private List<BannerInfo> banners;
    private int position;
    private boolean selected;
    /**
     * Starts as an empty string rather than null, so getTitle returns non-null unless setTitle is
     * passed null.
     */
    private String title = "";

    public BannersItem(List<BannerInfo> banners) {
        setLayoutId(R.layout.app_item_banners);
        this.banners = banners;
    }

    public BannerInfo getBanner(int index) {
        // Delegates to List.get, so an index outside 0..size-1 throws.
        return banners.get(index);
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
