/*
 * Presenter for the works group screen that records an analytics event each time a tab is
 * selected.
 */
package com.belvivia.shanyi.feature.homepage.works.group;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class WorksGroupPresenter extends
        GroupPresenter<WorksGroupContract.WorksGroupView, WorksGroupModel, PageView> implements
    WorksGroupContract.Presenter {

    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        // Index 0 is sent with the first label and every other index with the second.
        Analytics.trackEvent(TrackEvent.create("action_creation_tab", "param", index == 0 ? "作品" : "小剧场"));
    }

}
