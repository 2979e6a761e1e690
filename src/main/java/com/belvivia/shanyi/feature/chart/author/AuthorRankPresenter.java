/*
 * Loads the author ranking page by page from the information service and feeds each response
 * through a CollectionLoader into the AuthorRankAdapter model. It also sends an analytics event
 * for the author list.
 */
package com.belvivia.shanyi.feature.chart.author;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;

public class AuthorRankPresenter extends CollectionPresenter<AuthorRankContract.AuthorRankView,
        AuthorRankAdapter, PageView> implements AuthorRankContract.Presenter {
    /**
     * Refresh is enabled on the model at construction, before any page loads.
     */
    public AuthorRankPresenter() {
        getModel().setRefreshEnabled(true);
        getModel().setMoreText(R.color.stroke);
    }

    @Override
    protected void loadPage(int page) {
        // Only the page number is sent; this chart has no tag, period or time filter.
        AppServices.getInformationService().getAuthorRank(page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void trackAuthorList() {
        Analytics.trackEventWithValue("action_leaderboards_list", "type", "作者列表");
    }
}
