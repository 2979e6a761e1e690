/*
 * Loads the information pages of one work and, after content renders, reports the work id with the
 * current server time to the settings service.
 */
package com.belvivia.shanyi.feature.information.work;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.ServerTimeManager;

public class WorkInformationListPresenter
        extends CollectionPresenter<WorkInformationListContract.WorkInformationListView, WorkInformationListModel, PageView>
        implements WorkInformationListContract.Presenter {


    @Override
    protected void renderContent() {
        super.renderContent();
        AppServices.getSettingsService().updateRedPointInformation(getModel().getWorkId(), (int) ServerTimeManager.getInstance().getServerTime()).subscribe();
    }

    @Override
    protected void loadPage(int page) {
        // CollectionLoader hands each page back to this presenter; workId comes from
        // loadArguments, which onRender runs after super.onRender.
        AppServices.getInformationService().getInformationList(getModel().getWorkId(),page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadArguments();
    }
}
