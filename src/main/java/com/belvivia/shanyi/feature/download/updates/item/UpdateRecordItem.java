/*
 * Holds one download record for the updates list, together with a counter and a selection flag.
 * The row layout is fixed to the full update layout when the item is constructed. The count starts
 * at 0 and changes only through increaseCount or setCount, while checked starts false and changes
 * only through setChecked.
 */
package com.belvivia.shanyi.feature.download.updates.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;

public class UpdateRecordItem extends LinkedItem {

    private int count;
    private DownloadRecord downloadItem;

    private boolean checked;//是否被选中


    public UpdateRecordItem(DownloadRecord downloadRecord) {
        setLayoutId(R.layout.app_item_game_record_update);
        this.downloadItem = downloadRecord;
    }

    public void increaseCount() {
        count++;
    }


    public DownloadRecord getDownloadItem() {
        return downloadItem;
    }

    public int getCount() {
        return count;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDownloadItem(DownloadRecord downloadItem) {
        this.downloadItem = downloadItem;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
