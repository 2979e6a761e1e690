/*
 * Mutable model for one standalone menu entry, bound to the menu item layout. Its fields start as
 * null, 0 or false until the setters fill them, and MenuItemPresenter reads them to render the
 * entry and handle clicks.
 */
package com.belvivia.shanyi.feature.app.item.menu.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class MenuItemModel extends LinkedItem {

    private String imageUrl;

    private String title;

    /**
     * MenuItemPresenter uses this only when imageUrl is empty and the value is above 0.
     */
    private int imageRes;

    /**
     * On click, MenuItemPresenter passes this straight to the router's openUrl.
     */
    private String route;

    private boolean enabled;

    public MenuItemModel() {
        setLayoutId(R.layout.app_item_menu);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getRoute() {
        return route;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
