/*
 * Model for the calendar group that stores the zero-based index of the selected day tab, starting
 * at 0.
 */
package com.belvivia.shanyi.feature.game.calendar;

import com.belvivia.arch.app.group.GroupModel;

public class CalendarSelection extends GroupModel<Void> {

    private int selectedDay = 0;

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }
}
