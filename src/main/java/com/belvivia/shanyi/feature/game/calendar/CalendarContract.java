/*
 * Declares the calendar's view and presenter roles: the view labels its day tabs and toggles one
 * tab's selected title.
 */
package com.belvivia.shanyi.feature.game.calendar;

import com.belvivia.arch.app.group.GroupContract;

public interface CalendarContract {

    /**
     * 日历
     */
    interface CalendarView extends GroupContract.GroupView {

        void bindTabs();

        void updateTabSelection(int index, boolean isChecked);
    }

    interface Presenter extends GroupContract.Presenter {

    }
}
