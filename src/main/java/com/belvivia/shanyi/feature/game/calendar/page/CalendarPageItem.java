/*
 * Describes one calendar tab: its title comes from DateFormats.getWeekdayName, and it builds the
 * day page carrying its weekday.
 */
package com.belvivia.shanyi.feature.game.calendar.page;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.util.DateFormats;

public class CalendarPageItem extends BaseGroup {

    private int weekday = 1;

    public CalendarPageItem(int dayOfWeek) {
        this.weekday = dayOfWeek;
        setName(DateFormats.getWeekdayName(dayOfWeek));
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<CalendarPageContract.Presenter> fragment = new CalendarPageFragment();
        fragment.putIntArg("calendar_weekday", weekday);
        return fragment;
    }
}
