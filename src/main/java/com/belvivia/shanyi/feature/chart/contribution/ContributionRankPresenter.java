/*
 * Drives the contribution ranking. Each load sends the model's current filter state to
 * getContributionRank and feeds the result back through a CollectionLoader. A tag pick, a period
 * change or a time range pick each updates the model, resets to page 1 in refresh mode and
 * reloads, so the list restarts from the top under the new filter. The event handlers ignore any
 * event whose tab id isn't the model's chart type, 0.
 */
package com.belvivia.shanyi.feature.chart.contribution;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.chart.ChartsQuery;
import com.belvivia.shanyi.feature.chart.time.TimeFilterEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;

public class ContributionRankPresenter extends CollectionPresenter<ContributionRankContract.ContributionRankView,
        ContributionRankAdapter, PageView> implements ContributionRankContract.Presenter {

    public ContributionRankPresenter() {
        getModel().setRefreshEnabled(true);
        getModel().setMoreText(R.color.stroke);
    }

    @Override
    protected void loadPage(int page) {
        // Arguments are read from the model at call time, so every setter must run before
        // onDataLoad for the request to see it. The first argument is always false, and the sort
        // index is passed through.
        AppServices.getInformationService().getContributionRank(false, getModel().getTimeType(), getModel()
                .getTagId(), page, getModel().getTimeValue(), getModel().isWeekType(),getModel().getSortIndex())
                .subscribe(new CollectionLoader<>(this));
    }

    /**
     * The given tabId becomes the model's tag id; the same value is logged as the filter type
     * after the reload starts.
     */
    public void onFilterChanged(int tabId) {
        getModel().setTagId(tabId);
        getModel().setPage(1);
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        onDataLoad();
        Analytics.trackEventWithValue("action_leaderboards_filter", "type", "" + tabId);
    }

    /**
     * Besides the new period, this clears the tag to 0 and, through setTimeType, the time value
     * and index. For example, switching to "total" swaps the time filter row for the tip text on
     * the next first-page bind.
     */
    public void onEvent(ChartsQuery query) {
        if (query.getTab() == getModel().getChartType()) {
            getModel().setTagId(0);
            getModel().setTimeType(query.getPeriod());
            getModel().setPage(1);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            onDataLoad();
        }
    }

    /**
     * The chosen range's getIndex value becomes the request's time value, while the event's own
     * index records which filter entry is selected.
     */
    public void onEvent(TimeFilterEvent timeFilterEvent) {
        if (timeFilterEvent.getTabId() == getModel().getChartType()) {
            getModel().setTimeValue(timeFilterEvent.getTimeRange().getIndex());
            getModel().setTimeIndex(timeFilterEvent.getIndex());
            getModel().setPage(1);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            onDataLoad();
        }
    }

}
