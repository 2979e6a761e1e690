/*
 * Keeps the calendar's selected-day tab in step with the visible page. It also opens on today's
 * page. The model holds the selected index, so the old tab can be deselected before the new one is
 * selected.
 */
package com.belvivia.shanyi.feature.game.calendar;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class CalendarPresenter extends GroupPresenter<CalendarContract.CalendarView, CalendarSelection, PageView> implements
        CalendarContract.Presenter {

    /**
     * Deselects the stored tab and selects the new one, then stores the new position. Analytics
     * receives the 1-based day, so position 0 is logged as "1".
     */
    @Override
    public void onPageSelected(int position) {
        getView().updateTabSelection(getModel().getSelectedDay(), false);
        getView().updateTabSelection(position, true);
        getModel().setSelectedDay(position);
        Analytics.trackEventWithValue("action_calendar_day", "item", String.valueOf((position + 1)));
    }

    @Override
    protected void onViewBound(boolean isTransforming, boolean isRestore, boolean hasSavedState) {
        // If getDayOfWeek returns 1, day becomes 0 and is mapped to 7, which is page index 6. A
        // return of 2 gives day 1, which is index 0.
        int day = DateFormats.getDayOfWeek() - 1;
        // 周日记为第7天，默认选择今天
        day = day == 0 ? 7 : day;
        getView().selectPage(day - 1);
        getModel().setSelectedDay(day - 1);
        getView().updateTabSelection(day - 1, true);
        getView().bindTabs();
        super.onViewBound(isTransforming, isRestore, hasSavedState);
    }
}
