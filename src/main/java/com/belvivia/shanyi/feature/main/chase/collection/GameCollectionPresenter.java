/*
 * Records the selected collection sub-tab on ChaseFragment and posts ChaseEvent(4), which
 * ChasePresenter handles by clearing check-all and leaving edit mode.
 */
package com.belvivia.shanyi.feature.main.chase.collection;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.route.PageView;

public class GameCollectionPresenter extends
        GroupPresenter<GameCollectionContract.View2, GameCollectionState, PageView> implements
        GameCollectionContract.Presenter {

    @Override
    public void onPageSelected(int index) {
        ChaseFragment.setCollectionIndex(index);

        EventBus2.post(new ChaseEvent(4));

    }

}
