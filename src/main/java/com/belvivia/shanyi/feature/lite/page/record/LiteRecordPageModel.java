/*
 * Model for the lite reading record list: it builds rows from each paged response, tracks edit
 * mode and a content flag for the host, and keeps a selection used for deletion. buildSelectedIds
 * is what fills selectedItems from the checked rows, so it must run before removeSelected or
 * getSelectedItems. Edit mode is applied by walking the current items and switching each
 * horizontal row between checkable and reading.
 */
package com.belvivia.shanyi.feature.lite.page.record;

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

import java.util.ArrayList;
import java.util.List;

public class LiteRecordPageModel extends CollectionModel<PagedList<LiteGame>> {

    private boolean hasContent;
    private boolean editMode;

    private List<CollectionItem> selectedItems;

    /**
     * Counts only the LiteReadHorModel rows and compares that count with the selection size; three
     * rows with three selected gives true, and with two selected gives false. A null list on
     * either side gives false, and only sizes are compared, not which rows are selected.
     */
    public static boolean isAllSelected(List<CollectionItem> items, List<CollectionItem> selectedItems) {
        boolean allSelected = items != null && selectedItems != null;
        if (allSelected) {
            int size = 0;
            for (CollectionItem item : items) {
                if (item instanceof LiteReadHorModel) {
                    size++;
                }
            }
            allSelected = size == selectedItems.size();
        }
        return allSelected;
    }


    /**
     * Sets the checked flag on each horizontal row and leaves headers, dividers and other items
     * alone.
     */
    public static void setAllChecked(CollectionModel model, boolean all) {
        List<CollectionItem> items = model.getData();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiteReadHorModel) {
                ((LiteReadHorModel) items.get(i)).setChecked(all);
            }
        }
    }

    public LiteRecordPageModel() {
        setLoadMoreEnabled(true);
        editMode = false;
        hasContent = false;
    }

    /**
     * Creates the list on first use and empties it otherwise, so each buildSelectedIds starts with
     * no selection.
     */
    public void ensureSelectedList() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    /**
     * Removes each selected item from the live data list and then clears the selection; if
     * buildSelectedIds was never called, the list is null or empty and nothing happens.
     */
    public void removeSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                getData().remove(selectedItems.get(i));
            }
            selectedItems.clear();
        }
    }

    /**
     * Each horizontal row is unchecked, made checkable and taken out of reading mode; exitEditMode
     * below does the reverse with the same loop.
     */
    public void enterEditMode() {
        editMode = true;
        List<CollectionItem> items = getData();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiteReadHorModel) {
                ((LiteReadHorModel) items.get(i)).setChecked(false);
                ((LiteReadHorModel) items.get(i)).setCheckable(editMode);
                ((LiteReadHorModel) items.get(i)).setReading(!editMode);
            }
        }
    }

    public void exitEditMode() {
        editMode = false;
        List<CollectionItem> items = getData();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiteReadHorModel) {
                ((LiteReadHorModel) items.get(i)).setChecked(false);
                ((LiteReadHorModel) items.get(i)).setCheckable(editMode);
                ((LiteReadHorModel) items.get(i)).setReading(!editMode);
            }
        }
    }

    /**
     * Returns the game ids of the checked rows joined by commas and records those rows in
     * selectedItems; checked games 7 and 9 give "7,9", and with nothing checked the result is an
     * empty string.
     */
    public String buildSelectedIds() {
        ensureSelectedList();
        StringBuilder builder = new StringBuilder();
        List<CollectionItem> items = getData();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiteReadHorModel && ((LiteReadHorModel) items.get(i)).isChecked()) {
                // The comma goes before every id except the first, so the result has no leading or
                // trailing separator.
                if (builder.length() > 0) {
                    builder.append(",");
                    builder.append(((LiteReadHorModel) items.get(i)).getGame().getGameId());
                } else {
                    builder.append(((LiteReadHorModel) items.get(i)).getGame().getGameId());
                }
                selectedItems.add(items.get(i));
            }
        }
        return builder.toString();
    }

    public List<CollectionItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<CollectionItem> list) {
        selectedItems = list;
    }

    /**
     * Casts the stored response from the base model to the paged lite list; the presenter reads it
     * after rendering to set the content flag.
     */
    public PagedList<LiteGame> getResource() {
        return (PagedList<LiteGame>) getResponse();
    }

    public boolean getHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean state) {
        hasContent = state;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
    }

    @Override
    protected void bindData(PagedList<LiteGame> data, List<CollectionItem> items) {
        if (data.isEmpty()) {
            return;
        }

        int type = data.getType();

        // 空列表数据
        if (type == 2) {
            // Only the first page gets the empty placeholder, so later pages of this type add rows
            // alone.
            if (isFirstPage()) {
                EmptyItemModel emptyModel = new EmptyItemModel();
                emptyModel.setMessageRes(R.string.lite_record_empty_message);
                emptyModel.setImageRes(R.mipmap.app_img_content_empty_s);
                items.add(emptyModel);
            }

            // If this response still carries games, they follow under a column header as plain
            // rows without record mode, then blank fillers sized to the list and a transparent
            // divider.
            if (!StringUtils2.isEmpty(data.getList())) {
                ColumnItemModel columnItemModel = new ColumnItemModel();
                columnItemModel.setText("大家都在追");
                columnItemModel.setLayoutId(R.layout.app_item_column_unpaddingtop);
                items.add(columnItemModel);

                for (int i = 0; i < data.getList().size(); i++) {
                    LiteReadHorModel model = new LiteReadHorModel(data.getList().get(i));
                    items.add(model);
                }

                fillBlankItems(ListUtils.sizeOf(data.getList()));
                items.add(DividerItemModel.TRANSPARENT);
            }

            // 不允许加载更多
            setLoadMoreEnabled(false);

        } else {
            if (isFirstPage()) {
                // Load-more is turned back on at the first page, because an earlier type-2
                // response switches it off.
                setLoadMoreEnabled(true);
            }
            List<LiteGame> list = data.getList();
            for (LiteGame e : list) {
                LiteReadHorModel item = new LiteReadHorModel(e);
                // Normal record rows use record mode and the record layout.
                item.setRecordMode(true);
                item.setLayoutId(R.layout.app_item_horizontal_lite_record);
                items.add(item);
            }
        }
    }
}
