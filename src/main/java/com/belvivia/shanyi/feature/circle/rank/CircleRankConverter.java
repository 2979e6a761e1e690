/*
 * Turns one loaded page of ranking entries into collection items by wrapping each entry in a
 * CircleRankItemWrapper, keeping the order of the page's list.
 */
package com.belvivia.shanyi.feature.circle.rank;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.rank.item.CircleRankItem;
import com.belvivia.shanyi.feature.circle.rank.item.CircleRankItemWrapper;

import java.util.List;

public class CircleRankConverter extends CollectionModel<PagedList<CircleRankItem>> {

    @Override
    protected void bindData(PagedList<CircleRankItem> data, List<CollectionItem> items) {
        // An empty list adds no items, while a null list from getList would make the loop throw.
        List<CircleRankItem> list = data.getList();
        for(CircleRankItem circleRankItem : list) {
            items.add(new CircleRankItemWrapper(circleRankItem));
        }
    }
}
