/*
 * Row model for one novice task; the layout id is set at construction, while the task arrives
 * later through setTask.
 */
package com.belvivia.shanyi.feature.user.level.novice;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.level.Task;

public class NoviceItem extends LinkedItem {

    private Task task;

    public NoviceItem() {
        setLayoutId(R.layout.app_item_novice);
    }

    public Task getTask() {
        return task;
    }

    /**
     * Needs to be called before the row is shown or clicked, since the presenter and view holder
     * read the task without a null check.
     */
    public void setTask(Task task) {
        this.task = task;
    }
}
