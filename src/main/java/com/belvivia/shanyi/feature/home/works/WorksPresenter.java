/*
 * Presenter for the works group that adds analytics logging to the base page-selection behavior.
 */
package com.belvivia.shanyi.feature.home.works;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;

public class WorksPresenter extends GroupPresenter<WorksContract.WorksView, WorksModel, PageView>
        implements WorksContract.Presenter {


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 0 is logged with the label 作品 (works), and every other position with 小剧场 (small
        // theater).
        Analytics.trackEventObject(TrackEvent.create("action_creation_tab", "param", position==0? "作品":"小剧场"));
    }

}
