/*
 * Fills a RoleInfoView from the item's GameRoleInfo in an expanded or a collapsed form; openRank
 * opens the charts through the router and records an analytics event.
 */
package com.belvivia.shanyi.feature.game.role.guard.info;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.route.PageView;

public class RoleInfoPresenter extends ItemPresenter<RoleInfoContract.RoleInfoView, RoleInfoItem, PageView>
        implements RoleInfoContract.Presenter {

    @Override
    protected void onNormalState() {
        GameRoleInfo roleInfo = getModel().getInfo();
        getView().setName(roleInfo.getName());
        // Expanded rows hide the bar and the rank row, and put the process name into the diff
        // view.
        if (getModel().isExpanded()) {
            getView().hideProgress();
            getView().setDiff(roleInfo.getProcessName());
            getView().setAbout(roleInfo.getDeclaration());
        } else {
            // Progress is the amount already earned toward the next level: nextLevelValue 1000
            // with diff 300 gives 700 of 1000.
            getView().setProgress(roleInfo.getNextLevelValue() - roleInfo.getDiff(), roleInfo.getNextLevelValue());
            getView().setDiffLevel(roleInfo.getLevel(), roleInfo.getDiff());
            getView().setRank(roleInfo.getRanking());
            getView().setCheckRankVisible(getModel().getPosition());
            getView().setAbout(roleInfo.getAbout());
        }
    }

    @Override
    public void openRank() {
        getRouter().openCharts("J");
        Analytics.trackEvent("action_roleguard_List");
    }
}
