/*
 * Declares the view and presenter roles for a daily task row; the view gets the task and the
 * red-dot flag in one call.
 */
package com.belvivia.shanyi.feature.user.level.daily;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.level.Task;

public interface DailyItemContract {

    interface DailyItemView extends ItemContract.ItemView {

        void showTask(Task task, boolean showRedPoint);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
