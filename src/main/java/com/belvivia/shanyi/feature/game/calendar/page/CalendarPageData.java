/*
 * Turns one page of games for a weekday into list rows. Each Game becomes a horizontal GameItem,
 * styled with the calendar update template, that logs "action_calendar_list" when used.
 */
package com.belvivia.shanyi.feature.game.calendar.page;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class CalendarPageData extends CollectionModel<PagedList<Game>> {

    /**
     * Starts at 1. CalendarPagePresenter overwrites it with the view's weekday once the view is
     * bound.
     */
    private int weekday = 1;

    public int getWeekday() {
        return weekday;
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> items) {
        List<Game> list = data.getList();
        for (Game game : list) {
            GameItem item = new GameItem(game);
            item.setItemType(1);
            item.setMode(0);
            item.setStyle(R.string.calendar_update_template);
            item.setLayoutId(R.layout.app_item_game_horizontal);
            item.setPrimary(TrackEvent.withName("action_calendar_list"));
            items.add(item);
        }
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }
}
