/*
 * One weekday's game list inside the calendar. It sets its empty-state text and icon and registers
 * the game and divider row adapters. It reports the weekday it was created for.
 */
package com.belvivia.shanyi.feature.game.calendar.page;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;

public class CalendarPageFragment extends CollectionDialogFragment<CalendarPageContract.Presenter> implements
        CalendarPageContract.CalendarPageView {

    public CalendarPageFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_collection);
        getDefaultState().setTitleRes(R.string.calendar_empty_title);
        getDefaultState().setMessageRes(R.string.calendar_empty_msg);
        getDefaultState().setIconRes(R.mipmap.app_img_find_empty);
        addCollectionType(GameAdapter.class);
        addCollectionType(DividerAdapter.class);
    }

    @Override
    public int getWeekday() {
        return getArgument("calendar_weekday", 0);
    }

}
