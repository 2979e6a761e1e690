/*
 * Turns a fetched page of game polls into list rows and keeps the game id and portrait flag read
 * from the page parameters. Both fields start as 0 and false, so readArguments has to run before
 * bindData and before the id is used.
 */
package com.belvivia.shanyi.feature.game.vote.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.feature.game.vote.list.item.VoteListItemModel;
import com.belvivia.arch.util.StringUtils2;

import java.util.List;

public class GameVoteListModel extends CollectionModel<PagedList<GamePoll>> {

    int gameId;

    public int getGameId() {
        return gameId;
    }

    boolean portrait;

    void readArguments() {
        // With no params or no matching key, gameId stays 0 and portrait stays false.
        gameId = hasParams() ? getParams().getInt("id", 0) : 0;
        portrait = hasParams() && getParams().getBoolean("portrait", false);
    }

    public boolean isPortrait() {
        return portrait;
    }

    @Override
    protected void bindData(PagedList<GamePoll> data, List<CollectionItem> items) {
        // When StringUtils2.isEmpty reports the page as empty, no rows are added.
        if (StringUtils2.isEmpty(data)) {
            return;
        }
        for (GamePoll vote : data.getList()) {
            // Stores the game id in each poll's count field. VoteListItemPresenter reads it back
            // with getCount() and passes it as the first argument to openGameVoteActivity.
            vote.setCount(gameId);

            VoteListItemModel itemModel = new VoteListItemModel(vote);
            itemModel.setPortrait(portrait);
            items.add(itemModel);
            // Each poll row is followed by a transparent divider, so 3 polls give 6 items.
            items.add(DividerItemModel.TRANSPARENT);
        }
    }
}
