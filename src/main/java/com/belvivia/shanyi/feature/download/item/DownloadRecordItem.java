/*
 * Holds the per-row state of a download record list entry: a DownloadRecord callback, a counter
 * and separate flags for finished, checked, updating, selectable, deleted and locked. Every item
 * starts on the full record layout. Callers read and flip the flags directly, and the class
 * enforces no relation between them.
 */
package com.belvivia.shanyi.feature.download.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class DownloadRecordItem extends LinkedItem {

    private DownloadRecord callback;
    /**
     * Starts at zero. setCount replaces it and incrementCount adds one with no upper bound.
     */
    private int count = 0;
    private boolean finished = false;
    /**
     * Stays at Java's default of false until setChecked is called.
     */
    private boolean checked;
    private boolean updating = false;
    private boolean selectable = false;
    private boolean deleted = false;
    private boolean locked = false;

    public DownloadRecordItem(DownloadRecord callback) {
        setLayoutId(R.layout.app_item_game_download_record);
        this.callback = callback;
    }

    public void setCallback(DownloadRecord callback) {
        this.callback = callback;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void incrementCount() {
        this.count++;
    }

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public DownloadRecord getCallback() {
        return callback;
    }

    /**
     * Same effect as setUpdating(true). Only setUpdating(false) clears the flag again.
     */
    public void startUpdating() {
        updating = true;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
