/*
 * Coordinates the download manager screen. It keeps edit and select-all state in
 * DownloadManagerState and broadcasts edit actions as ChaseEvent codes on EventBus2. It also
 * manages the player banner: player data comes from the shanyi_launch prefs file and a server
 * list, selectPlayerFromList picks one entry, and refreshPlayerView pushes it to the view. Each
 * completed render reloads prefs and refetches the list if more than 5 seconds have passed. Events
 * update the tab badge, the banner and the update button.
 */
package com.belvivia.shanyi.feature.download.manager;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.NotifyEvent;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateInfo;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DownloadManagerPresenter extends GroupPresenter<DownloadManagerContract.DownloadManagerView, DownloadManagerState, PageView> implements DownloadManagerContract.Presenter {

    /**
     * Set whenever a player list response arrives, empty or not. It starts at 0, so the first
     * throttle check always passes.
     */
    private long lastPlayerCheckTime;
    /**
     * True from onRender until a render with pending downloads switches to tab 1.
     */
    private boolean initialLoad;
    /**
     * Last tab chosen from the id parameter. -1 means none yet, so the first valid index is always
     * applied.
     */
    private int lastTabIndex = -1;
    /**
     * Mirrors player download progress onto the update button: any progress update shows
     * downloading, and a failure restores it.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onFailed(CodedException cex, long id) {
            getView().setUpdateButtonDownloading(false);
        }

        @Override
        public void onUpdate(long id, int bytesPerSecond) {
            getView().setUpdateButtonDownloading(true);
        }
    };

    /**
     * isPlayerUpdatable compares against these stored values, so they must be loaded before
     * refreshPlayerView runs.
     */
    private void loadPlayerPrefs() {
        String playerVersion = SharedPrefs.getStringFromFile("shanyi_launch", "player_version", "");
        long lastUpdateTime = SharedPrefs.getLongFromFile("shanyi_launch", "player_update_time", 0L);
        boolean playerDownloaded = SharedPrefs.getBooleanFromFile("shanyi_launch", "player_download", false);
        getModel().setPlayerVersion(playerVersion);
        getModel().setPlayerInstalled(playerDownloaded);
        getModel().setLastUpdateTime(lastUpdateTime);
    }

    private void refreshPlayerView() {
        if (getModel().getSelectedPlayer() != null) {
            // isTypeOne players get the update tip and others the message tip. This runs before
            // setMessage, which picks its target view from that visibility.
            getView().setUpdateVisible(getModel().getSelectedPlayer().isTypeOne());
            if (!StringUtils2.isEmpty(getModel().getSelectedPlayer().getDescribe())) {
                getView().setMessage(getModel().getSelectedPlayer().getDescribe());
            }
            if (getModel().getSelectedPlayer().isTypeOne()) {
                getView().setUpdateTipVisible(getModel().isSelectedPlayerUpdatable());
            }
            // The button shows downloading only when the player manager's state is 1.
            getView().setUpdateButtonDownloading(PlayerDownloadManager.getInstance().getState() == 1);
        }
    }

    private void fetchPlayerList() {
        AppServices.getGameService().fetchPlayerDownloads()
                .subscribe(new ErrorHandlingObserver<List<PlayerUpdateInfo>>() {
                    @Override
                    public void onResult(List<PlayerUpdateInfo> items) {
                        // Stamped before the empty check, so an empty list still counts for the
                        // 5-second throttle.
                        lastPlayerCheckTime = System.currentTimeMillis();
                        if (items == null || items.size() == 0) {
                            return;
                        }
                        selectPlayerFromList(items);
                    }
                });
    }

    /**
     * Reloads version and time but keeps the installed flag as it was loaded, then hides the
     * update tip.
     */
    private void resetPlayerUpdate() {
        String playerVersion = SharedPrefs.getStringFromFile("shanyi_launch", "player_version", "");
        long lastUpdateTime = SharedPrefs.getLongFromFile("shanyi_launch", "player_update_time", 0L);
        getModel().setPlayerVersion(playerVersion);
        getModel().setLastUpdateTime(lastUpdateTime);
        getView().setUpdateTipVisible(false);
    }


    private void resetEditState() {
        getModel().setEditMode(false);
        getModel().setAllSelected(false);
        getView().showEditMode(false);
        getView().setDeleteEnabled(false);
        getView().setSelectAll(false);
    }


    /**
     * Entering edit mode clears select-all in the view and disables delete. Leaving it dismisses
     * the popup. ChaseEvent 0 is posted on entry and -1 on exit.
     */
    @Override
    public void toggleEditMode() {
        getModel().setEditMode(!getModel().isEditMode());
        getView().showEditMode(getModel().isEditMode());
        getView().setSelectAll(false);
        if (getModel().isEditMode()) {
            getView().setDeleteEnabled(!getModel().isEditMode());
        }

        EventBus2.post(new ChaseEvent(getModel().isEditMode() ? 0 : -1));
    }


    @Override
    public void selectAll() {
        boolean selected = getModel().isAllSelected();
        getView().setDeleteEnabled(!selected);
        getModel().setAllSelected(!selected);
        // From unselected, this enables delete and posts 1. From all selected, it disables delete
        // and posts 2.
        if (!selected) {
            EventBus2.post(new ChaseEvent(1));
        } else {
            EventBus2.post(new ChaseEvent(2));
        }
    }

    /**
     * Only broadcasts code 3. The model's selection flags are not changed here.
     */
    @Override
    public void deleteSelected() {
        EventBus2.post(new ChaseEvent(3));

    }


    /**
     * Scans in order and stops at the first entry where isTypeOne is false. first holds the
     * earliest isTypeOne entry seen before that point. A non-isTypeOne entry wins; otherwise first
     * is selected. Example: [A typeOne, B, C] selects B with first = A, and [A, B both typeOne]
     * selects A.
     */
    public void selectPlayerFromList(List<PlayerUpdateInfo> items) {
        PlayerUpdateInfo other = null;
        PlayerUpdateInfo first = null;
        for (PlayerUpdateInfo info : items) {
            if (!info.isTypeOne()) {
                other = info;
                break;
            }
            if (first == null) {
                first = info;
            }
        }
        if (other != null || first != null) {
            if (other != null) {
                getModel().setSelectedPlayer(other);
            } else {
                getModel().setSelectedPlayer(first);
            }
            // The force flag comes from first even when another entry was selected.
            // isPlayerUpdatable returns false for null, so first is never dereferenced when it is
            // null.
            if (getModel().isPlayerUpdatable(first)) {
                SharedPrefs.putBooleanInFile("shanyi_launch", "force_update_player", first.isForceUp());
            }
            refreshPlayerView();
        }
    }

    @Override
    public void openPlayerMessage() {
        if (getModel().getSelectedPlayer() != null && !getModel().getSelectedPlayer().isTypeOne()) {
            getRouter().openWebUrl(getModel().getSelectedPlayer().getLinks(), getModel().getSelectedPlayer().getDescribe());
        }
    }


    @Override
    public void onPageSelected(int position) {
        String analytics = "download_yxz";
        switch (position) {
            case 0:
                break;
            case 1:
                analytics = "download_xzrw";
                break;
            default:
                break;
        }
        // Every tab switch leaves edit mode, and tab 1 also hides the edit icon. Position 1 logs
        // download_xzrw; any other position logs download_yxz.
        resetEditState();
        if (position == 1) {
            getView().setEditIconShown(false);
        }
        Analytics.trackEvent(analytics);
    }

    @Override
    protected void onRender() {
        super.onRender();
        initialLoad = true;
        if (SharedPrefs.getBoolean2("old_local_game_deal")) {
            AppServices.getGameService().fetchTitle().subscribe();
        }
        loadPlayerPrefs();
        fetchPlayerList();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // id 1 maps to index 0 and id 2 to index 1. No id gives -1, which selects nothing. A page
        // is reselected only when the index changed.
        int index = getModel().getSelectedIndex();
        if (index != lastTabIndex && index >= 0) {
            getView().selectPage(index);
            lastTabIndex = index;
        }
        if (DownloadBadge.getInstance().hasPending()) {
            // On the first render with pending downloads, the screen jumps once to tab 1 unless
            // tab 0 was requested. With id 1, lastTabIndex is 0, so no jump happens and
            // initialLoad stays true.
            if (initialLoad && lastTabIndex != 0) {
                initialLoad = false;
                getView().setEditIconShown(false);
                getView().selectPage(1);
            }
            getView().showBadge(DownloadBadge.getInstance().getCount());
        } else {
            getView().showEmptyTab();
        }
        loadPlayerPrefs();
        // Example: if the last check was at 0 s, a render at 3 s skips the fetch, while a render
        // at 6 s fetches after a 1 s timer. The timer runs on the main thread and disposes itself
        // once it fires.
        if (System.currentTimeMillis() - lastPlayerCheckTime > 5000L) {
            Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {

                        @Override
                        public void onComplete() {
                            fetchPlayerList();
                            dispose();
                        }
                    });
        }
    }

    public void onEvent(ChaseEvent event) {
        // Code 4 clears select-all and leaves edit mode if it is active. Code 6 clears select-all
        // and disables delete but stays in edit mode.
        if (event.getCode() == 4) {
            getModel().setAllSelected(false);
            if (getModel().isEditMode()) {
                toggleEditMode();
            }
        } else if (event.getCode() == 6) {
            getModel().setAllSelected(false);
            getView().setDeleteEnabled(false);
        }
    }

    @Override
    public void updatePlayer() {
        // The listener is set before starting so early callbacks reach this presenter. update()
        // runs and the button switches only when neither manager is busy. The event is logged
        // either way.
        PlayerDownloadManager.getInstance().setDownloadListener(downloadListener);
        boolean idle = !PlayerDownloadManager.getInstance().isDownloading();
        if (idle) {
            PlayerDownloadManager.getInstance().update();
            getView().setUpdateButtonDownloading(true);
        }
        Analytics.trackEvent("download_xzrw_player_u");
    }

    public void onEvent(PlayerStateEvent event) {
        if (event.isEnabled()) {
            resetPlayerUpdate();
        } else if (event.isFinished()) {
            getRouter().exit();
        }
    }

    public void onEvent(NotifyEvent event) {
        // Type 9 starts an update only when a player is selected and passes isPlayerUpdatable.
        if (event.getType() == 9) {
            if (getModel().getSelectedPlayer() != null
                    && getModel().isPlayerUpdatable(getModel().getSelectedPlayer())) {
                updatePlayer();
            }
        }
    }

    @Override
    public void onEvent(Event event) {

        // Type 14 redraws tab 1's badge from DownloadBadge. Type 5 reports a player download
        // result: success resets the update state and failure shows a toast.
        if (event.getType() == 14) {
            if (DownloadBadge.getInstance().hasPending()) {
                getView().showBadge(DownloadBadge.getInstance().getCount());
            } else {
                getView().showEmptyTab();
            }
        } else if (event.getType() == 5) {
            if (event.isSuccess()) {
                resetPlayerUpdate();
            } else {
                ToastHelper.showStringRes(R.string.download_player_failed);
            }
        }
    }
}
