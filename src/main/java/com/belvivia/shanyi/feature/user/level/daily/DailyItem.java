/*
 * Row model for one daily task, holding the Task together with a flag that decides whether the
 * row's red dot is shown.
 */
package com.belvivia.shanyi.feature.user.level.daily;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.level.Task;

public class DailyItem extends LinkedItem {

    private Task task;
    private boolean showRedPoint;
    public DailyItem(Task task, boolean showRedPoint) {
        // Same layout id that DailyAdapter returns from getViewType.
        setLayoutId(R.layout.app_item_daily);
        this.task = task;
        this.showRedPoint = showRedPoint;
    }

    public Task getTask() {
        return task;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }
}
