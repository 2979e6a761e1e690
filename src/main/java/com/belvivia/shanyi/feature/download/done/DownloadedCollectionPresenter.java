/*
 * Turns a paged list of download records into list items and runs an edit mode in which items can
 * be marked and removed. bindData wraps each record in a DownloadRecordItem, using the mini layout
 * when loadMiniMode has read the flag from the params. During editing each item's finished flag
 * acts as its mark: selectAllItems sets it on every record item, getCheckedIds gathers the game
 * ids of marked items and stores those items in selectedItems, and removeSelected then drops them
 * from the data, so getCheckedIds must run before removeSelected.
 */
package com.belvivia.shanyi.feature.download.done;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordItem;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.ArrayList;
import java.util.List;

public class DownloadedCollectionPresenter extends CollectionModel<PagedList<DownloadRecord>> {

    /**
     * Stays null until clearSelected first runs, so getSelectedItems returns null before any
     * getCheckedIds call; only getCheckedIds fills it.
     */
    private List<CollectionItem> selectedItems;

    private boolean editMode = false;

    private boolean miniMode;

    /**
     * Only stored and reported; setting it marks no item, which is the job of selectAllItems.
     */
    private boolean selectAll = false;

    public void clearSelected() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    public void removeSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // Removal goes through the list's remove(Object), so each stored item is matched
                // by equality in the current data; one no longer there is left alone.
                getData().remove(selectedItems.get(i));
            }
            selectedItems.clear();
        }
    }

    public void enterEditMode() {
        editMode = true;
        List<CollectionItem> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof DownloadRecordItem) {
                if (!editMode) {
                    ((DownloadRecordItem) list.get(i)).setFinished(false);
                }
                ((DownloadRecordItem) list.get(i)).setSelectable(editMode);
            }
        }
    }

    public void exitEditMode() {
        // Unlike enterEditMode, this tolerates a null data list and also clears every item's
        // finished flag, so marks do not carry into the next edit session.
        editMode = false;
        List<CollectionItem> list = getData();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof DownloadRecordItem) {
                ((DownloadRecordItem) list.get(i)).setFinished(false);
                ((DownloadRecordItem) list.get(i)).setSelectable(editMode);
            }
        }
    }

    /**
     * Collects the ids of the checked records and remembers their items for later removal.
     */
    public List getCheckedIds() {
        clearSelected();
        List<CollectionItem> list = getData();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CollectionItem item = list.get(i);
            if (item instanceof DownloadRecordItem) {
                if (((DownloadRecordItem) item).isFinished()) {
                    ids.add(Integer.valueOf(((DownloadRecordItem) item).getCallback().getGameId()));
                    selectedItems.add(item);
                }
            }
        }
        return ids;
    }

    public List<CollectionItem> getSelectedItems() {
        return selectedItems;
    }

    public PagedList<DownloadRecord> getPageData() {
        return getResponse();
    }

    /**
     * Must run before bindData to affect the layouts; without params the previous value stays, and
     * a missing key gives false.
     */
    void loadMiniMode() {
        if (hasParams()) {
            this.miniMode = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }
    }

    /**
     * Whether every record item in the list is among the selected items.
     */
    public boolean isAllSelected(List<CollectionItem> list) {
        // Compares counts: true when the number of record items in the list equals the size of
        // selectedItems, e.g. 5 record items and 5 selected give true; the divider is not counted.
        if (StringUtils2.isEmpty(list) || StringUtils2.isEmpty(selectedItems)) {
            return false;
        }
        int total = 0;
        for (CollectionItem item : list) {
            if (item instanceof DownloadRecordItem) {
                total++;
            }
        }
        if (total == selectedItems.size()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isMiniMode() {
        return miniMode;
    }

    @Override
    protected void bindData(PagedList<DownloadRecord> records, List<CollectionItem> items) {
        List<DownloadRecord> data = records.getList();
        if (StringUtils2.isEmpty(data)) {
            return;
        }
        // The divider heads the list only on a first page that is not a load-more, so appended
        // pages don't repeat it; an empty page returns before even adding the divider.
        if (getLoadType() != ContentState.TYPE_LOAD_MORE && isFirstPage()) {
            items.add(DividerItemModel.TRANSPARENT);
        }
        for (DownloadRecord record : data) {
            DownloadRecordItem item = new DownloadRecordItem(record);
            if (miniMode) {
                item.setLayoutId(R.layout.app_item_game_mini_download_record);
            }
            item.startUpdating();
            item.setPrimary(TrackEvent.withName("download_yxz_list"));
            item.setLocked(true);
            item.setChecked(true);
            // Items bound while edit mode is on arrive selectable, so pages loaded during editing
            // match the existing items.
            item.setSelectable(editMode);
            items.add(item);
        }
    }

    public void selectAllItems(boolean select) {
        List<CollectionItem> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof DownloadRecordItem) {
                ((DownloadRecordItem) list.get(i)).setFinished(select);
            }
        }
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
