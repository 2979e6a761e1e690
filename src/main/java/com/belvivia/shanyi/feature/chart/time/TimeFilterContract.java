/*
 * Presenter and view contract for the time filter row: the view shows the range list and its
 * selection, and reports a confirmed pick back through onTimeSelected.
 */
package com.belvivia.shanyi.feature.chart.time;

import com.belvivia.arch.app.collection.ItemContract;

import java.util.List;

public interface TimeFilterContract {
    interface Presenter extends ItemContract.Presenter {

        void onTimeSelected(boolean isNomal, TimeRange timeRange, int index);
    }

    interface View2 extends ItemContract.ItemView {
        void showFilter(boolean isNormal, boolean isWeek, List<TimeRange> range, int selectedIndex);
    }
}
