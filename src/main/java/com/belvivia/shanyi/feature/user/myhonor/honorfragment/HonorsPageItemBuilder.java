/*
 * Turns each loaded page of GameHonor records into list rows for the honors page.
 */
package com.belvivia.shanyi.feature.user.myhonor.honorfragment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.myhonor.honor.HonorItem;

import java.util.List;

/**
 * 称号
 */
public class HonorsPageItemBuilder extends CollectionModel<PagedList<GameHonor>> {

    @Override
    protected void bindData(PagedList<GameHonor> result, List<CollectionItem> items) {
        // Each honor becomes one HonorItem, appended in the order of the page list; HonorItem
        // computes its progress at construction.
        for (GameHonor honor : result.getList()) {
            items.add(new HonorItem(honor));
        }
    }

}
