/*
 * Collection contract for the daily-task list; it adds nothing to the base types.
 */
package com.belvivia.shanyi.feature.user.dailytask;

import com.belvivia.arch.app.collection.CollectionContract;

public interface DailyTaskContract {

    interface DailyTaskView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
