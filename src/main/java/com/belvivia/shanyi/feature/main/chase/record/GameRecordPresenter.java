/*
 * Reports pager page changes outward: each selection stores the index on ChaseFragment and then
 * posts a ChaseEvent on EventBus2.
 */
package com.belvivia.shanyi.feature.main.chase.record;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.route.PageView;

public class GameRecordPresenter extends GroupPresenter<GameRecordContract.GameRecordView, EmptyGroup, PageView> implements GameRecordContract.Presenter {

    @Override
    public void onPageSelected(int index) {
        // The index is stored before the event is posted, so a subscriber that reads it while
        // handling the event sees the new value.
        ChaseFragment.setRecordIndex(index);
        EventBus2.post(new ChaseEvent(4));
    }

}
