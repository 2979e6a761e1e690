/*
 * Presents the downloading group. It posts a ChaseEvent with code 4 on every page change, defers
 * the initial tab selection until rendering completes, and updates both tab badges from AppContext
 * events.
 */
package com.belvivia.shanyi.feature.download.doing.group;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.AppContext;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;

public class GameDownloadingGroupPresenter extends
        GroupPresenter<GameDownloadingGroupContract.GameDownloadingGroupView, EmptyGroup, PageView>
        implements GameDownloadingGroupContract.Presenter {

    /**
     * -1 means no tab is waiting. The value is set during a TYPE_LOAD render and used once in
     * onRenderComplete.
     */
    private int pendingTab = -1;

    @Override
    public void onPageSelected(int position) {
        EventBus2.post(new ChaseEvent(4));
    }

    @Override
    protected void onRender() {
        super.onRender();
        if (getModel().getLoadType() == com.belvivia.arch.app.content.ContentState.TYPE_LOAD) {
            // Only a TYPE_LOAD render takes the tab from the "type" parameter, defaulting to 0;
            // other load types leave nothing pending.
            pendingTab = getParameters().getInt("type", 0);
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if(pendingTab != -1) {
            getView().selectTab(pendingTab);
        }
        // Reset after use so that later render completions do not reselect the tab.
        pendingTab = -1;
    }

    public void onEvent(AppContext appContext) {
        if (appContext == null) {
            return;
        }
        // Each badge is shown with its task count or hidden independently of the other.
        if (appContext.hasGameTask()) {
            getView().showRedPoint(appContext.getGameTaskCount(), false);
        } else {
            getView().hideRedPoint(false);
        }
        if (appContext.hasMiniGameTask()) {
            getView().showRedPoint(appContext.getMiniGameTaskCount(), true);
        } else {
            getView().hideRedPoint(true);
        }
        // 只有小游戏在下载时切到小游戏页签
        if (!appContext.hasGameTask() && appContext.hasMiniGameTask() && getView().getCurrentItem() != 1) {
            getView().selectTab(1);
        }
    }

}
