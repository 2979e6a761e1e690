/*
 * List entry that holds one TradingRecord and uses the row layout that TradingRecordItemType
 * registers a view type for.
 */
package com.belvivia.shanyi.feature.user.tradingrecord.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class TradingRecordItem extends LinkedItem {

    private TradingRecord tradingRecord;

    public TradingRecordItem(TradingRecord tradingRecord) {
        setLayoutId(R.layout.app_item_trading_record);
        this.tradingRecord = tradingRecord;
    }

    public TradingRecord getTradingRecord() {
        return this.tradingRecord;
    }

}
