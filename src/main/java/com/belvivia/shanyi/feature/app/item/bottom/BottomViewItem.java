/*
 * Footer item whose layout is fixed to app_item_bottom_view; DEFAULT is a single shared instance.
 */
package com.belvivia.shanyi.feature.app.item.bottom;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;

/**
 * 集合底部视图
 */
public class BottomViewItem extends CollectionItem {

    public static final BottomViewItem DEFAULT = new BottomViewItem();

    public BottomViewItem() {
        setLayoutId(R.layout.app_item_bottom_view);
    }
}
