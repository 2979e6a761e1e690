/*
 * Collection fragment that displays trading records. Its constructor registers adapters for both
 * row kinds that TradingRecordBuilder emits, record rows and dividers, and sets the message of the
 * default state.
 */
package com.belvivia.shanyi.feature.user.tradingrecord;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.tradingrecord.item.TradingRecordItemType;

public class TradingRecordFragment extends CollectionDialogFragment<TradingRecordContract.Presenter> implements TradingRecordContract.View2 {

    public TradingRecordFragment() {
        addCollectionType(TradingRecordItemType.class);
        addCollectionType(DividerAdapter.class);
        getDefaultState().setMessageRes(R.string.trading_record_empty);
    }

}
