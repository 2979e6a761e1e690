/*
 * Drives the rich-rank list. Each requested page is fetched from the information service and
 * passed back through a CollectionLoader bound to this presenter, and trackRankView logs one
 * analytics event.
 */
package com.belvivia.shanyi.feature.chart.rich;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class RichRankPresenter extends
        CollectionPresenter<RichRankContract.RichRankView, RichRankAdapter, PageView> implements
        RichRankContract.Presenter {

    {
        // Refresh is disabled for this chart, unlike the role chart, which enables it.
        getModel().setRefreshEnabled(false);
        getModel().setMoreText(R.color.stroke);
    }


    @Override
    protected void loadPage(int page) {
        AppServices.getInformationService().getRichRank(page).subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void trackRankView() {
        Analytics.trackEventWithValue("action_leaderboards_list", "type", "土豪列表");
    }
}
