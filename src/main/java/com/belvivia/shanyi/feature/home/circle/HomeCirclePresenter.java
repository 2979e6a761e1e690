/*
 * Loads a user's followed tags page by page into the collection list. It reloads on tag status
 * changes and when the home page posts a UserChangedEvent for the same user.
 */
package com.belvivia.shanyi.feature.home.circle;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleStatus;
import com.belvivia.shanyi.feature.home.UserChangedEvent;
import com.belvivia.shanyi.route.PageView;

public class HomeCirclePresenter extends CollectionPresenter<HomeCircleContract.View2, HomeCircleModel, PageView> implements
        HomeCircleContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // The model's uid string must be a decimal integer, since it is parsed before the request.
        // Results go through CollectionLoader back to this presenter.
        AppServices.getCircleService()
                .getUserCircles(page ,Integer.parseInt(getModel().getUserId()))
                .subscribe(new CollectionLoader<>(this));
    }

    public void onEvent(CircleCircleStatus event) {
        onDataLoad();
    }

    public void onEvent(UserChangedEvent event) {
        // Reloads only when the event's id equals this list's user, so refreshes of other users'
        // pages are ignored.
        if (getModel().getUserId().equals(event.getUserId())) {
            reloadAll();
        }
    }
}
