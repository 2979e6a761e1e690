/*
 * Declares the view and presenter roles for a novice task row; the view is handed only the task.
 */
package com.belvivia.shanyi.feature.user.level.novice;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.level.Task;

public interface NoviceItemContract {

    interface NoviceItemView extends ItemContract.ItemView {

        void showTask(Task task);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
