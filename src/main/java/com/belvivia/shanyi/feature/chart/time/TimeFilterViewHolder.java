/*
 * Row view holder that wraps a TimeFilterView. onCreateView looks the view up, onAttached routes
 * its confirmed picks to the presenter, and showFilter passes the presenter's data into it.
 */
package com.belvivia.shanyi.feature.chart.time;

import android.view.View;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;

import java.util.List;

public class TimeFilterViewHolder extends AbstractViewHolder<TimeFilterContract.Presenter>
        implements TimeFilterContract.View2 {

    private TimeFilterView filterView;


    public TimeFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Must run before onAttached and showFilter, both of which use this field.
        filterView = findView(R.id.time_filter_view);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // A new listener on each attach replaces the previous one, so only the current presenter
        // receives picks.
        filterView.setOnFilterListener(new TimeFilterView.OnFilterListener() {
            @Override
            public void onFilterSelected(boolean isNomal, TimeRange timeRange, int index) {
                getPresenter().onTimeSelected(isNomal, timeRange, index);
            }
        });

    }

    @Override
    public void showFilter(boolean isNormal, boolean isWeek, List<TimeRange> range, int selectedIndex) {
        // isWeek becomes the view's showRangeOnly flag.
        filterView.setData(isNormal, isWeek, range, selectedIndex);
    }
}
