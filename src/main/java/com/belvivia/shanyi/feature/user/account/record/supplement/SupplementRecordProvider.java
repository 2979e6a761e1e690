/*
 * Turns the single supplement response into list items; its constructor turns load-more off.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.more.MoreItemModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.account.record.supplement.item.SupplementItemModel;

import java.util.List;

public class SupplementRecordProvider extends CollectionModel<PagedList<SupplementRecordEntry>> {

    public SupplementRecordProvider() {
        setLoadMoreEnabled(false);
    }

    @Override
    protected void bindData(PagedList<SupplementRecordEntry> data, List<CollectionItem> items) {
        // Each item gets its zero-based index, so two entries become items 0 and 1, followed by a
        // more item.
        for (int i = 0; i < data.getList().size(); i++) {
            items.add(new SupplementItemModel(i, data.getList().get(i)));
        }
        // The more item is added only for a non-empty list, so an empty response leaves the items
        // empty.
        if (data.getList().size()>0){
            items.add(new MoreItemModel());
        }
    }
}
