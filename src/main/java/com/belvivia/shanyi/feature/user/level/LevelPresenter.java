/*
 * Presenter of the level page. It loads level info from the account service into the collection
 * pipeline, opens the experience record page on request, and reloads the page when a privilege
 * event reports a count of zero.
 */
package com.belvivia.shanyi.feature.user.level;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeEvent;
import com.belvivia.shanyi.route.PageView;

public class LevelPresenter extends CollectionPresenter<LevelContract.View2, LevelItemConverter, PageView> implements LevelContract.Presenter {

    public LevelPresenter() {
        getModel().setLoadMoreEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        AppServices.getAccountService().getLevelInfo()
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void openExperience() {
        getRouter().openExperienceRecord();
        // The event is tracked after navigation has been requested.
        Analytics.trackEvent("grade_exp");
    }

    /**
     * 监听特权刷新事件
     */
    public void onEvent(PrivilegeEvent event) {
        // Any other count is ignored; only 0 triggers a full refresh.
        if (event.getCount() == 0) {
            onRefreshData();
        }
    }
}
