/*
 * Drives the download manager screen from the shared DownloadTaskManager, the model's edit and
 * select-all flags, and bus events. On each resume it shows the empty state when there are no
 * tasks. Otherwise it refreshes the count and switches page when the model's current tab differs
 * from the last one shown. The edit and select-all toggles update the model, adjust the view and
 * broadcast ChaseEvents. Incoming ChaseEvents, NotifyEvents and PlayerUpdateEvents feed back into
 * the same flags and view, and tab clicks clear all selection state and log an analytics event.
 */
package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.NotifyEvent;
import com.belvivia.shanyi.feature.game.download.PlayerUpdateEvent;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class DownloadManagerPresenter extends
        GroupPresenter<DownloadManagerContract.DownloadManagerView, DownloadManagerModel, PageView>
        implements DownloadManagerContract.Presenter {

    /**
     * Holds the tab last pushed from the model. It starts at -1, so the first resume with tasks
     * compares unequal to any non-negative tab and selects it.
     */
    private int lastCount = -1;
    /**
     * Set on every view creation and cleared by the first resume that finds tasks while lastCount
     * is not 0.
     */
    private boolean firstLoad;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        firstLoad = true;
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        if (DownloadTaskManager.getInstance().hasTasks()) {
            // The first qualifying resume stops the loading indicator and selects page 1, and the
            // tab check below may select another page on the same pass. Example: lastCount is -1
            // and the current tab is 0, so it calls selectPage(1), then selectPage(0), and sets
            // lastCount to 0.
            if (firstLoad && lastCount != 0) {
                firstLoad = false;
                getView().setLoading(false);
                getView().selectPage(1);
            }
            getView().setDownloadCount(DownloadTaskManager.getInstance().getCount());
            if (getModel().getCurrentTab() != lastCount) {
                getView().selectPage(getModel().getCurrentTab());
                lastCount = getModel().getCurrentTab();
            }
        } else {
            getView().showEmpty();
        }
    }

    @Override
    public void onTabClick(int i) {
        final String event;
        switch (i) {
            case 0:
                event = "download_yxz";
                break;
            case 1:
                event = "download_xzrw";
                break;
            // Any index other than 1 logs the same event name as tab 0.
            default:
                event = "download_yxz";
                break;
        }
        // Any tab switch leaves edit mode and clears select-all; only tab 1 also stops the loading
        // indicator.
        resetSelection();
        if (i == 1) {
            getView().setLoading(false);
        }
        Analytics.trackEvent(event);
    }


    public void onEvent(ChaseEvent event) {
        // Code 4 clears select-all and then flips edit mode through toggleEditMode, which itself
        // posts ChaseEvent 0. Code 6 only clears select-all and hides the bottom bar.
        if (event.getCode() == 4) {
            getModel().setAllSelected(false);
            toggleEditMode();
        } else if (event.getCode() == 6) {
            getModel().setAllSelected(false);
            getView().setBottomVisible(false);
        }
    }

    @Override
    public void onEvent(NotifyEvent event) {
        // Only code 14 is handled. It refreshes the count or the empty state the same way a resume
        // does, without changing the page.
        if (event.getCode() == 14) {
            if (DownloadTaskManager.getInstance().hasTasks()) {
                getView().setDownloadCount(DownloadTaskManager.getInstance().getCount());
            } else {
                getView().showEmpty();
            }
        }
    }

    @Override
    public void toggleEditMode() {
        getModel().setEditing(!getModel().isEditing());
        getView().setSelectAllVisible(getModel().isEditing());
        // Pull-to-refresh is disabled whichever way edit mode is toggled.
        getView().setRefreshEnabled(false);
        if (getModel().isEditing()) {
            // Inside this branch isEditing is true, so isSelect is always false. Entering edit
            // mode therefore hides the bottom bar, and leaving it leaves the bar as it was.
            boolean isSelect = getModel().isEditing() ? false : true;
            getView().setBottomVisible(isSelect);
        }
        EventBus2.post(new ChaseEvent(0));
    }

    @Override
    public void toggleSelectAll() {
        // The old flag is read first. Turning select-all on shows the bottom bar and posts
        // ChaseEvent 1; turning it off hides the bar and posts ChaseEvent 2.
        boolean isSelected = getModel().isAllSelected();
        getView().setBottomVisible(!isSelected);
        getModel().setAllSelected(!isSelected);
        if (!isSelected) {
            EventBus2.post(new ChaseEvent(1));
        } else {
            EventBus2.post(new ChaseEvent(2));
        }

    }

    public void onEvent(PlayerUpdateEvent event) {
        boolean download = event.isDownloaded();
        boolean show = event.isShowDialog();
        // The update dialog opens only when the player is not downloaded and the event asks for a
        // dialog.
        if (!download && show) {
            getRouter().showPlayerUpdateDialog();
        }
    }

    @Override
    public void openChase() {
        EventBus2.post(new ChaseEvent(3));
    }

    /**
     * Resets the model flags and the matching view controls together so that they agree, and keeps
     * refresh disabled.
     */
    private void resetSelection() {
        getModel().setEditing(false);
        getModel().setAllSelected(false);
        getView().setBottomVisible(false);
        getView().setRefreshEnabled(false);
        getView().setSelectAllVisible(false);
    }
}
