/*
 * Holds the updatable-works response and, during a one-tap update, one DownloadPlan per game id,
 * plus the expected answer count and a cached total size. bindData turns only the first page into
 * rows: two dividers, then one update row per record in the mini or full layout. It sets
 * updateCount to the row count, and updateAll later overwrites that value.
 */
package com.belvivia.shanyi.feature.download.updates;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.updates.item.UpdateRecordItem;
import com.belvivia.shanyi.feature.game.DownloadPlan;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UpdatesListModel extends CollectionModel<PagedList<DownloadRecord>> {

    /**
     * LinkedHashMap keeps insertion order, so plans are walked in the order updateAll added them;
     * putting the same game id again replaces the earlier plan.
     */
    private LinkedHashMap<Integer, DownloadPlan> tasks = new LinkedHashMap<>();

    private int  updateCount;
    private long totalSize;

    private boolean miniMode;

    public void putTask(int gameId, DownloadPlan task) {
        tasks.put(gameId, task);
    }

    public void clearTasks() {
        tasks.clear();
    }

    public long getTotalSize() {
        // A stored value above 100 is returned unchanged. Otherwise each plan's total is added to
        // the stored value and kept. For example, from 0 with plans of 1000 and 2000 the result is
        // 3000, and later calls return 3000 until setTotalSize resets it.
        if (totalSize > 100){
            return totalSize;
        }
        for (Map.Entry<Integer, DownloadPlan> entry : tasks.entrySet()) {
            DownloadPlan task = entry.getValue();
            totalSize += task.getTotalSize();
        }
        return totalSize;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public DownloadPlan getTask(int gameId) {
        return tasks.get(gameId);
    }

    public List<DownloadRecord> getUpdateItems() {
        if (getResponse() == null) {
            return null;
        }
        return getResponse().getList();
    }

    public LinkedHashMap getTasks() {
        return tasks;
    }

    void loadMiniModeSetting() {
        // Without params, miniMode keeps its current value, which is false by default.
        if (hasParams()) {
            miniMode = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }
    }

    public boolean isMiniMode() {
        return miniMode;
    }

    @Override
    protected void bindData(PagedList<DownloadRecord> data, List<CollectionItem> items) {
        // Empty responses and later pages add no rows and leave updateCount unchanged.
        if (data == null || data.isEmpty() || !isFirstPage()) {
            return;
        }
        updateCount = data.getList().size();
        items.add(DividerItemModel.TRANSPARENT);
        items.add(DividerItemModel.LINE_STROKE);
        for (DownloadRecord downloadRecord : data.getList()) {
            UpdateRecordItem updateRecordItem = new UpdateRecordItem(downloadRecord);
            if (miniMode) {
                updateRecordItem.setLayoutId(R.layout.app_item_game_mini_record_update);
            } else {
                updateRecordItem.setLayoutId(R.layout.app_item_game_record_update);
            }
            items.add(updateRecordItem);
        }
    }

    public void removeTask(int gameId) {
        tasks.remove(gameId);
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
