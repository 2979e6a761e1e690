/*
 * Loads all supplement records in one request with no page number and hands the result to the base
 * presenter through a CollectionLoader. After rendering, it reveals the title row.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class SupplementRecordPresenter extends CollectionPresenter<SupplementRecordContract.View2,
        SupplementRecordProvider, PageView> implements SupplementRecordContract.Presenter {


    @Override
    protected void onDataLoad() {
        // A single call without a page number fetches the whole list.
        AppServices.getAccountService()
                .getSupplementRecords()
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // The list also holds a trailing "more" item, so more than one means real records
        if (getModel().getData().size() > 1){
            getView().showTitleLayout();
        }
    }

}
