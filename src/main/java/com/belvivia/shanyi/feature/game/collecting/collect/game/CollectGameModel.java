/*
 * Holds the collected-games list and turns each fetched page of Game records into list rows. The
 * rows are mini-game rows or regular game rows, depending on the mini flag. The presenter calls
 * loadArguments to pick up the mini flag and owner uid, then reads getViewType and getFilterType
 * when requesting pages.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.game;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.collecting.collect.SelectableCollection;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class CollectGameModel extends SelectableCollection<Game> {

    /**
     * Both fields keep their defaults, non-mini and 0, until loadArguments finds params.
     */
    private boolean mini;
    /**
     * Holds the EXTRA_UID argument; bindData compares it with the current user id to set a per-row
     * flag.
     */
    private int filterType=0;

    public int getViewType() {
        // Sent to fetchGamesByCategory as its last argument: 2 when mini, 1 otherwise.
        return mini ? 2 : 1;
    }

    public int getFilterType() {
        return filterType;
    }

    public void loadArguments() {
        // Without params, the earlier values, including any set through the setters, stay in
        // place.
        if (hasParams()) {
            mini = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
            filterType = getParams().getInt(Constants.EXTRA_UID, 0);
        }
    }

    public boolean isMini() {
        return mini;
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> list) {
        if (mini) {
            for (Game game : data.getList()) {
                MiniGameItemModel miniGame = new MiniGameItemModel(game);
                miniGame.setLayoutId(R.layout.app_item_minigame_horizontal_normal);
                miniGame.setCheckMode(isSelectMode());
                miniGame.setCollected(true);
                // Set to true only when filterType is the signed-in user's id.
                miniGame.setMine(AccountManager.isCurrentUserId(filterType));
                miniGame.setPrimary(TrackEvent.withName("game_collecting_item"));
                list.add(miniGame);
            }
        } else {
            for (Game game : data.getList()) {
                GameItem item = new GameItem(game);
                item.setLayoutId(R.layout.app_item_game_horizontal);
                item.setCheckable(isSelectMode());
                item.setDownloaded(true);
                // The same own-collection test as the mini branch, applied here through
                // setRecommended.
                item.setRecommended(AccountManager.isCurrentUserId(filterType));
                item.setPrimary(TrackEvent.withName("game_collecting_item"));
                list.add(item);
            }
        }

    }

    /**
     * Overrides what loadArguments read, until loadArguments runs again with params.
     */
    public void setMini(boolean mini) {
        this.mini = mini;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
