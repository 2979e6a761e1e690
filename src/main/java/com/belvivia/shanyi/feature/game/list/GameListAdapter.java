/*
 * Turns one page of games into list items, each a GameItem that uses the horizontal game row
 * layout and carries the same tracking event.
 */
package com.belvivia.shanyi.feature.game.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

/**
 * 游戏合集列表
 *
 */
public class GameListAdapter extends CollectionModel<PagedList<Game>> {

    /**
     * Defaults to true, which leaves each game's corner as received; when false, bindData clears
     * every game's corner before building its item.
     */
    private boolean hideRemind = true;

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> childList) {
        List<Game> games = data.getList();
        for (Game game : games) {
            if (!hideRemind) {
                game.setCorner(null);
            }
            GameItem item = new GameItem(game);
            item.setLayoutId(R.layout.app_item_game_horizontal);
            item.setPrimary(TrackEvent.withName("signIn_remind_lists"));
            childList.add(item);
        }
    }

    public void setHideRemind(boolean hideRemind) {
        this.hideRemind = hideRemind;
    }
}
