/*
 * Loads the honors list page by page from the account service; each page's result is handed to a
 * CollectionLoader bound to this presenter, whose model type is HonorsPageItemBuilder.
 */
package com.belvivia.shanyi.feature.user.myhonor.honorfragment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

/**
 * 我的称号页
 */
public class HonorsPagePresenter extends CollectionPresenter<HonorsPageContract.View2,
        HonorsPageItemBuilder, PageView> implements HonorsPageContract.Presenter {

    {
        getModel().setEventEnabled(true);
        getModel().setMoreText(R.color.white);
    }

    @Override
    protected void loadPage(int page) {
        // A new loader is created for every page request.
        AppServices.getAccountService()
                .getHonorPage(page)
                .subscribe(new CollectionLoader<>(this));
    }

}
