/*
 * View and presenter roles for one trading record row. The view takes each displayed value, card
 * name, amount and time, as a ready-made string.
 */
package com.belvivia.shanyi.feature.user.tradingrecord.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface TradingRecordItemContract {
    interface View2 extends ItemContract.ItemView {
        /**
         * 显示item数据
         */
        void showAmount(String content);

        void showTime(String content);

        void showCardName(String content);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
