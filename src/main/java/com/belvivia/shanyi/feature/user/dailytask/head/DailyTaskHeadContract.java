/*
 * Contract between the header presenter and its view: the view shows two counts and which of its
 * two sides is selected.
 */
package com.belvivia.shanyi.feature.user.dailytask.head;

import com.belvivia.arch.app.collection.ItemContract;

public interface DailyTaskHeadContract {

    interface Presenter extends ItemContract.Presenter {


    }

    interface DailyTaskHeadView extends ItemContract.ItemView {

        void showSelected(boolean selected);

        void setLeftCount(int leftCount);

        void setRightCount(int rightCount);

    }
}
