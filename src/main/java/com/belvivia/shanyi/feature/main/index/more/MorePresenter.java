/*
 * Loads pages of games for the more list, choosing the service call from the values held in
 * MoreModel. It opens search when a CloseEvent arrives.
 */
package com.belvivia.shanyi.feature.main.index.more;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class MorePresenter extends CollectionPresenter<MoreContract.View2, MoreModel, PageView> implements MoreContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // A sort order of -999 switches to fetchGameDetail, which takes only the page, so tag and
        // filter are ignored.
        if (getModel().getSortOrder() == -999) {
            AppServices.getGameService().fetchGameDetail(page).subscribe(new CollectionLoader<>(this));
        } else {
            AppServices.getGameService().fetchGamesByRank(page, getModel().getTagId(), getModel().getSortOrder(), getModel().getFilterType()).subscribe(new CollectionLoader<>(this));
        }
    }
    @Override
    protected void onRender() {
        super.onRender();
        // Until this runs, the model's query fields hold their default of zero.
        getModel().loadArguments();
    }
    public void onEvent(CloseEvent event) {
        getRouter().openSearch();
    }
}
