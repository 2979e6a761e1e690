/*
 * Binds one HorRoleInfoData to its view. It picks the role at the model's position, feeds that
 * role's fields through the View2 setters, and hands the whole list on for the horizontal strip.
 * Taps on the check text come back through openRoleList, which opens the charts page and records
 * an analytics event.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.route.PageView;

/**
 * <p>
 * 角色守护-横向角色信息条目。
 * </p>
 *
 */
public class HorRoleInfoPresenter extends ItemPresenter<HorRoleInfoContract.View2, HorRoleInfoData, PageView> implements
        HorRoleInfoContract.Presenter {

    @Override
    protected void onNormalState() {
        GameRoleInfo info = getModel().getRoles().get(getModel().getPosition());
        getView().setName(info.getName());
        // Progress is derived as the next-level value minus the remaining diff: with
        // nextLevelValue 500 and diff 120, the bar shows 380 of 500.
        getView().setProgress(info.getNextLevelValue() - info.getDiff(), info.getNextLevelValue());
        getView().setDiff(info.getLevel(), info.getDiff());
        getView().setRank(info.getRanking());
        // The model's rank field, not the role's ranking, decides whether the check text shows.
        getView().setCheckRankVisible(getModel().getRank());
        getView().setAbout(info.getAbout());
        getView().setRoles(getModel().getRoles(), getModel().getPosition());
        getView().setPreview(info);
        getView().setPreviewImage(info.getCoverUrl());
    }

    @Override
    public void openRoleList() {
        getRouter().openCharts("J");
        Analytics.trackEvent("action_roleguard_List");
    }
}
