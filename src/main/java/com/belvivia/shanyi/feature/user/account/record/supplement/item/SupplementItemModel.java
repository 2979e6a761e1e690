/*
 * Carries one supplement record plus its list position, and sets the app_item_supplement layout id
 * so the row matches SupplementItemCreator's view type.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.account.record.supplement.SupplementRecordEntry;

public class SupplementItemModel extends LinkedItem {

    /**
     * Zero-based index; the presenter adds one before display.
     */
    private int position;
    private SupplementRecordEntry record;

    public SupplementItemModel(int position, SupplementRecordEntry record) {
        setLayoutId(R.layout.app_item_supplement);
        this.position = position;
        this.record = record;
    }

    public int getPosition() {
        return position;
    }

    public SupplementRecordEntry getRecord() {
        return record;
    }
}
