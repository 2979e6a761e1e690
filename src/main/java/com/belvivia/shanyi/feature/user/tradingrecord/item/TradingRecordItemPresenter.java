package com.belvivia.shanyi.feature.user.tradingrecord.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class TradingRecordItemPresenter extends ItemPresenter<TradingRecordItemContract.View2, TradingRecordItem, PageView> implements TradingRecordItemContract.Presenter {

    @Override
    protected void onNormalState() {
        TradingRecord data5 = getModel().getTradingRecord();
        getView().showCardName(data5.getName());
        getView().showAmount(data5.getAmount() + "");
        getView().showTime(data5.getTime());
    }
}
