/*
 * Loads trading records page by page: each requested page number goes to the account service, and
 * a CollectionLoader bound to this presenter handles the response, with TradingRecordBuilder as
 * its model type.
 */
package com.belvivia.shanyi.feature.user.tradingrecord;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class TradingRecordPresenter extends CollectionPresenter<TradingRecordContract.View2, TradingRecordBuilder, PageView> implements TradingRecordContract.Presenter {

    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService().getTradingRecords(page)
                .subscribe(new CollectionLoader<>(this));
    }
}
