/*
 * Loads the experience record list page by page from the account service; a CollectionLoader built
 * on this presenter receives each page, and ExperienceRecordListBuilder turns it into items.
 */
package com.belvivia.shanyi.feature.user.level.record;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class ExperienceRecordPresenter extends CollectionPresenter<ExperienceRecordContract.ExperienceRecordView, ExperienceRecordListBuilder, PageView>
        implements ExperienceRecordContract.Presenter {

    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService().getLevelRecordPage(page)
                .subscribe(new CollectionLoader<>(this));
    }
}
