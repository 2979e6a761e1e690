/*
 * Holds the list state for a page of collected lite games: bindData turns each loaded PagedList
 * into row items, and the edit-mode methods switch those rows between reading and checkable.
 * Selection lives in the rows' checked flags. getSelectedIds walks the rows, rebuilds
 * selectedItems from the checked ones and returns their joined game ids, so removeSelectedItems
 * and isAllSelected only see a current selection after that call. mode and sourceId come from the
 * page arguments through loadArguments and steer both the request and the row layout.
 */
package com.belvivia.shanyi.feature.lite.page.collect;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;
import com.belvivia.shanyi.api2.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻游戏收藏列表的model
 */
public class LiteCollectModel extends CollectionModel<PagedList<LiteGame>> {

    /**
     * Defaults to 1. bindData picks the plain layout only when it is 2; every other value gets the
     * record layout.
     */
    private int mode;
    private int sourceId;
    private boolean editing;
    /**
     * Null until resetSelection or setSelectedItems runs, and refilled only by getSelectedIds, not
     * when rows are checked.
     */
    private List<CollectionItem> selectedItems;
    /**
     * Set by the presenter to true when it last rendered a non-empty list whose type is not 2,
     * that is, when the edit bar was offered; refreshEditState replays it.
     */
    private  boolean showEmptyTip;

    public LiteCollectModel() {
        setLoadingMore(true);
        mode = 1;
        editing = false;
        showEmptyTip = false;
    }

    /**
     * Compares the count of LiteReadHorModel rows with the selection size: 3 rows and 3 selected
     * gives true, 3 rows and 2 selected gives false. Either list null gives false, while no rows
     * with an empty selection gives true.
     */
    public static boolean isAllSelected(List<CollectionItem> result, List<CollectionItem> selectedItems) {
        boolean allSelected = false;
        if (result != null && selectedItems != null) {
            int size = 0;
            for (CollectionItem item : result) {
                if (item instanceof LiteReadHorModel) {
                    size++;
                }
            }
            if (size == selectedItems.size()) {
                allSelected = true;
            }
        }
        return allSelected;
    }

    /**
     * Only flips each row's checked flag; selectedItems stays as it was until getSelectedIds runs
     * again.
     */
    public static void setAllItemsChecked(CollectionModel model, boolean checked) {
        List<CollectionItem> result = model.getData();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) instanceof LiteReadHorModel) {
                ((LiteReadHorModel)result.get(i)).setChecked(checked);
            }
        }
    }

    /**
     * Creates the list on first use so getSelectedIds can add to it; otherwise empties it.
     */
    public void resetSelection() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    public void removeSelectedItems() {
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // List.remove(Object) matches each selected row by equals and drops only its first
                // occurrence.
                getData().remove(selectedItems.get(i));
            }
            // 清空选中数组
            selectedItems.clear();
        }
    }

    /**
     * editing is set before the loop because each row takes checkable from it and reading from its
     * inverse; every row also starts unchecked.
     */
    public void enterEditMode() {
        editing = true;
        List<CollectionItem> result = getData();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) instanceof LiteReadHorModel) {
                ((LiteReadHorModel) result.get(i)).setChecked(false);
                ((LiteReadHorModel) result.get(i)).setCheckable(editing);
                ((LiteReadHorModel) result.get(i)).setReading(!editing);
            }
        }
    }

    /**
     * Mirrors enterEditMode with editing false, so rows become non-checkable and reading again,
     * and any checked flags are cleared.
     */
    public void exitEditMode() {
        editing = false;
        List<CollectionItem> result = getData();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) instanceof LiteReadHorModel) {
                ((LiteReadHorModel) result.get(i)).setChecked(false);
                ((LiteReadHorModel) result.get(i)).setCheckable(editing);
                ((LiteReadHorModel) result.get(i)).setReading(!editing);
            }
        }
    }

    /**
     * Joins the game ids of checked rows in list order with commas, so checked ids 7 and 9 give
     * "7,9" and no checked rows give an empty string. It also refills selectedItems with those
     * same rows.
     */
    public String getSelectedIds() {
        resetSelection();
        StringBuilder sb = new StringBuilder();
        List<CollectionItem> result = getData();
        for (int i = 0; i < result.size(); i ++) {
            CollectionItem item = result.get(i);
            if (item instanceof LiteReadHorModel && ((LiteReadHorModel) item).isChecked()) {
                if (sb.length() > 0) {
                    sb.append(",");
                    sb.append(((LiteReadHorModel) item).getGame().getGameId());
                } else {
                    sb.append(((LiteReadHorModel) item).getGame().getGameId());
                }
                selectedItems.add(item);
            }
        }
        return sb.toString();
    }

    public List<CollectionItem> getSelectedItems() {
        return selectedItems;
    }

    public PagedList<LiteGame> getLoadedData() {
        return getResponse();
    }

    public int getMode() {
        return mode;
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Keeps the current values when there are no params; missing keys fall back to 0 for sourceId
     * and 1 for mode.
     */
    public void loadArguments() {
        if (hasParams()) {
            sourceId = getParams().getInt(Constants.EXTRA_UID, 0);
            mode = getParams().getInt(Constants.EXTRA_TYPE, 1);
        }
    }

    public boolean isEmptyTipShown() {
        return showEmptyTip;
    }

    public boolean isEditing() {
        return editing;
    }

    @Override
    protected void bindData(PagedList<LiteGame> source,
                            List<CollectionItem> target) {
        // An empty page adds no rows at all, not even the empty-state item.
        if (source.isEmpty()) {
            return;
        }
        // For type 2, the first page gets an empty-state row, and a non-empty list is shown under
        // a column header and followed by a transparent divider. Load-more is turned off whatever
        // the list holds.
        if (source.getType() == 2) {
            if (isFirstPage()) {
                // 空数据
                EmptyItemModel model = new EmptyItemModel();
                model.setMessageRes(R.string.lite_record_empty_message);
                model.setImageRes(R.mipmap.app_img_content_empty_s);
                target.add(model);
            }
            if (!StringUtils2.isEmpty(source.getList())) {
                ColumnItemModel cModel = new ColumnItemModel();
                cModel.setText("大家都在追");
                cModel.setLayoutId(R.layout.app_item_column_unpaddingtop);
                target.add(cModel);
                // 添加横向数据
                for (int i = 0; i < source.getList().size(); i++) {
                    target.add(new LiteReadHorModel(source.getList().get(i)));
                }
                fillBlankItems(ListUtils.sizeOf(source.getList()));
                target.add(DividerItemModel.TRANSPARENT);
            }
            setLoadMoreEnabled(false);
        } else {
            // Load-more is turned back on only on a first page, so a type 2 response that turned
            // it off stays in effect until the next first-page load.
            if (isFirstPage()) {
                setLoadMoreEnabled(true);
            }
            for (LiteGame game : source.getList()) {
                LiteReadHorModel liteReadModel = new LiteReadHorModel(game);
                // Mode 2 rows use the plain lite layout with record mode off; any other mode uses
                // the record layout with record mode on.
                liteReadModel.setRecordMode(mode != 2);
                liteReadModel.setLayoutId((mode == 2) ? R.layout.app_item_horizontal_lite : R.layout.app_item_horizontal_lite_record);
                target.add(liteReadModel);
            }
        }
    }

    public void setSelectedItems(List<CollectionItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setEmptyTipShown(boolean show) {
        this.showEmptyTip = show;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
