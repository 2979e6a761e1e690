/*
 * Loads record pages for the type the view reports, through the account service, and feeds the
 * results to CollectionLoader.
 */
package com.belvivia.shanyi.feature.user.record;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

/**
 * 支付记录
 */
public class PayRecordPresenter extends CollectionPresenter<PayRecordContract.View2, PayRecordModel, PageView>
        implements PayRecordContract.Presenter {

    @Override
    protected void loadPage(int page) {
        int type = getView().getType();
        // The model's type is set before the request so that items built from this page carry the
        // same type the request used.
        getModel().setType(type);
        AppServices.getAccountService().getRecords(page, type)
                .subscribe(new CollectionLoader<>(this));
    }
}
