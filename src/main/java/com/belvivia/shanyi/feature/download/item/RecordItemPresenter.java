/*
 * Drives one row of a download list by keeping the row's DownloadRecord state code in step with
 * the shared DownloadManager2 singleton and drawing that code through updateViewState. Two
 * listeners feed it: taskStateListener receives the task callbacks (start, progress, pause,
 * failure, cancel, end), and downloadCallback observes the update-download request. User actions
 * arrive through startDownload and retryDownload, which switch on the current state code and route
 * to the queueing, pausing, retrying, update or extraction helpers. The update flow runs
 * requestGameUpdate, then loadGameUpdates, then requestDownloadUrl, all sharing the gameUpdater
 * plan. onNormalState binds the row: it registers the listener, reconciles a stale state and draws
 * the view.
 */
package com.belvivia.shanyi.feature.download.item;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DayUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.GameDownloadController;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.callback.GiftSubscriber;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.ResourceResponse;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.DownloadPlan;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;

import java.util.Collections;

public class RecordItemPresenter extends ItemPresenter<RecordItemContract.RecordItemView, DownloadRecordItem, PageView> implements
        RecordItemContract.Presenter {

    /**
     * Read only by cancelAutoPending and never reassigned in this class, so that method's outcome
     * depends on the player check and its own argument.
     */
    private boolean autoStart = true;
    /**
     * Set by pauseDownload and consumed by onSpeed. If the row is still in state 1 when the next
     * onSpeed arrives, that callback is swallowed once and the flag is cleared.
     */
    private boolean pausedByUser = false;
    /**
     * When true, updateProgress and updateSizeText measure against the record's update size
     * instead of the full game size. State-4 paths set it, and onStart clears it.
     */
    private boolean isUpdatable;
    /**
     * updateViewState resets this to false on every call and sets it true only for an unlocked
     * state-1 render. tryStartDownload and the progress bar in updateProgress both read it.
     */
    private boolean downloading;

    /**
     * Created in requestGameUpdate's response and then shared by loadGameUpdates,
     * requestDownloadUrl and updateGame; it stays null until that response arrives.
     */
    private DownloadPlan gameUpdater;
    private GameDownloadController unzipManager;

    private DownloadManager2 downloadManager = DownloadManager2.getInstance();
    /**
     * Created once per presenter; ensureTaskRegistered hands it to the manager with addTask the
     * first time this game has no task.
     */
    private ResourceDownloadListener progressListener = downloadManager.newTask();

    /**
     * Subscribed to the fetchGuardInfo request in updateGame; it turns that request's outcome into
     * row state and app events.
     */
    private GiftSubscriber downloadCallback = new GiftSubscriber() {

        @Override
        protected void onApiError(CodedException e) {
            getModel().getCallback().setGameDownloadState(3);
            downloadManager.reportState(getModel().getCallback().getGameId(), 3);
            downloadManager.removeQueued(getModel().getCallback().getGameId());
            updateViewState(3);
            ToastHelper.showMessage(e.getMessage());
        }

        @Override
        public void onNext(String s) {
            EventBus2.post(new Event(9, true, false));
            EventBus2.post(new Event(16));
        }

        @Override
        public void onComplete() {
            downloadManager.onDownloadComplete(null, getModel().getCallback().getGameId(),
                    getModel().getCallback().getName());
        }
    };

    /**
     * Registered with the manager through addPending (ensureTaskRegistered, onNormalState) and
     * addDownloading, and passed to extraction, so every task phase for this game ends up here.
     */
    private DownloadCallback taskStateListener = new DownloadCallback() {

        @Override
        public void onStart() {
            if (getModel().getCallback().getGameDownloadState() != 5) {
                getModel().getCallback().setGameDownloadState(5);
                getModel().getCallback().setVersion(0);
            }
            isUpdatable = false;
            updateViewState(5);
            downloadManager.removePending(getModel().getCallback().getGameId());
        }

        @Override
        public void onFailed(CodedException error, long gameId) {
            // 加锁后禁止更新
            if (getModel().isLocked()) {
                return;
            }
            if (getModel().getCallback().getGameDownloadState() != 3
                    || gameId != 0) {
                downloadManager.reportProgress(getModel().getCallback().getGameId(),
                        3, gameId);
                getModel().getCallback().setGameDownloadState(3);
                EventBus2.post(new PlayerItem(
                        getModel().getCallback().getName(),
                        getModel().getCallback().getGameId(), false));
                downloadManager.addPaused(getModel().getCallback().getGameId());
            }
            updateViewState(3);
            if (-997 == error.getCode()) {
                getView().showRetry();
            }

        }

        @Override
        public void onUpdate(long gameId, int downloadSize) {
            // 加锁后禁止更新
            if (getModel().isLocked()) {
                return;
            }
            if (downloadManager.hasPausedId(getModel().getCallback().getGameId())) {
                return;
            }
            getView().showPath(NumberUtils.formatSpeed(downloadSize));
            // The pair (10, 0) forces state 1 and a progress refresh, then returns before the size
            // bookkeeping below.
            if (gameId == 10 && downloadSize == 0) {
                updateViewState(1);
                updateProgress();
                getModel().getCallback().setGameDownloadState(1);
                downloadManager.reportState(getModel().getCallback().getGameId(), 1);
                return;
            }
            if (getModel().getCallback().getGameDownloadState() != 1) {
                updateViewState(1);
                getModel().getCallback().setGameDownloadState(1);
                downloadManager.reportState(getModel().getCallback().getGameId(), 1);
            }
            // Values below the stored size are ignored so progress never moves backwards. For
            // example, with 5000 stored, a callback with 4000 returns here. With 0 stored and 0
            // received, it passes, stores nothing and still refreshes progress.
            if (gameId < getModel().getCallback().getDownloadSize()) {
                return;
            }
            if (gameId != 0) {
                getModel().getCallback().setDownloadSize(gameId);
            }
            updateProgress();
        }

        @Override
        public void onSpeed(long gameId) {
            if (getModel().isLocked()) {
                return;
            }
            if (getModel().getCallback().getGameDownloadState() == 1
                    && pausedByUser) {
                pausedByUser = false;
                return;
            }
            pausedByUser = false;
            // Re-render as paused when not already paused, or when a paused id is recorded for this
            // game.
            if (getModel().getCallback().getGameDownloadState() != 2
                    || downloadManager.hasPausedId(getModel().getCallback().getGameId())) {
                updateViewState(2);
                getModel().getCallback().setGameDownloadState(2);
            }
            if (gameId == 0) {
                return;
            }
            if (getModel().getCallback().getDownloadSize() < gameId) {
                getModel().getCallback().setDownloadSize(gameId);
            }
        }

        @Override
        public void onCancel() {
            getModel().getCallback().setGameDownloadState(9);
            updateViewState(9);
        }

        @Override
        public void onEnd() {
            getModel().getCallback().setGameDownloadState(10);
            updateViewState(10);
        }
    };
    /**
     * True only for a pending (8) row that has no waiting id yet. onNormalState then starts its
     * task silently.
     */
    private boolean shouldPend(int state) {
        boolean pending = state == 8;
        boolean notWaiting = !downloadManager.hasWaitingId(getModel().getCallback().getGameId());
        return pending && notWaiting;
    }

    /**
     * Fires fetchNickname without handling its result, then moves the game into the paused set and
     * out of the queued and waiting sets. pausedByUser is set so the following onSpeed is
     * absorbed. The freed slot goes to the next waiting game when the manager allows it. setView
     * is false for the public pauseDownload, which leaves the view as drawn.
     */
    private void pauseDownload(boolean setView) {
        AppServices.getGameService().fetchNickname(getModel().getCallback().getGameId()).subscribe();
        if (setView) {
            updateViewState(2);
        }
        getModel().getCallback().setGameDownloadState(2);
        pausedByUser = true;
        downloadManager.addPaused(getModel().getCallback().getGameId());
        downloadManager.removeQueued(getModel().getCallback().getGameId());
        downloadManager.removeWaiting(getModel().getCallback().getGameId());
        downloadManager.reportState(getModel().getCallback().getGameId(), 2);

        if (downloadManager.canStartNext()) {
            downloadManager.startNextWaiting();
        }
    }

    private void startOrQueueDownload() {
        // When the manager can queue and holds no valid queued entry for this game, the row only
        // becomes pending (8) with a toast, and a row already in 8 is not re-marked. Otherwise it
        // becomes state 1, moves from paused and waiting into queued, and its task is started with
        // errors shown.
        if (downloadManager.canQueue(getModel().getCallback().getGameId())
                && !downloadManager.hasQueuedValid(getModel().getCallback().getGameId())) {
            if (getModel().getCallback().getGameDownloadState() != 8) {
                markPending();
            }
            ToastHelper.showStringRes(R.string.download_pending_tip);
            return;
        }
        updateViewState(1);
        getModel().getCallback().setGameDownloadState(1);
        downloadManager.addQueued(getModel().getCallback().getGameId());
        downloadManager.removePaused(getModel().getCallback().getGameId());
        downloadManager.removeWaiting(getModel().getCallback().getGameId());
        startDownloadTask(true);
    }

    private void markPending() {
        // The task and listener are registered first so the manager can drive the row when it
        // later starts the waiting game.
        ensureTaskRegistered();
        updateViewState(8);
        getModel().getCallback().setGameDownloadState(8);
        downloadManager.addWaiting(getModel().getCallback().getGameId());
        downloadManager.removePaused(getModel().getCallback().getGameId());
        downloadManager.reportState(getModel().getCallback().getGameId(), 8);
    }

    /**
     * This is the opposite test from startOrQueueDownload: the download proceeds only when
     * canQueue is false, and otherwise just shows the pending toast. On mobile data without
     * ignoreCheck, the view's showSpeed prompt is shown first. startDownload passes true for state
     * 8, and the public retryDownload passes false.
     */
    private void retryDownload(boolean ignoreCheck) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        cancelAutoPending(false);
        if (!downloadManager.canQueue(getModel().getCallback().getGameId())) {
            if (NetworkUtils.isMobile() && !ignoreCheck) {
                getView().showSpeed(getModel().getCallback().getName());
            } else {
                updateViewState(1);
                startOrQueueDownload();
            }
            return;
        }
        ToastHelper.showStringRes(R.string.download_pending_tip);
    }

    private void tryStartDownload() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        cancelAutoPending(false);
        // On mobile data the prompt is always shown. On other networks the download starts only if
        // the last render did not already mark the row as downloading.
        if (NetworkUtils.isMobile()) {
            getView().showSpeed(getModel().getCallback().getName());
        } else if (!downloading) {
            startOrQueueDownload();
        }
    }

    /**
     * Player info is requested only when autoStart is set, the player check passes and requestInfo
     * is true, so callers passing false get no request.
     */
    private void cancelAutoPending(boolean requestInfo) {
        if (autoStart && downloadManager.checkPlayerReady() && requestInfo) {
            downloadManager.requestPlayerInfo();
        }
    }

    private void startDownloadTask(boolean showError) {
        // A task that ensureTaskRegistered had to create goes through fetchRecommendText, with
        // failure sent to taskStateListener.onFailed with 0 and completion to onDownloadComplete.
        // A task that already existed is started directly on the manager.
        if (!ensureTaskRegistered()) {
            AppServices.getGameService()
                    .fetchRecommendText(getModel().getCallback().getGameId(), showError)
                    .subscribe(new ErrorHandlingObserver<String>() {

                        @Override
                        protected void onApiError(CodedException e) {
                            taskStateListener.onFailed(e, 0);
                        }

                        @Override
                        public void onComplete() {
                            downloadManager.onDownloadComplete(null, getModel().getCallback().getGameId(),
                                    getModel().getCallback().getName());
                        }
                    });
        } else {
            downloadManager.startDownload(getModel().getCallback().getGameId());
        }
    }

    /**
     * Returns whether a task existed before the call. Either way it ensures taskStateListener is
     * in the manager's pending registry, so calling it twice is harmless.
     */
    private boolean ensureTaskRegistered() {
        boolean exists = true;
        if (!downloadManager.hasTask(getModel().getCallback().getGameId())) {
            downloadManager.addTask(getModel().getCallback().getGameId(), progressListener);
            exists = false;
        }
        if (!downloadManager.hasPendingTask(getModel().getCallback().getGameId())) {
            downloadManager.addPending(getModel().getCallback().getGameId(), taskStateListener);
        }
        return exists;
    }

    private void updateViewState(int status) {
        // Every call first resets downloading, editing and the progress bar, so each branch below
        // only has to switch on what its state needs. Play is offered only in states 5 and 4, and
        // only when the record is not looked.
        downloading = false;
        getView().showEditable(false);
        getView().showScale(false, 0.0F);

        if (status == 5 || status == 4) {
            getView().showPlayable(!getModel().getCallback().isLooked());
        } else {
            getView().showPlayable(false);
        }

        // The locked branch draws a reduced layout with no action buttons. Any state other than 5,
        // 8, 4 and 10 is drawn as downloading.
        if (getModel().isLocked()) {// 锁定状态
            switch (status) {
                case 5:
                    getView().showProgress(R.string.downloaded, R.color.font);
                    updateSizeText();
                    getView().showSelectable(true);
                    getView().showCheckbox(false);
                    getView().showEditable(true);
                    getView().hideCheckbox();
                    break;
                case 8:
                    getView().showSelectable(false);
                    getView().showProgress(R.string.download_pending, R.color.green);
                    updateSizeText();
                    getView().showCheckbox(false);
                    getView().showEditable(true);
                    getView().showCompleted();
                    break;
                case 4:
                    // Only the locked branch sets isUpdatable here; unlocked state-4 rows depend
                    // on onNormalState or startDownload to set it.
                    isUpdatable = true;
                    getView().showSelectable(true);
                    getView().showProgress(R.string.updatable, R.color.green);
                    getView().showCheckbox(false);
                    getView().showEditable(true);
                    getView().hideSpeed();
                    updateUpdateTime();
                    break;
                case 10:
                    getView().showSelectable(false);
                    getView().showProgress(R.string.unzip_ing, R.color.font);
                    updateSizeText();
                    getView().showCheckbox(false);
                    getView().showEditable(true);
                    getView().hideActions();
                    break;
                default:
                    getView().showSelectable(false);
                    getView().showProgress(R.string.downloading, R.color.font);
                    updateSizeText();
                    getView().showCheckbox(false);
                    getView().showEditable(true);
                    getView().hideActions();
                    break;
            }
        } else {
            switch (status) {
                case 1:
                    downloading = true;
                    getView().updateProgress(R.string.pause, R.mipmap.app_icon_pause);
                    updateProgress();
                    getView().showPath(NumberUtils.formatSpeed(0));
                    break;
                case 2:
                    getView().showProgress(R.string.pause, R.color.red);
                    getView().updateProgress(R.string.go_on, R.mipmap.app_icon_continue);
                    updateProgress();
                    break;
                case 5:
                    getView().showProgress(R.string.downloaded, R.color.font);
                    updateSizeText();
                    getView().showCheckbox(false);
                    getView().showEditable(true);
                    getView().hideCheckbox();
                    break;
                case 4:
                    getView().showProgress(R.string.updatable, R.color.green);
                    getView().updateProgress(R.string.update, R.mipmap.app_icon_update);
                    updateUpdateTime();
                    break;
                // States 0 and 3 share the failed layout, and state 7 differs only in its message.
                // States not listed get just the common resets above.
                case 0:
                case 3:
                    getView().showProgress(R.string.download_error, R.color.red);
                    getView().updateProgress(R.string.retry, R.mipmap.app_icon_retry);
                    updateProgress();
                    break;
                case 7:
                    getView().showProgress(R.string.download_data_incomplete, R.color.red);
                    getView().updateProgress(R.string.retry, R.mipmap.app_icon_retry);
                    updateProgress();
                    break;
                case 8:
                    getView().showProgress(R.string.download_pending, R.color.green);
                    getView().updateProgress(R.string.pending, R.mipmap.app_icon_queue);
                    updateSizeText();
                    break;
                case 10:
                    getView().showProgress(R.string.zip_error, R.color.red);
                    getView().updateProgress(R.string.retry, R.mipmap.app_icon_retry);
                    break;
                case 9:
                    downloading = false;
                    getView().updateProgress(R.string.cancel, R.mipmap.app_icon_pause);
                    updateProgress();
                    // State 9 draws a full bar at 100 with the unzip label in the date slot.
                    getView().showScale(true, 100.0F);
                    getView().showDate(ResourceHelper.getStringOrEmpty(R.string.un_zip));
                    break;
                default:
                    break;
            }
        }
        // In selection mode, editing and the checkbox are hidden after every branch, overriding
        // what the branch set.
        if (getModel().isSelectable()) {
            getView().showEditable(false);
            getView().showCheckbox(false);
        }
    }

    private void updateProgress() {
        // The shown size is the larger of the stored download size and the live task's downloaded
        // bytes, and the total is the update size when isUpdatable.
        long size = getModel().getCallback().getDownloadSize();
        if (downloadManager.getTask(getModel().getCallback().getGameId()) != null) {
            long downloadedBytes = downloadManager.getTask(getModel().getCallback().getGameId()).getDownloadedBytes();
            if (downloadedBytes > size) {
                size = downloadedBytes;
            }
        }
        long total = getModel().getCallback().getGameSize();
        if (isUpdatable) {
            total = getModel().getCallback().getUpdateSize();
        }
        // A full download is clamped 1000 bytes short of its total, so it never reads as complete.
        // For example, a total of 50,000,000 with 50,000,000 received shows 49,999,000. Updates
        // clamp exactly to the total, and an update total of 0 is labelled 0.1M.
        if (!isUpdatable && size >= total - 1000) {
            size = total - 1000;
        }
        if (isUpdatable && size >= total) {
            size = total;
        }

        String totalStr = NumberUtils.formatMb(total) + "M";
        if (isUpdatable && total == 0) {
            totalStr = "0.1M";
        }
        String progress = NumberUtils.formatMb(size) + "/" + totalStr;

        getView().showIcon(progress);
        // The bar moves only for an active state-1 render. For example, 25,000,000 of 50,000,000
        // gives 50.0.
        if (getModel().getCallback().getGameDownloadState() == 1 && downloading) {
            float percent = (float) (size * 1.0d / total) * 100.0F;
            getView().showScale(true, percent);
        }
    }

    private void updateSizeText() {
        String size;
        // Update rows show the update size, with 0 shown as 0.1. Other rows show the larger of the
        // recorded and new game sizes.
        if (isUpdatable) {
            size = NumberUtils.formatMb(getModel().getCallback().getUpdateSize());
            if (getModel().getCallback().getUpdateSize() == 0) {
                size = "0.1";
            }
            getView().showIcon(size + "M");
        } else {
            long gameSize = getModel().getCallback().getGameSize();
            if (getModel().getCallback().getNewGameSize() > gameSize) {
                gameSize = getModel().getCallback().getNewGameSize();
            }
            getView().showIcon(NumberUtils.formatMb(gameSize) + "M");
        }
    }

    private void updateUpdateTime() {
        String updateTime = "更新于" + DayUtils.from(getModel().getCallback().getServiceUpdateTime()).format();
        getView().showIcon(updateTime);
    }

    private void loadGameUpdates() {
        // The server's resource list is sorted before it is handed to the plan, so the list's
        // element type must be comparable. An empty plan ends the flow with a toast, and every
        // exit from this step closes the "fragment_game_update" dialog opened by
        // requestGameUpdate.
        AppServices.getGameService()
                .fetchDownloadSize(getModel().getCallback().getGameId())
                .subscribe(new ErrorHandlingObserver<PagedList<DownloadResource>>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        getRouter().dismissFragment("fragment_game_update");
                    }

                    @Override
                    public void onNext(PagedList<DownloadResource> list) {
                        Collections.sort(list.getList());
                        gameUpdater.setLocalList(list.getList());
                        gameUpdater.calculateSize();
                        if (gameUpdater.isEmpty()) {
                            getRouter().dismissFragment("fragment_game_update");
                            ToastHelper.showStringRes(R.string.no_resource_update);
                            return;
                        }
                        requestDownloadUrl();
                    }
                });
    }

    /**
     * The plan is sent as base64 JSON, and the observer is registered with addDisposable before
     * subscribing. The dialog is dismissed first on every response.
     */
    private void requestDownloadUrl() {
        String text = gameUpdater.toBase64Json();
        ErrorHandlingObserver observer = new ErrorHandlingObserver<ResourceResponse>() {

            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                getRouter().dismissFragment("fragment_game_update");
            }

            @Override
            public void onNext(ResourceResponse resourceObject) {
                getRouter().dismissFragment("fragment_game_update");
                if (resourceObject == null || resourceObject.getResult() == null) {
                    return;
                }
                // The needed size is read from the result's total-size field. A non-numeric value
                // leaves it at 0.
                String sizeStr = resourceObject.getResult().getTotalSize();
                // A numeric text such as "1048576" becomes 1048576 bytes. If there is not enough
                // space for that size, the view's showDeleting path runs instead of the
                // confirmation dialog.
                long size = 0;
                if (NumberUtils.isNumber(sizeStr)) {
                    size = Long.parseLong(sizeStr);
                }
                gameUpdater.setNeedSize(size);
                if (!GameResourceFiles.hasEnoughSpace(size)) {
                    getView().showDeleting();
                    return;
                }
                showDownloadDialog(size);
                if (gameUpdater != null) {
                    // the plan carries the changed files' zip, which GameRecordSaveTask downloads
                    gameUpdater.setRemark(resourceObject.getResult().getZipPath());
                }
            }
        };
        addDisposable(observer);

        AppServices.getGameService().fetchScoreByRole(getModel().getCallback().getGameId(), text).subscribe(observer);
    }

    private void showDownloadDialog(long size) {
        // Both dialogs receive the name, full game size and needed size; mobile data gets the
        // completed-info variant.
        if (NetworkUtils.isMobile()) {
            getView().showCompletedInfo(getModel().getCallback().getName(), getModel().getCallback().getGameSize(), size);
        } else {
            getView().showDownloadInfo(getModel().getCallback().getName(), getModel().getCallback().getGameSize(), size);
        }
    }

    /**
     * Created on first use and reused afterwards, so extraction and deletion share one controller.
     */
    private GameDownloadController getUnzipManager() {
        if (null != unzipManager) {
            return unzipManager;
        }
        return unzipManager = new GameDownloadController<>(this);
    }

    private void requestGameUpdate() {
        // Opens the progress dialog that each later step of the chain dismisses. Error code 101
        // switches to the waiting view, and a response with no items shows the cancel view.
        // Otherwise a plan instance is filled with the source name and remote result before
        // loadGameUpdates runs.
        getRouter().showDoingDialog("fragment_game_update");
        AppServices.getGameService().fetchScoreInfo(getModel().getCallback().getGameId())
                .subscribe(new ErrorHandlingObserver<ResourceResponse>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        getRouter().dismissFragment("fragment_game_update");
                        if (e.getCode() == 101) {
                            getView().showWaiting();
                        } else {
                            ToastHelper.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResourceResponse resourceResponse) {
                        if (resourceResponse == null || resourceResponse.getResult() == null || StringUtils2.isEmpty(resourceResponse.getResult().getItems())) {
                            getView().showCancel();
                            getRouter().dismissFragment("fragment_game_update");
                            return;
                        }
                        gameUpdater = DownloadPlan.getInstance();
                        gameUpdater.setSource(getModel().getCallback().getName());
                        gameUpdater.setRemoteList(resourceResponse.getResult());
                        loadGameUpdates();
                    }
                });
    }

    @Override
    public void onRefresh() {
        final DownloadRecord record = getModel().getCallback();
        if (checkTaskState(false)) {
            return;
        }
        if (getModel().isLocked()) {
            Analytics.trackEvent("download_yxz_list_o");
        } else {
            Analytics.trackEvent("download_xzrw_list_open");
        }
        getRouter().prepareGame(record.getPlay(), record.getName(), true);
    }

    @Override
    protected void onNormalState() {
        super.onNormalState();
        // The listener is re-registered only while attached, so callbacks for this game reach the
        // row being bound.
        if (isAttached()) {
            downloadManager.addPending(getModel().getCallback().getGameId(), taskStateListener);
        }
        DownloadRecord record = getModel().getCallback();
        int state = record.getGameDownloadState();
        switch (state) {
            // A state-1 record with no valid queued entry is stale, so FileDownloader's own status
            // decides: -3 becomes state 5 and anything else becomes state 2. A state-2 record is
            // re-added to the paused set.
            case 1:
                if (!downloadManager.hasQueuedValid(record.getGameId())) {
                    int status = FileDownloader.getImpl().getStatus(record.getTaskId(), record.getFilepath());
                    if (-3 == status) {
                        getModel().getCallback().setGameDownloadState(5);
                    } else {
                        getModel().getCallback().setGameDownloadState(2);
                    }
                }
                break;
            case 2:
                downloadManager.addPaused(record.getGameId());
                break;
        }
        if (record.getVersion() == 4) {
            isUpdatable = true;
        }

        // If this game heads the manager's queue while the manager reports state 3, the row is
        // marked failed and reported.
        if (record.getGameId() == downloadManager.getFirstQueuedId()
                && downloadManager.getState() == 3
                && record.getGameDownloadState() != 3) {
            record.setGameDownloadState(3);
            downloadManager.reportState(record.getGameId(), 3);
        }

        // A pending row with no waiting id starts its task with errors hidden, before the final
        // render.
        if (shouldPend(getModel().getCallback().getGameDownloadState())) {
            startDownloadTask(false);
        }

        getView().showTitle(true, record.getName());
        getView().showErrorImage(record.getCover());
        getView().setChecked(getModel().isFinished());
        getView().showSelectable(getModel().isSelectable());
        updateViewState(getModel().getCallback().getGameDownloadState());
    }

    @Override
    public void delete() {
        // Fires fetchAuthorName for the player game when the player is not installed, then for
        // this game, and posts event 9.
        if (!downloadManager.isPlayerInstalled()) {
            AppServices.getGameService().fetchAuthorName(DownloadManager2.PLAYER_GAME_ID).subscribe();
        }
        AppServices.getGameService().fetchAuthorName(getModel().getCallback().getGameId()).subscribe();
        EventBus2.post(new Event(9, true, false));
    }

    @Override
    public void checkItem(boolean check) {
        getModel().setFinished(check);
    }

    @Override
    public void pauseDownload() {
        if (!getModel().isChecked()) {
            pauseDownload(false);
        }
        getUnzipManager().deleteGame(getModel().getCallback().getGameId());
    }

    @Override
    public void onItemClick(int position) {
        // In selection mode only the view's checkbox is flipped to the opposite of isFinished, and
        // the new value is tracked as "true" or "false". Outside selection mode the game's detail
        // page opens.
        if (getModel().isSelectable()) {
            getView().setChecked(!getModel().isFinished());
            Analytics.trackEventWithParam("action_chase_edit_list_clicks", "select", "" + !getModel().isFinished());
        } else {
            Analytics.trackEvent("action_chase_download_list");
            getRouter().openGameDetail(getModel().getCallback().getGameId());
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Ignored in selection mode. Outside it, only updating rows open the status view.
        if (getModel().isSelectable()) {
            return;
        }
        if (getModel().isUpdating()) {
            getView().showStatus(getModel().getCallback().getName());
        }
    }

    @Override
    public void startDownload() {
        switch (getModel().getCallback().getGameDownloadState()) {
            // State 4 runs updateGame, which reads the needed size from the plan built by an
            // earlier update request. State 8 retries and then falls through into state 9.
            case 4:
                isUpdatable = true;
                cancelAutoPending(true);
                updateGame();
                break;
            case 8:
                retryDownload(true);
                // 无 break：继续检查解压
            case 9: {
                // Without a resource zip only the toast shows. Otherwise the listener is
                // registered as downloading before the manager's onDownloadAborted is called.
                if (!DownloadManager2.getInstance().hasResourceZip(getModel().getCallback().getGameId())) {
                    ToastHelper.showStringRes(R.string.zip_finish);
                    break;
                }
                if (!DownloadManager2.getInstance().hasDownloadingTask(getModel().getCallback().getGameId())) {
                    DownloadManager2.getInstance().addDownloading(getModel().getCallback().getGameId(), taskStateListener);
                }
                DownloadManager2.getInstance().onDownloadAborted(getModel().getCallback().getGameId());
                break;
            }
            case 0:
            case 2:
            case 3:
            case 7:
                startOrQueueDownload();
                Analytics.trackEvent("action_chase_download_list_reappear");
                break;
        }
    }

    @Override
    public void retryDownload() {
        switch (getModel().getCallback().getGameDownloadState()) {
            // Each state maps to one action. 8 retries with the mobile check, 4 starts the update
            // request chain, and 9 shows the empty view when a zip exists and otherwise checks the
            // task. 10 re-extracts with an incremented count, 1 pauses with a re-render, and 0, 2,
            // 3 and 7 go through tryStartDownload, tracked under different event names.
            case 8:
                retryDownload(false);
                break;
            case 4:
                cancelAutoPending(true);
                requestGameUpdate();
                if (!getModel().isDeleted()) {
                    Analytics.trackEvent("download_xzrw_list_update");
                } else if (getModel().isLocked()) {
                    Analytics.trackEvent("download_yxz_list_u");
                }
                break;
            case 9: {
                if (DownloadManager2.getInstance().hasResourceZip(getModel().getCallback().getGameId())) {
                    getView().showEmpty();
                    break;
                } else {
                    checkTaskState(true);
                    break;
                }
            }
            case 10: {
                ToastHelper.showStringRes(R.string.work_zip_error);
                getModel().incrementCount();
                getUnzipManager().extractResource(getModel().getCallback().getGameId(), taskStateListener, getModel().getCallback().getName(), getModel().getCount());
                break;
            }
            case 1:
                pauseDownload(true);
                Analytics.trackEvent("download_xzrw_list_stop");
                break;
            case 0:
            case 3:
            case 7:
                tryStartDownload();
                Analytics.trackEvent("download_xzrw_list_reappear");
                break;
            case 2:
                tryStartDownload();
                Analytics.trackEvent("download_xzrw_list_g");
                break;
            default:
                break;
        }
    }

    private void updateGame() {
        try {
            // The needed size is copied into the record's update size and the download size is
            // reset to 0, so progress for the update counts from zero.
            getModel().getCallback().setUpdateSize(gameUpdater.getNeedSize());
            getModel().getCallback().setDownloadSize(0);

            // Same split as startOrQueueDownload: pending when the manager can queue, otherwise queued
            // and marked downloading.
            if (downloadManager.canQueue(getModel().getCallback().getGameId())) {
                getView().showResume();
                updateViewState(8);
                getModel().getCallback().setGameDownloadState(8);
                downloadManager.addWaiting(getModel().getCallback().getGameId());
                downloadManager.reportState(getModel().getCallback().getGameId(), 8);
            } else {
                updateViewState(1);
                getModel().getCallback().setGameDownloadState(1);
                downloadManager.removePaused(getModel().getCallback().getGameId());
                downloadManager.removeWaiting(getModel().getCallback().getGameId());
                downloadManager.addQueued(getModel().getCallback().getGameId());
                downloadManager.reportState(getModel().getCallback().getGameId(), 1);
            }
            // The listener is registered before the plan is sent with fetchGuardInfo, so task
            // callbacks that follow reach this row.
            ensureTaskRegistered();
            AppServices.getGameService()
                    .fetchGuardInfo(getModel().getCallback().getGameId(), gameUpdater)
                    .subscribeWith(downloadCallback);
        } catch (Exception e) {
        }
    }

    /**
     * 返回true拦截刷新操作
     */
    private boolean checkTaskState(boolean showTip) {
        // Status 10 re-runs extraction. Status 2 (player missing) offers to re-download the
        // player; any other nonzero status shows a retry prompt. Both cases intercept.
        int state = downloadManager.getTaskStatus(getModel().getCallback().getGameId());
        if (state == 10) {
            ToastHelper.showStringRes(R.string.work_zip_error);
            getModel().incrementCount();
            getUnzipManager().extractResource(getModel().getCallback().getGameId(), taskStateListener, getModel().getCallback().getName(), getModel().getCount());
            return true;
        }
        if (state != 0) {
            if (state == 2) {
                getRouter().showReDownloadTip();
            } else {
                getView().showRetry();
            }
            return true;
        }
        // Without showTip, status 0 lets the caller proceed.
        if (!showTip) {
            return false;
        }
        // With showTip and status 0, the listener is registered as downloading and the manager is
        // told the download is complete. The method still returns false, so the caller is not
        // stopped.
        if (showTip && state == 0) {
            if (!DownloadManager2.getInstance().hasDownloadingTask(getModel().getCallback().getGameId())) {
                DownloadManager2.getInstance().addDownloading(getModel().getCallback().getGameId(), taskStateListener);
            }
            DownloadManager2.getInstance().onDownloadComplete(null, getModel().getCallback().getGameId(),
                    getModel().getCallback().getName());
        }
        return false;
    }
}
