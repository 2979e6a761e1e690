/*
 * Data model for the header row: the two counts and which side is selected, fixed at construction,
 * plus the same header layout id that the adapter reports.
 */
package com.belvivia.shanyi.feature.user.dailytask.head;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class DailyTaskHeadItem extends LinkedItem {

    private int leftCount;

    private int rightCount;

    private boolean selected;

    public DailyTaskHeadItem(boolean selected, int leftCount, int rightCount) {
        setLayoutId(R.layout.app_item_daily_head);
        this.selected = selected;
        this.leftCount = leftCount;
        this.rightCount = rightCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public boolean isSelected() {
        return selected;
    }

}
