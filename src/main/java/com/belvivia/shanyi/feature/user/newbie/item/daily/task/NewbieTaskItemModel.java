/*
 * Holds one DailyTask plus a highlight flag for a task row, both fixed at construction, and tags
 * itself with the task row layout id. NewbieTaskItemPresenter reads both values to fill the row.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.task;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward;

public class NewbieTaskItemModel extends LinkedItem {

    /**
     * Not null-checked here, but the presenter and view holder call methods on it directly.
     */
    private NewbieReward.DailyTask taskData;
    private boolean highlighted = false;

    public NewbieTaskItemModel(NewbieReward.DailyTask taskData, boolean isHighlighted) {
        setLayoutId(R.layout.app_item_newbie_task);
        this.taskData = taskData;
        this.highlighted=isHighlighted;
    }

    public NewbieReward.DailyTask getTaskData() {
        return taskData;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
