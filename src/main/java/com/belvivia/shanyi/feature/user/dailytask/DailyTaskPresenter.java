package com.belvivia.shanyi.feature.user.dailytask;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

/**
 * Loads the daily tasks for DailyTaskModel through CollectionLoader. A DailyTaskEvent switches
 * which list the model shows and then reloads.
 */
public class DailyTaskPresenter
        extends CollectionPresenter<DailyTaskContract.DailyTaskView, DailyTaskModel, PageView> implements
        DailyTaskContract.Presenter {

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // A single request returns both task lists, so switching modes could reuse the data, yet
        // onEvent still fetches again.
        AppServices.getAccountService().getDailyTasks().subscribe(new CollectionLoader<>(this));
    }

    public void onEvent(DailyTaskEvent event) {
        // The mode is set before onDataLoad so the incoming response binds with the new mode.
        getModel().setCoinMode(event.isCoinMode());
        onDataLoad();
    }
}
