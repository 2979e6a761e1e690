/*
 * Model for one row of menu icons, bound to the menu group layout that MenuAdapter registers. It
 * holds the IndexIcon list by reference, with no copy.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.main.index.IndexIcon;

import java.util.List;

public class MenuGroupItem extends LinkedItem {
    private List<IndexIcon> items;

    public MenuGroupItem(List<IndexIcon> indexIcons) {
        setLayoutId(R.layout.app_view_menu_group);
        items = indexIcons;
    }

    public List<IndexIcon> getItems() {
        return items;
    }

    public void setItems(List<IndexIcon> items) {
        this.items = items;
    }

}
