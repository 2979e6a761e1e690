/*
 * Pairs a collection view and a collection presenter for the exchange-result list. Neither adds
 * methods of its own.
 */
package com.belvivia.shanyi.feature.user.exchange.result;

import com.belvivia.arch.app.collection.CollectionContract;

public interface ExchangeResultContract {

    interface ExchangeResultView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
