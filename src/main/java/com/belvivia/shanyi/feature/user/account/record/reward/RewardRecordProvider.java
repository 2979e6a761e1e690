/*
 * Turns each loaded page of reward entries into list items.
 */
package com.belvivia.shanyi.feature.user.account.record.reward;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.account.record.reward.item.RewardItemModel;

import java.util.List;

public class RewardRecordProvider extends CollectionModel<PagedList<RewardRecordEntry>> {
    @Override
    protected void bindData(PagedList<RewardRecordEntry> data, List<CollectionItem> items) {
        // Adds one RewardItemModel per entry, in response order; an empty page adds nothing, so
        // the presenter leaves the title row hidden.
        for (RewardRecordEntry entry : data.getList()) {
            items.add(new RewardItemModel(entry));
        }
    }
}
