/*
 * Fills one trading record row: when the item enters its normal state, it reads the wrapped record
 * and sends the card name, amount and time to the view as strings.
 */
package com.belvivia.shanyi.feature.user.tradingrecord.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class TradingRecordItemPresenter extends ItemPresenter<TradingRecordItemContract.View2, TradingRecordItem, PageView> implements TradingRecordItemContract.Presenter {

    @Override
    protected void onNormalState() {
        TradingRecord record = getModel().getTradingRecord();
        getView().showCardName(record.getName());
        // The int amount becomes its decimal text, so 30 is sent as "30"; the view adds the
        // currency sign.
        getView().showAmount(record.getAmount() + "");
        getView().showTime(record.getTime());
    }
}
