/*
 * Builds the list rows for the play-record page from paged Game responses and manages an edit mode
 * in which rows can be checked and removed. bindData picks one of two layouts: for a response of
 * type STATUS_EMPTY it shows an empty message, a heading and recommended games and stops paging;
 * otherwise each game becomes a record row that follows the current editing flag. The mini flag,
 * read from params by loadMiniFlag, chooses mini-game row types and texts throughout.
 * selectedItems is rebuilt by getSelectedIds from the rows' checked state and consumed by
 * removeSelected, so getSelectedIds has to run before removal.
 */
package com.belvivia.shanyi.feature.game.record;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.collecting.collect.topic.item.CollectTopicItemModel;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemModel;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;

import java.util.ArrayList;
import java.util.List;

public class GameRecordCollection extends CollectionModel<PagedList<Game>> {

    /**
     * Response type that marks a page with no records; the presenter compares against it too, and
     * bindData treats any other type as a normal page.
     */
    public final static int STATUS_EMPTY = 2;

    private static final int STATUS_NORMAL = 1;

    /**
     * Drives the checkable and clickable state of each record row and of rows built while it is
     * set.
     */
    private boolean editing;

    private boolean hasContent;

    private boolean mini;

    /**
     * Null until clearSelected or setSelectedItems runs; getSelectedIds refills it from the
     * checked rows on every call.
     */
    private List<CollectionItem> selectedItems;

    public GameRecordCollection() {
        // Page size of 6 for the base collection; paging starts enabled and bindData turns it off
        // on an empty-record response.
        setCapacity(6);
        setLoadMoreEnabled(true);
        editing = false;
        hasContent = false;
        mini = false;
    }

    /**
     * Compares counts only: GameItem, MiniGameItemModel and CollectTopicItemModel rows against the
     * size of selectedItems, so 4 such rows and 4 selected gives true, and no such rows with an
     * empty selection also gives true. A null list gives false.
     */
    public static boolean isAllSelected(List<CollectionItem> data, List<CollectionItem> selectedItems) {
        if (data == null || selectedItems == null) {
            return false;
        }
        int gameSize = 0;
        for (CollectionItem item : data) {
            if (item instanceof GameItem || item instanceof MiniGameItemModel || item instanceof CollectTopicItemModel) {
                gameSize++;
            }
        }
        if (gameSize == selectedItems.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置item的选中状态
     */
    public static void setItemsSelected(CollectionModel collection, boolean selected) {
        // Only the three selectable row types change; empty, column and divider rows are left
        // alone. selectedItems is not updated, so getSelectedIds must run for the selection to
        // reflect this.
        List<CollectionItem> data = collection.getData();
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                ((GameItem) data.get(i)).setChecked(selected);
            } else if (item instanceof MiniGameItemModel) {
                ((MiniGameItemModel) data.get(i)).setChecked(selected);
            } else if (item instanceof CollectTopicItemModel) {
                ((CollectTopicItemModel) data.get(i)).setChecked(selected);
            }
        }
    }

    public void clearSelected() {
        // Creates the list on first use so getSelectedIds can add to it without a null check.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    public void removeSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            // Each selected object is removed from the data list by equality, and the selection is
            // then emptied so a second call does nothing.
            for (int i = 0; i < selectedItems.size(); i++) {
                getData().remove(selectedItems.get(i));
            }
            selectedItems.clear();
        }
    }

    /**
     * Every row is unchecked on entry. The check mode follows editing and clickable is its
     * opposite, so tapping checks a row instead of opening it. CollectTopicItemModel rows are not
     * touched.
     */
    public void enterEdit() {
        // The flag is set before the loop because each row copies editing into its checkable and
        // clickable values.
        editing = true;
        List<CollectionItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                ((GameItem) data.get(i)).setChecked(false);
                ((GameItem) data.get(i)).setCheckable(editing);
                ((GameItem) data.get(i)).setClickable(!editing);
            } else if (item instanceof MiniGameItemModel) {
                ((MiniGameItemModel) data.get(i)).setChecked(false);
                ((MiniGameItemModel) data.get(i)).setCheckMode(editing);
                ((MiniGameItemModel) data.get(i)).setClickable(!editing);
            }
        }
    }

    /**
     * Mirrors enterEdit with editing false: rows become clickable again, lose their check mode,
     * and every check is cleared, so selections do not survive leaving edit mode.
     */
    public void exitEdit() {
        editing = false;
        List<CollectionItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                ((GameItem) data.get(i)).setChecked(false);
                ((GameItem) data.get(i)).setCheckable(editing);
                ((GameItem) data.get(i)).setClickable(!editing);
            } else if (item instanceof MiniGameItemModel) {
                ((MiniGameItemModel) data.get(i)).setChecked(false);
                ((MiniGameItemModel) data.get(i)).setCheckMode(editing);
                ((MiniGameItemModel) data.get(i)).setClickable(!editing);
            }
        }
    }

    public String getSelectedIds() {
        // Resets selectedItems first so the returned ids and the list always match the rows
        // checked right now.
        clearSelected();
        StringBuilder gameIds = new StringBuilder();
        List<CollectionItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            CollectionItem item = data.get(i);
            if (item instanceof GameItem) {
                if (((GameItem) item).isChecked()) {
                    // A comma goes before every id but the first, so checked games 12 and 30 give
                    // "12,30"; with nothing checked the result is empty. CollectTopicItemModel
                    // rows are never included here.
                    if (gameIds.length() > 0) {
                        gameIds.append(",");
                        gameIds.append(((GameItem) item).getGame().getGameId());
                    } else {
                        gameIds.append(((GameItem) item).getGame().getGameId());
                    }
                    selectedItems.add(item);
                }
            } else if (item instanceof MiniGameItemModel) {
                if (((MiniGameItemModel) item).isChecked()) {
                    if (gameIds.length() > 0) {
                        gameIds.append(",");
                        gameIds.append(((MiniGameItemModel) item).getGame().getGameId());
                    } else {
                        gameIds.append(((MiniGameItemModel) item).getGame().getGameId());
                    }
                    selectedItems.add(item);
                }
            }
        }
        return gameIds.toString();
    }

    public List<CollectionItem> getSelectedItems() {
        return selectedItems;
    }

    public PagedList<Game> getGameData() {
        // Last response held by the base model; the presenter reads it after render to decide
        // whether the page has content.
        return getResponse();
    }

    void loadMiniFlag() {
        // Without params the previous value of mini is kept.
        if (hasParams()) {
            mini = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isMini() {
        return mini;
    }

    @Override
    protected void bindData(PagedList<Game> list, List<CollectionItem> items) {
        // An empty page adds no rows and leaves the paging flag as it was.
        if (list.isEmpty()) {
            return;
        }
        // On the first page of an empty-record response the empty message and the heading row come
        // before the recommended games.
        if (list.getType() == STATUS_EMPTY) {
            if (isFirstPage()) {
                EmptyItemModel emptyItem = new EmptyItemModel();
                emptyItem.setMessageResLegacy(mini ? R.string.mini_game_record_empty_message : R.string.game_record_empty_message);
                emptyItem.setImageResLegacy(R.mipmap.app_img_content_empty_s);
                items.add(emptyItem);
                ColumnItemModel columnItem = new ColumnItemModel();
                columnItem.setText("大家都在追");
                columnItem.setLayoutId(R.layout.app_item_column_unpaddingtop);
                items.add(columnItem);
            }
            if (!StringUtils2.isEmptyList(list.getList())) {
                Game game;
                for (int i = 0; i < list.getList().size(); i++) {
                    game = list.getList().get(i);
                    if (mini) {
                        MiniGameCKItemModel ckItem = new MiniGameCKItemModel(game);
                        // Recommended mini games cycle selectedIndex 0, 1, 2 by position, so the
                        // fourth game gets 0 again.
                        ckItem.setSelectedIndex(i % 3);
                        ckItem.setHeight(2);
                        ckItem.setPrimary(TrackEvent.withName("game_record_recommend_item"));
                        items.add(ckItem);
                    } else {
                        GameItem gameItem = new GameItem(game);
                        gameItem.setHeight(3);
                        gameItem.setPrimary(TrackEvent.withName("game_record_recommend_item"));
                        items.add(gameItem);
                    }
                }
                fillBlankItems(ListUtils.sizeOf(list.getList()));
                items.add(DividerItemModel.TRANSPARENT);
            }
            // An empty-record response ends paging, so no further page is requested after the
            // recommendations.
            setLoadMoreEnabled(false);
        } else {
            // Only the first page turns paging back on, undoing the stop left by an earlier
            // empty-record response after a reload.
            if (isFirstPage()) {
                setLoadMoreEnabled(true);
            }
            for (Game game : list.getList()) {
                if (mini) {
                    MiniGameItemModel gameItemModel = new MiniGameItemModel(game);
                    // New rows take the current editing state, so a page loaded during edit mode
                    // arrives checkable and unchecked.
                    gameItemModel.setClickable(!editing);
                    gameItemModel.setCheckMode(editing);
                    gameItemModel.setChecked(false);
                    gameItemModel.setShowDivider(true);
                    gameItemModel.setLayoutId(R.layout.app_item_minigame_horizontal_normal);
                    items.add(gameItemModel);
                } else {
                    GameItem gameItem = new GameItem(game);
                    gameItem.setClickable(!editing);
                    gameItem.setCheckable(editing);
                    gameItem.setChecked(false);
                    gameItem.setRecommended(true);
                    gameItem.setLayoutId(R.layout.app_item_game_horizontal);
                    gameItem.setPrimary(TrackEvent.withName("game_record_item"));
                    items.add(gameItem);
                }
            }
        }
    }

    public void setSelectedItems(List<CollectionItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setMini(boolean mini) {
        this.mini = mini;
    }
}
