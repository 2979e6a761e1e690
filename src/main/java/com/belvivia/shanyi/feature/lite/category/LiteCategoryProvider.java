/*
 * Turns a fetched page of categories into collection items, one LiteCategoryItemModel per category
 * in list order.
 */
package com.belvivia.shanyi.feature.lite.category;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.lite.category.item.LiteCategoryItemModel;

import java.util.List;

/**
 * 书籍分类的数据提供者
 *
 */
public class LiteCategoryProvider extends CollectionModel<PagedList<LiteCategory>> {

    public LiteCategoryProvider() {
        setCapacity(2);
    }


    @Override
    protected void bindData(PagedList<LiteCategory> data, List<CollectionItem> items) {
        // An empty page adds no items, so the item list keeps only what it already held.
        if (data.isEmpty()) {
            return;
        }
        for (LiteCategory liteCategory : data.getList()) {

            CollectionItem categoryItemModel = new LiteCategoryItemModel(liteCategory);
            categoryItemModel.setHeight(1);
            items.add(categoryItemModel);

        }
    }
}
