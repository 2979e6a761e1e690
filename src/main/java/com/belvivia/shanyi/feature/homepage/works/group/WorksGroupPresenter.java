package com.belvivia.shanyi.feature.homepage.works.group;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.analytics.event.EventFactory;
import com.belvivia.shanyi.analytics.event.EventLogger;
import com.belvivia.shanyi.navigation.Navigator;

public class WorksGroupPresenter extends
        GroupPresenter<WorksGroupContract.WorksGroupView, WorksGroupModel, Navigator> implements
    WorksGroupContract.Presenter {

    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        // Index 0 logs the first label and every other index logs the second, as the event's
        // "param" value.
        EventLogger.log(EventFactory.create("action_creation_tab", "param", index == 0 ? "作品" : "小剧场"));
    }

}
