/*
 * Holds the collected-games rows and their edit state: whether rows are checkable, which rows are
 * checked, whether data exists and whether mini games are shown. bindData builds either mini-game
 * or regular game rows for each page. The edit methods flip the check flags on the rows held in
 * getData(). getSelectedIds both builds the id string and refills selectedItems, which
 * removeSelectedItems and isAllSelected then read, so it must run before them.
 */
package com.belvivia.shanyi.feature.game.collecting;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;
import com.belvivia.shanyi.feature.game.record.GameRecordCollection;

import java.util.ArrayList;
import java.util.List;

public class GameCollectingModel extends CollectionModel<PagedList<Game>> {
    private boolean editMode = false;
    private boolean hasData = false;

    public List<CollectionItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Filled only by getSelectedIds or the setter, so it reflects the checks as of the last call.
     */
    private List<CollectionItem> selectedItems = new ArrayList<>();
    private int itemLayoutId;

    /**
     * The most recent page response, cast back to the games page type.
     */
    public PagedList<Game> getGameData() {
        return (PagedList<Game>) getResponse();
    }

    private boolean miniMode = false;


    /**
     * Recreates the list if it was set to null, so getSelectedIds can always add to it.
     */
    public void resetSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    /**
     * Drops the rows gathered by the last getSelectedIds from the displayed data, then empties the
     * selection.
     */
    public void removeSelectedItems() {
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                getData().remove(selectedItems.get(i));
            }
            selectedItems.clear();
        }
    }

    /**
     * Every game or mini-game row is unchecked and made checkable; divider rows are left alone.
     */
    public void enterEditMode() {
        this.editMode = true;
        List<CollectionItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                ((GameItem) data.get(i)).setChecked(false);
                ((GameItem) data.get(i)).setCheckable(editMode);
            } else if (item instanceof MiniGameItemModel) {
                ((MiniGameItemModel) data.get(i)).setChecked(false);
                ((MiniGameItemModel) data.get(i)).setCheckMode(editMode);
            }
        }
    }


    /**
     * The same as entering, but it makes rows uncheckable and returns early when no data list
     * exists yet.
     */
    public void exitEditMode() {
        this.editMode = false;
        List<CollectionItem> data = getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                ((GameItem) data.get(i)).setChecked(false);
                ((GameItem) data.get(i)).setCheckable(editMode);
            } else if (item instanceof MiniGameItemModel) {
                ((MiniGameItemModel) data.get(i)).setChecked(false);
                ((MiniGameItemModel) data.get(i)).setCheckMode(editMode);
            }
        }
    }

    /**
     * Collects the checked game and mini-game rows in display order. Example: divider, A (id 1,
     * checked), B (id 2), C (id 3, checked) gives "1,3" with selectedItems [A, C]. It returns an
     * empty string when nothing is checked.
     */
    public String getSelectedIds() {
        resetSelectedItems();
        StringBuilder gameIds = new StringBuilder();
        List<CollectionItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                GameItem gameItem = (GameItem) item;
                if (gameItem.isChecked()) {
                    if (gameIds.length() > 0) {
                        gameIds.append(",");
                        gameIds.append(gameItem.getGame().getGameId());
                    } else {
                        gameIds.append(gameItem.getGame().getGameId());
                    }
                    selectedItems.add(item);
                }
            } else if (item instanceof MiniGameItemModel) {
                MiniGameItemModel gameItem = (MiniGameItemModel) item;
                if (gameItem.isChecked()) {
                    if (gameIds.length() > 0) {
                        gameIds.append(",");
                        gameIds.append(gameItem.getGame().getGameId());
                    } else {
                        gameIds.append(gameItem.getGame().getGameId());
                    }
                    selectedItems.add(item);
                }
            }
        }
        return gameIds.toString();
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public boolean hasMore() {
        return getMore();
    }

    public void loadMiniModeFlag() {
        // With no params, the previous mini flag is kept.
        if (hasParams()) {
            miniMode = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }
    }

    /**
     * The result depends on selectedItems as left by the last getSelectedIds.
     */
    boolean isAllSelected() {
        return GameRecordCollection.isAllSelected(getData(), selectedItems);
    }


    public boolean hasData() {
        return hasData;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isMiniMode() {
        return miniMode;
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> items) {
        // A null or empty page adds nothing, not even the top divider.
        if (data == null || StringUtils2.isEmpty(data.getList())) {
            return;
        }

        // A uid of 0, meaning no uid param, is treated as the user's own list.
        int uid = 0;
        // 是否是当前用户自己的收藏列表
        if (hasParams()) {
            uid = getParams().getInt(Constants.EXTRA_UID, 0);
        }
        boolean isCurrentUser = true;
        if (uid != 0) {
            isCurrentUser = AccountManager.isCurrentUserId(uid);
        }

        // A transparent divider heads the first page only.
        if (isFirstPage()) {
            items.add(DividerItemModel.TRANSPARENT);
        }

        for (Game game : data.getList()) {
            if (miniMode) {
                MiniGameItemModel item = new MiniGameItemModel(game);
                item.setShowRank(false);
                // New rows take the current edit mode, so pages loaded while editing are already
                // checkable. Mini rows also start unchecked.
                item.setCheckMode(editMode);
                item.setChecked(false);
                item.setCollected(true);
                item.setShowDivider(true);

                // A positive itemLayoutId overrides the default row layout for each mode.
                item.setLayoutId(itemLayoutId > 0 ? itemLayoutId : R.layout.app_item_minigame_horizontal_normal);
                items.add(item);
            } else {
                GameItem item = new GameItem(game);
                item.setLayoutId(itemLayoutId > 0 ? itemLayoutId : R.layout.app_item_game_horizontal);
                item.setCheckable(editMode);
                item.setCollected(true);
                // Marks the row as belonging to the logged-in user's own list or to someone
                // else's.
                item.setOwnList(isCurrentUser);
                item.setPrimary(TrackEvent.withName("game_collecting_item"));
                items.add(item);
            }
        }
    }

    public void setAllSelected(boolean allSelected) {
        GameRecordCollection.setItemsSelected(this, allSelected);
    }


    public void setSelectedItems(List<CollectionItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setMiniMode(boolean miniMode) {
        this.miniMode = miniMode;
    }

    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
