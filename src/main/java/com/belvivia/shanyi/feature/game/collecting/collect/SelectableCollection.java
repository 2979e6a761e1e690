/*
 * Adds multi-select to a paged collection model. toggleSelectMode and resetSelection set each
 * checkable item's checked flag to the mode, and setAllItemsChecked sets their selected flags.
 * getSelectedIds builds a comma-joined string of the selected items' titles and refills
 * selectedItems, so isAllSelected and deleteSelectedItems act on the snapshot from the last
 * getSelectedIds call. Only items that are CheckableItem take part.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.base.CheckableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableCollection<T> extends CollectionModel<PagedList<T>> {

    private boolean selectMode;

    /**
     * Filled only by getSelectedIds or setSelectedItems; it does not follow later selection
     * changes.
     */
    private List<CollectionItem> selectedItems = new ArrayList<>();
    private boolean selectable;

    /**
     * Removes each snapshotted item from the data list and then empties the snapshot; an empty
     * snapshot does nothing.
     */
    public void deleteSelectedItems() {
        if (StringUtils2.isEmpty(selectedItems)) {
            return;
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            getData().remove(selectedItems.get(i));
        }
        selectedItems.clear();
    }

    public void resetSelection() {
        // The mode is cleared before the loop, so every checkable item is both deselected and
        // given setChecked(false).
        selectMode = false;
        List<CollectionItem> items = getData();
        if (StringUtils2.isEmpty(items)) {
            return;
        }
        for (CollectionItem item : items) {
            if (item instanceof CheckableItem) {
                ((CheckableItem) item).setSelected(false);
                ((CheckableItem) item).setChecked(selectMode);
            }
        }
    }

    public List<CollectionItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Example: selected items titled a and c give "a,c" and a two-item snapshot. The snapshot is
     * cleared first, so empty data returns "" with an empty snapshot.
     */
    public String getSelectedIds() {
        String idList = "";
        selectedItems.clear();
        List<CollectionItem> items = getData();
        if (StringUtils2.isEmpty(items)) {
            return idList;
        }
        for (CollectionItem item : items) {
            if (item instanceof CheckableItem) {
                CheckableItem CheckableItem = (CheckableItem) item;
                if (CheckableItem.isSelected()) {
                    // An empty string means no title has been added yet, so no comma goes first;
                    // an empty title adds nothing, and the next title is then written without a
                    // comma.
                    if (TextUtils.isEmpty(idList)) {
                        idList = CheckableItem.getTitle();
                    } else {
                        idList += "," + CheckableItem.getTitle();
                    }
                    selectedItems.add(item);
                }
            }
        }
        return idList;
    }

    public boolean isLoading() {
        return getMore();
    }

    public boolean isAllSelected() {
        List<CollectionItem> items = getData();
        if (StringUtils2.isEmpty(items)) {
            return false;
        }
        // Compares the count of checkable items with the snapshot size, not with their selected
        // flags. With 3 checkable items and a snapshot of 3 it returns true, and it keeps
        // returning true after selections change until getSelectedIds runs again. Empty data gives
        // false.
        int count = 0;
        for (CollectionItem item : items) {
            if (item instanceof CheckableItem) {
                ++count;
            }
        }
        return count == selectedItems.size();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isListEmpty() {
        // Reads the response's list rather than getData, and treats a missing response as empty.
        return null == getResponse() || StringUtils2.isEmpty(getResponse().getList());
    }

    /**
     * Sets only the selected flag; the checked flag and the snapshot are left as they are.
     */
    public void setAllItemsChecked(boolean allSelected) {
        List<CollectionItem> array = getData();
        if (StringUtils2.isEmpty(array)) {
            return;
        }
        for (CollectionItem item : array) {
            if (item instanceof CheckableItem) {
                ((CheckableItem) item).setSelected(allSelected);
            }
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void toggleSelectMode() {
        // The mode flips even when the data is empty. Turning it off deselects each checkable
        // item, while turning it on keeps existing selections.
        selectMode = !selectMode;
        List<CollectionItem> array = getData();
        if (StringUtils2.isEmpty(array)) {
            return;
        }
        for (CollectionItem item : array) {
            if (item instanceof CheckableItem) {
                if (!selectMode) {
                    ((CheckableItem) item).setSelected(false);
                }
                ((CheckableItem) item).setChecked(selectMode);
            }
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * The caller's list becomes the snapshot itself, so a later getSelectedIds clears and refills
     * that same list.
     */
    public void setSelectedItems(List<CollectionItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
