package com.belvivia.shanyi.feature.user.dailytask;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.dailytask.head.DailyTaskHeadItem;
import com.belvivia.shanyi.feature.user.level.Task;
import com.belvivia.shanyi.feature.user.level.daily.DailyItem;

import java.util.List;

/**
 * Builds the daily-task list from a DailyTaskInfo, showing the coin or experience tasks according
 * to coinMode. coinMode starts false and is changed by the presenter before it reloads.
 */
public class DailyTaskModel extends CollectionModel<DailyTaskInfo> {

    private boolean coinMode;

    @Override
    protected void bindData(DailyTaskInfo data, List<CollectionItem> models) {
        // Cleared first so a reload after a mode switch replaces the list instead of appending to
        // it.
        models.clear();
        List<Task> tasks;
        if (coinMode) {
            tasks = data.getCoinTask();
        } else {
            tasks = data.getExpTask();
        }
        // The head always gets both totals and the mode, whichever list is shown.
        models.add(new DailyTaskHeadItem(coinMode, data.getTotalExp(), data.getTotalCoin()));
        models.add(new DividerItemModel(R.layout.app_item_divider_line, R.color.divider));
        // With 3 tasks the list has 2 + 2×3 = 8 items; with an empty list only the head and its
        // line divider remain.
        if (!StringUtils2.isEmpty(tasks)) {
            for (Task task : tasks) {
                models.add(new DailyItem(task, false));
                models.add(DividerItemModel.LINE_RIGHT_STROKE);
            }
        }

    }

    /**
     * Takes effect only on the next bind, so the caller must trigger a reload afterwards.
     */
    public void setCoinMode(boolean coinMode) {
        this.coinMode = coinMode;
    }

}
