/*
 * Wraps one category as a linked list item. Its layout id ties it to the category row factory, and
 * the item presenter reads the category back through getCategory.
 */
package com.belvivia.shanyi.feature.lite.category.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.lite.category.LiteCategory;

public class LiteCategoryItemModel extends LinkedItem {

    private LiteCategory category;

    public LiteCategoryItemModel(LiteCategory category) {
        setLayoutId(R.layout.app_item_lite_category);
        this.category = category;
    }

    public LiteCategory getCategory() {
        return category;
    }
}
