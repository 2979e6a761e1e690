/*
 * Two record lists, updates and downloading, for one game kind. Counts and empty checks treat a
 * null list as empty, since setUpdateList can store null. The add, addAll and replace methods
 * expect non-null lists.
 */
package com.belvivia.shanyi.feature.download.doing;

import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadingRecords extends PageResult {

    private List<DownloadRecord> updateList = new ArrayList<>();
    private List<DownloadRecord> downloadingList = new ArrayList<>();

    /**
     * Empties the lists in place, so references handed out by the getters remain valid and become
     * empty.
     */
    public void clear() {
        if (updateList != null) {
            updateList.clear();
        }
        if (downloadingList != null) {
            downloadingList.clear();
        }
    }

    /**
     * Appends without removing duplicates.
     */
    public void addDownloadingAll(List<DownloadRecord> downloadingList) {
        this.downloadingList.addAll(downloadingList);
    }

    public void addUpdateAll(List<DownloadRecord> updateList) {
        this.updateList.addAll(updateList);
    }

    public int getDownloadingCount() {
        return downloadingList == null ? 0 : downloadingList.size();
    }

    public List<DownloadRecord> getDownloadingList() {
        return downloadingList;
    }

    public int getUpdateCount() {
        return updateList == null ? 0 : updateList.size();
    }

    public List<DownloadRecord> getUpdateList() {
        return updateList;
    }

    public boolean isDownloadingEmpty() {
        return downloadingList == null || downloadingList.size() == 0;
    }

    public boolean isUpdateEmpty() {
        return updateList == null || updateList.size() == 0;
    }

    public void addDownloading(DownloadRecord DownloadRecord) {
        downloadingList.add(DownloadRecord);
    }

    public void addUpdate(DownloadRecord DownloadRecord) {
        updateList.add(DownloadRecord);
    }

    /**
     * Clears first, so the result holds exactly the given records in their given order.
     */
    public void replaceDownloading(List<DownloadRecord> downloadings) {
        downloadingList.clear();
        downloadingList.addAll(downloadings);
    }

    /**
     * Stores the caller's list itself; later changes to it show through, and a null list makes
     * addUpdate throw.
     */
    public void setUpdateList(List<DownloadRecord> updateList) {
        this.updateList = updateList;
    }
}
