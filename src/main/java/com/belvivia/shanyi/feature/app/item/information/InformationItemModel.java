/*
 * Wraps the IndexItem list behind one news row. InformationItemPresenter reads entries 0, 1 and 2
 * directly, so the list must be non-null and hold at least three entries before binding.
 */
package com.belvivia.shanyi.feature.app.item.information;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

import java.util.ArrayList;

/**
 * 资讯列表项
 */
public class InformationItemModel extends LinkedItem {

    private ArrayList<IndexHomeData.IndexItem> items;

    public InformationItemModel() {
        setLayoutId(R.layout.app_item_chaka_information);
    }

    public ArrayList<IndexHomeData.IndexItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<IndexHomeData.IndexItem> items) {
        this.items = items;
    }
}
