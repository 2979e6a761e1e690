/*
 * Holds the query values for the more list and turns each page of games into list rows.
 * loadArguments copies the intent extras into fields that MorePresenter reads when it requests a
 * page. bindData then maps each game to either a mini-game row or a full game row.
 */
package com.belvivia.shanyi.feature.main.index.more;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemModel;

import java.util.List;

public class MoreModel extends CollectionModel<PagedList<Game>> {

    private int tagId;

    private int sortOrder;

    private int filterType;

    private boolean showFreeOnly;

    public MoreModel() {
        setCapacity(3);

        setMoreText(R.color.window);
    }
    public int getTagId() {
        return tagId;
    }

    public int getSortOrder() {
        return sortOrder;
    }
    public int getFilterType() {
        return filterType;
    }

    /**
     * The fields are filled only when params exist. Otherwise they keep 0 and false, and
     * showFreeOnly also falls back to false when its extra is absent.
     */
    void loadArguments() {
        if (hasParams()) {
            tagId = getParams().getInt(GameConstants.CHANNEL_ID_EXTRA);
            sortOrder = getParams().getInt(GameConstants.MODULE_ID_EXTRA);
            filterType = getParams().getInt(GameConstants.MODULE_TYPE_EXTRA);
            showFreeOnly = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }
    }

    public boolean isShowFreeOnly() {
        return showFreeOnly;
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> items) {
        List<Game> games = data.getList();
        if (!StringUtils2.isEmptyList(games)) {
            for (int i = 0; i < games.size(); i++) {
                if (games.get(i).isClientTwo()) {
                    // The transparent divider is added only before a leading mini-game row on the
                    // first page, never on later pages.
                    if (i == 0 && isFirstPage()) {
                        items.add(DividerItemModel.TRANSPARENT);
                    }
                    MiniGameCKItemModel itemModel = new MiniGameCKItemModel(games.get(i));
                    itemModel.setHeight(1);
                    // i counts every game on the page, regular ones included, so the 0, 1, 2 cycle
                    // steps over them.
                    itemModel.setSelectedIndex(i % 3);
                    items.add(itemModel);
                } else {
                    CollectionItem game = new GameItem(games.get(i));
                    game.setHeight(3);
                    game.setLayoutId(R.layout.app_item_game_more);
                    items.add(game);
                }
            }
        }
    }
}
