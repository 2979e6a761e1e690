/*
 * Loads lite games page by page, passing the page number and an int launch type read from the
 * fragment arguments; CollectionLoader hands the results back to this presenter.
 */
package com.belvivia.shanyi.feature.lite.page.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.PageView;

public class LitePagePresenter extends CollectionPresenter<LitePageContract.View2, LitePageModel, PageView> implements LitePageContract.Presenter {

    @Override
    protected void loadPage(int page) {

        // LitePageTab stores its type under this key, and 0 is used when the argument is absent.
        int launchType = getParameters().getInt(Constants.EXTRA_UID,0);

        AppServices.getGameService().fetchLiteGameList(page, launchType).subscribe(new CollectionLoader<>(this));
    }

}
