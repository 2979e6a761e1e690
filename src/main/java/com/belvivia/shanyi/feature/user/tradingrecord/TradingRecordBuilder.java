/*
 * Turns one page of trading records into list rows and puts a divider line before every record, so
 * n records give 2n rows.
 */
package com.belvivia.shanyi.feature.user.tradingrecord;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.tradingrecord.item.TradingRecord;
import com.belvivia.shanyi.feature.user.tradingrecord.item.TradingRecordItem;

import java.util.List;

public class TradingRecordBuilder extends CollectionModel<PagedList<TradingRecord>> {
    private List<TradingRecord> records;

    @Override
    protected void bindData(PagedList<TradingRecord> data, List<CollectionItem> items) {
        records = data.getList();
        for (int i = 0; i < records.size(); i++) {
            items.add(DividerItemModel.LINE_RIGHT_STROKE);
            items.add(new TradingRecordItem(records.get(i)));
        }
    }

}
