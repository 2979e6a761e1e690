/*
 * Turns a loaded PagedList of games into list rows: a white divider first, then one item per game.
 * readArguments must run before a request is built, because it fills the group id and sort type
 * that the request uses. Both come from the fragment arguments set by MiniGamePageGroup.
 */
package com.belvivia.shanyi.feature.game.mini.page;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemModel;

import java.util.List;

public class MiniGamePageCollection extends CollectionModel<PagedList<Game>> {

    /**
     * 分组 id
     */
    private String groupId;

    /**
     * 排序方式
     */
    private int sortType;

    public MiniGamePageCollection() {
        setCapacity(9);
    }

    public String getGroupId() {
        return groupId;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * The name resource id also selects the sort: game_new gives 4, game_hot gives 1, and any
     * other id, including the 0 that getInt returns for a missing key, leaves sortType unchanged
     * (0 at first). Without params, groupId stays null instead of the "" default.
     */
    void readArguments() {
        if (hasParams()) {
            int resId = getParams().getInt(GameConstants.TAG_NAME_EXTRA);
            if (resId == R.string.game_new) {
                sortType = 4;
            } else if (resId == R.string.game_hot) {
                sortType = 1;
            }
            groupId = getParams().getString("id", "");
        }
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> list) {
        // A null list adds nothing at all, not even the divider, which leaves the rows empty for
        // the empty state.
        if (data.getList() != null) {
            list.add(DividerItemModel.WHITE);
            for (int i = 0; i < data.getList().size(); i++) {
                MiniGameCKItemModel model = new MiniGameCKItemModel(data.getList().get(i));
                model.setHeight(3);
                // Cycles 0, 1, 2 across rows, for example i=4 gives 1 and i=6 gives 0 again.
                model.setSelectedIndex(i % 3);
                list.add(model);
            }
        }
    }
}
