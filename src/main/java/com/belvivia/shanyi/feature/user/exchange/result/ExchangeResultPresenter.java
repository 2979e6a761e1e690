package com.belvivia.shanyi.feature.user.exchange.result;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.feature.user.exchange.ExchangeResult;
import com.belvivia.shanyi.route.PageView;

public class ExchangeResultPresenter extends
        CollectionPresenter<ExchangeResultContract.ExchangeResultView, ExchangeResultModel, PageView> implements
        ExchangeResultContract.Presenter {

    /**
     * The list is built once from the intent extra, so load-more and refresh are turned off. The
     * list always holds the star row, so the empty view never shows.
     */
    public ExchangeResultPresenter() {
        getModel().setLoadMoreEnabled(false);
        getModel().setRefreshEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // The extra is read, fed through CollectionLoader and the reward dialog shown only on
        // first load. Later loads leave the list and the dialog alone.
        if (getModel().getData() == null) {
            getModel().loadResult();
            ExchangeResult result = getModel().getResult();
            new CollectionLoader<>(this).onNext(result);
            getRouter().showStarToast(result.getCount());
        }
    }
}
