/*
 * Loads the managed circles page by page through CollectionLoader and reloads everything on a
 * circle status event. It also opens topicDetail actions as URLs through the router.
 */
package com.belvivia.shanyi.feature.circle.mycircle.manage;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleStatus;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

public class CircleTagManagePresenter extends CollectionPresenter<CircleTagManageContract.View2,
        CircleTagManageItemBuilder, PageView> implements CircleTagManageContract.Presenter {


    @Override
    protected void loadPage(int page) {
        // Unlike the follow list, no user id is passed; the service call takes only the page
        // number.
        AppServices.getCircleService().getManagedCircles(page).subscribe(new CollectionLoader<>(this));
    }

    public void onEvent(CircleCircleStatus event) {
        // A status change can change which circles are managed, so every page is fetched again.
        reloadAll();
    }

    public void onEvent(ActionEvent event) {
        // Null actions are skipped, and only actions that start with the bare topicDetail URL are
        // routed; other actions are ignored here.
        if (event.getAction() != null && event.getAction()
                .startsWith(new UrlBuilder("topicDetail").toString())) {
            getRouter().openUrl(event.getAction());
        }
    }
}
