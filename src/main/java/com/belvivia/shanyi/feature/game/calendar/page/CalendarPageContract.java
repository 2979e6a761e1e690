/*
 * Contract for one calendar day page, whose list view also reports the weekday number it shows.
 */
package com.belvivia.shanyi.feature.game.calendar.page;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CalendarPageContract {


    /**
     * 日历
     */
    interface CalendarPageView extends CollectionContract.View2 {

        int getWeekday();
    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
