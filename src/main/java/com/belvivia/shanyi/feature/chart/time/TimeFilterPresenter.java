/*
 * Binds a TimeFilterModel to its row view on render, and turns each confirmed pick into a
 * TimeFilterEvent on the event bus, tagged with the model's limit.
 */
package com.belvivia.shanyi.feature.chart.time;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class TimeFilterPresenter extends ItemPresenter<TimeFilterContract.View2, TimeFilterModel, PageView>
        implements TimeFilterContract.Presenter {

    @Override
    protected void onNormalState() {
        super.onNormalState();
        // The model's isDefault becomes the view's compact flag, and isWeek becomes its
        // showRangeOnly flag.
        getView().showFilter(getModel().isDefault(), getModel().isWeek(), getModel().getRanges(), getModel().getSelectedIndex());
    }


    @Override
    public void onTimeSelected(boolean isNomal, TimeRange timeRange, int index) {
        Analytics.trackEvent("action_leaderboards_previous");
        // The analytics event is tracked before the post, and the index is passed on unchanged.
        EventBus2.post(new TimeFilterEvent(isNomal, timeRange, index, getModel().getLimit()));
    }
}
