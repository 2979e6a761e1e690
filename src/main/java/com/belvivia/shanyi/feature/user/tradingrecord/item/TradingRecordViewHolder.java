/*
 * Row view for one trading record. onCreateView looks up the title, time and amount text views,
 * and the three show methods called by the item presenter write into them, so onCreateView must
 * run before any show call.
 */
package com.belvivia.shanyi.feature.user.tradingrecord.item;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;

public class TradingRecordViewHolder extends AbstractViewHolder<TradingRecordItemContract.Presenter> implements TradingRecordItemContract.View2 {
    private TextView titleView;
    private TextView timeView;
    private TextView moneyView;

    public TradingRecordViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showAmount(String content) {
        // The amount gets the fullwidth currency sign U+FFE5 in front, so "30" shows as "￥30".
        moneyView.setText(String.format("\uffe5%s", content));
    }

    @Override
    protected void onCreateView() {
        titleView = findView(R.id.trading_record_item_title);
        timeView = findView(R.id.trading_record_item_time);
        moneyView = findView(R.id.trading_record_item_money);
    }

    @Override
    public void showTime(String content) {
        // Formatting with %s shows a null value as the text "null".
        timeView.setText(String.format("%s", content));
    }

    @Override
    public void showCardName(String content) {
        titleView.setText(String.format("%s", content));
    }
}
