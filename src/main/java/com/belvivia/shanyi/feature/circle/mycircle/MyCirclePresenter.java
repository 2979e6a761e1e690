/*
 * Drives the my-circle tab group. It opens search through the router and picks the starting tab
 * from the "type" parameter when the view binds. It also switches tabs on a matching action event
 * and logs which tab is reselected.
 */
package com.belvivia.shanyi.feature.circle.mycircle;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class MyCirclePresenter extends GroupPresenter<MyCircleContract.View2,
        EmptyGroup, PageView> implements MyCircleContract.Presenter {

    @Override
    public void openSearch() {
        getRouter().openSearch();
    }

    /**
     * The empty follow list sets "event_my_circle_list" as its hint; an ActionEvent with that
     * action moves to page 1, the manage tab. Calling equals on the literal keeps a null action
     * from throwing.
     */
    public void onEvent(ActionEvent event) {
        if ("event_my_circle_list".equals(event.getAction())) {
            Analytics.trackEvent("circle_mycircle_mytab_see");
            getView().selectPage(1);
        }
    }

    @Override
    public void onTabReselected(int position) {
        // Position 0 is the follow list and any other position is counted as the manage tab.
        if (position == 0) {
            Analytics.trackEvent("circle_mycircle_mytab");
        } else {
            Analytics.trackEvent("circle_mycircle_managetab");
        }
    }

    @Override
    protected void onViewBound(boolean groupChanged, boolean onGroupChanged, boolean isSameItem) {
        super.onViewBound(groupChanged, onGroupChanged, isSameItem);
        // With no params the first page is 0, the follow list; a caller passing type 1 opens the
        // manage tab instead.
        int type = 0;
        if (getModel().hasParams()) {
            type = getParameters().getInt("type");
        }
        getView().selectPage(type);
    }
}
