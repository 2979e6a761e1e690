/*
 * Declares the two sides of a daily-task row in the newbie reward list: a presenter that reacts to
 * the row's action button, and a view that shows one DailyTask and can switch to a highlighted
 * look.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.task;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward;

public interface NewbieTaskItemContract {

    interface Presenter extends ItemContract.Presenter {

        void performAction();
    }


    interface NewbieTaskItemView extends ItemContract.ItemView {

        void setHighlighted(boolean isHighlighted);

        void setTaskData(NewbieReward.DailyTask taskData);
    }
}
