/*
 * Loads one weekday's games page by page. The weekday is read from the view, and each response
 * goes through a CollectionLoader back to this presenter. It starts a load only when the page has
 * no rows yet.
 */
package com.belvivia.shanyi.feature.game.calendar.page;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class CalendarPagePresenter extends CollectionPresenter<CalendarPageContract.CalendarPageView, CalendarPageData, PageView> implements
        CalendarPageContract.Presenter {


    public CalendarPagePresenter() {
        getModel().setMoreText(com.belvivia.shanyi.R.color.stroke);
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getGameService().fetchGamesByCatalog(getView().getWeekday(), page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onViewBound(boolean isTransforming, boolean isRestore, boolean hasSavedState) {
        // Runs after super, then copies the weekday into the model. An empty or null row list
        // triggers the first load; a page that already holds rows is not fetched again.
        super.onViewBound(isTransforming, isRestore, hasSavedState);
        getModel().setWeekday(getView().getWeekday());
        List<CollectionItem> data = getModel().getData();
        if (data == null || data.size() == 0) {
            onDataLoad();
        }
    }
}
