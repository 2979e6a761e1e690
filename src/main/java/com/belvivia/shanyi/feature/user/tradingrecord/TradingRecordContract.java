/*
 * Declares the view and presenter roles for the trading record list; neither adds anything to the
 * collection contracts it extends.
 */
package com.belvivia.shanyi.feature.user.tradingrecord;

import com.belvivia.arch.app.collection.CollectionContract;

public interface TradingRecordContract {
    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
