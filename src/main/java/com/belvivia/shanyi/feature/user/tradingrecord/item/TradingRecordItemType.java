/*
 * Adapter for trading record rows: it registers the record row layout as a view type and creates a
 * TradingRecordViewHolder for every view it is asked to hold.
 */
package com.belvivia.shanyi.feature.user.tradingrecord.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TradingRecordItemType extends ViewTypeAdapter {
    public TradingRecordItemType() {
        registerViewType(R.layout.app_item_trading_record);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new TradingRecordViewHolder(itemView);
    }
}
