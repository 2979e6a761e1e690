/*
 * Drives one row of the download-record list. On bind it reads the row's DownloadRecord state and
 * reconciles it with the shared DownloadRecordStore, then draws the matching look through
 * showState; clicks are turned into store calls and service requests. The state is an int kept on
 * the record and copied into the store through updateState. Click handlers switch on it, and the
 * anonymous downloadListener and downloadObserver move it forward as progress, pause, error,
 * completion and unzip events arrive. The update path chains fetchUpdateInfo, fetchUpdateDetail
 * and fetchUpdateSize on the updateManager the first one creates, and startUpdate reads that same
 * manager.
 */
package com.belvivia.shanyi.feature.game.download.record;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.bus.AppEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkState;
import com.belvivia.arch.rx.AppError;
import com.belvivia.arch.rx.BaseObserver;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DayUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.app.PageResult;
import com.belvivia.shanyi.feature.download.DownloadRecordStore;
import com.belvivia.shanyi.feature.game.UpdateManager;
import com.belvivia.shanyi.feature.game.download.DownloadCallback;
import com.belvivia.shanyi.feature.game.download.DownloadEvent;
import com.belvivia.shanyi.feature.game.download.DownloadListener;
import com.belvivia.shanyi.feature.game.download.DownloadObserver;
import com.belvivia.shanyi.feature.game.download.UnzipHelper;
import com.belvivia.shanyi.feature.game.download.UpdateDetail;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.util.GameResourceFiles;

import java.util.Collections;

/**
 * 记录item
 *
 */
public class RecordItemPresenter extends ItemPresenter<RecordItemContract.RecordItemView, DownloadRecordItem, PageView>
        implements RecordItemContract.Presenter {
    /**
     * 记录存储
     */
    private DownloadRecordStore recordStore = DownloadRecordStore.getInstance();
    /**
     * 是否自动刷新
     */
    private boolean autoRefresh = true;
    /**
     * 用户是否手动点击暂停
     */
    private boolean userPaused = false;
    /**
     * 是否在下载
     */
    private boolean isDownloading;
    /**
     * 是否在更新
     */
    private boolean isUpdate;

    /**
     * 更新管理
     */
    private UpdateManager updateManager;
    /**
     * 解压管理工具
     */
    private UnzipHelper unzipHelper;

    /**
     * One callback instance, taken from the store when the presenter is built; registerListeners
     * hands this same object to the store under the row's game id.
     */
    private DownloadCallback downloadCallback = recordStore.getCallback();

    @Override
    protected void onBind() {
        super.onBind();
        // The listener is added on the first bind only, so binding the same presenter again does
        // not register it a second time.
        if (isFirstBind()) {
            recordStore.addListener(getModel().getRecord().getGameId(), downloadListener);
        }
        DownloadRecord record = getModel().getRecord();
        // Reconciles the stored state with the store. A record at 1 that the store no longer runs
        // becomes 5 if FileDownloader reports the task finished, and 2 otherwise. A record at 2 is
        // removed from the running set.
        switch (record.getState()) {
            case 1: {
                if (!recordStore.isRunning(record.getGameId())) {
                    // -3: 文件已下载完成
                    if (-3 == FileDownloader.getImpl().getStatus(record.getUrl(), record.getSavePath())) {
                        // Only the in-memory record changes here; the store's copy is not updated
                        // on this path.
                        getModel().getRecord().setState(5);
                    } else {
                        getModel().getRecord().setState(2);
                    }
                }
                break;
            }
            case 2: {
                recordStore.removeRunning(record.getGameId());
                break;
            }
            default: {
                break;
            }
        }

        // Update state 4 switches the row into update mode, so showSizeText and
        // showDownloadProgress use the update size instead of the total size.
        if (record.getUpdateState() == 4) {
            isUpdate = true;
        }

        // When the store's current task is this game and it sits at 3, the row is forced to 3 both
        // locally and in the store, so it shows the error look whatever state the record held.
        if (record.getGameId() == recordStore.getCurrentId() && recordStore.getCurrentState() == 3 && record.getState() != 3) {
            record.setState(3);
            recordStore.updateState(record.getGameId(), 3);
        }

        // A row at 8 whose task the store has not started begins its remote download on bind,
        // without the response flag.
        if (shouldStartPending(getModel().getRecord().getState())) {
            startRemoteDownload(false);
        }

        // View setup runs last so showState draws the state as adjusted by the steps above.
        getView().setTitle(true, record.getName());
        getView().setPrimaryVisible(record.isButtonVisible());
        getView().setChecked(getModel().isChecked());
        getView().setEditVisible(getModel().isEditMode());
        showState(getModel().getRecord().getState());
    }

    @Override
    public void onImageClick(int position) {
        // The detail page opens only outside edit mode and only when the model enables it.
        if (!getModel().isEditMode() && getModel().isDetailEnabled()) {
            getView().openDetail(getModel().getRecord().getName());
        }
    }

    @Override
    public void onStartClick() {

        // States 0, 3 and 7 retry and 2 resumes, both through the network check; 1 pauses; 4
        // starts the update lookup; 9 waits or unzips; 8 goes through queueing; 10 retries the
        // unzip.
        switch (getModel().getRecord().getState()) {
            case 0:
            case 3:
            case 7: {
                checkNetworkAndStart();
                Analytics.track("download_xzrw_list_reappear");
                break;
            }
            case 1: {
                pauseDownload(true);
                Analytics.track("download_xzrw_list_stop");
                break;
            }
            case 2: {
                checkNetworkAndStart();
                Analytics.track("download_xzrw_list_g");
                break;
            }
            case 4: {
                // Passing true lets refreshStore reload the store if it is dirty before the update
                // info is requested.
                refreshStore(true);
                fetchUpdateInfo();
                // The analytics event depends on which section the row is in; a finished-section
                // row outside the downloaded list sends none.
                if (!getModel().isFinishedSection()) {
                    Analytics.track("download_xzrw_list_update");
                } else if (getModel().isDownloadedList()) {
                    Analytics.track("download_yxz_list_u");
                }
                break;
            }
            case 9: {
                // While the store is still unzipping this game only the waiting notice is shown;
                // otherwise handleZipState(true) starts an unzip when the zip state is 0.
                if (DownloadRecordStore.getInstance().isUnzipping(getModel().getRecord().getGameId())) {
                    getView().showZipWaiting();
                } else {
                    handleZipState(true);
                }
                break;
            }
            case 8: {
                checkNetworkAndQueue(false);
                break;
            }
            case 10: {
                getRouter().showToast(R.string.work_zip_error);
                // The retry passes downloadListener so unzip start and error events update this
                // row.
                getUnzipHelper().retry(getModel().getRecord().getGameId(), downloadListener, getModel().getRecord().getName());
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 刷新 数据库
     *
     * @param refresh 是否刷新
     */
    private void refreshStore(boolean refresh) {
        // A reload needs all three conditions. The network checks pass false, so they never
        // reload. autoRefresh starts true and this class never reassigns it.
        if (autoRefresh && recordStore.isDirty() && refresh) {
            recordStore.reload();
        }
    }

    /**
     * 判断是否需要开启下载任务
     *
     * @param state 下载状态
     */
    private boolean shouldStartPending(int state) {
        // True only for state 8 when the store has not started the game, e.g. state 8 with
        // isStarted false gives true, and state 2 gives false.
        boolean flag = (state == 8);
        boolean notStarted = !recordStore.isStarted(getModel().getRecord().getGameId());
        return flag && notStarted;
    }

    private void checkNetworkAndStart() {
        // Order matters: with no connection it toasts and stops; on mobile data it asks for
        // confirmation instead of starting; otherwise it starts unless showState(1) has already
        // set isDownloading.
        if (!NetworkState.isConnected()) {
            getRouter().showToast(R.string.http_code_no_network);
            return;
        }
        refreshStore(false);
        if (NetworkState.isMobile()) {
            getView().showWifiConfirm(getModel().getRecord().getName());
            return;
        }
        if (!isDownloading) {
            startDownloadTask();
        }
    }

    /**
     * onRepeat is true when called from onUpdateClick and false from onStartClick; true skips the
     * mobile-data confirmation.
     */
    private void checkNetworkAndQueue(boolean onRepeat) {
        if (!NetworkState.isConnected()) {
            getRouter().showToast(R.string.http_code_no_network);
            return;
        }
        refreshStore(false);
        // A full queue stops here with a toast, so the startDownloadTask below runs only when
        // there is room.
        if (recordStore.isQueueFull(getModel().getRecord().getGameId())) {
            getRouter().showToast(R.string.download_pending_tip);
            return;
        }
        if (NetworkState.isMobile() && !onRepeat) {
            getView().showWifiConfirm(getModel().getRecord().getName());
            return;
        }
        showState(1);
        startDownloadTask();
    }


    @Override
    public void onUpdateClick() {
        // Unlike onStartClick, states 0, 2, 3 and 7 start the task directly, with no connectivity
        // or mobile-data check.
        switch (getModel().getRecord().getState()) {
            case 0:
            case 2:
            case 3:
            case 7: {
                startDownloadTask();
                Analytics.track("action_chase_download_list_reappear");
                break;
            }
            case 4: {
                // isUpdate is set before startUpdate so the showState calls inside it draw sizes
                // from the update size.
                isUpdate = true;
                refreshStore(true);
                startUpdate();
                break;
            }
            case 8: {
                checkNetworkAndQueue(true);
                break;
            }
            case 9: {
                // Outside an active unzip it only toasts; otherwise it attaches downloadListener
                // once, if none is registered, and resumes the store's unzip.
                if (!DownloadRecordStore.getInstance().isUnzipping(getModel().getRecord().getGameId())) {
                    getRouter().showToast(R.string.zip_finish);
                    break;
                }
                if (!DownloadRecordStore.getInstance().hasUnzipListener(getModel().getRecord().getGameId())) {
                    DownloadRecordStore.getInstance().addUnzipListener(getModel().getRecord().getGameId(), downloadListener);
                }
                DownloadRecordStore.getInstance().continueUnzip(getModel().getRecord().getGameId());
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * 暂停 下载
     *
     * @param isEnable 是否同时刷新界面状态
     */
    private void pauseDownload(boolean isEnable) {
        // The service call is fired and its result is not observed.
        AppServices.getGameService().fetchNickname(getModel().getRecord().getGameId()).subscribe();
        // onPauseClick passes false, so that path leaves the drawn state as it is while the record
        // and store still move to 2.
        if (isEnable) {
            showState(2);
        }
        getModel().getRecord().setState(2);
        // userPaused is read and cleared by downloadListener.onPaused.
        userPaused = true;
        recordStore.removeRunning(getModel().getRecord().getGameId());
        recordStore.dequeue(getModel().getRecord().getGameId());
        recordStore.resetSpeed(getModel().getRecord().getGameId());
        recordStore.updateState(getModel().getRecord().getGameId(), 2);
        // Freeing this slot lets the store start its next pending task.
        if (recordStore.hasPending()) {
            recordStore.startNext();
        }
    }

    /**
     * 起始 下载
     */
    private void startDownloadTask() {

        // When the queue is full and this game is not already running, the row is queued unless it
        // is already at 8, a toast is shown, and nothing starts.
        if (recordStore.isQueueFull(getModel().getRecord().getGameId())
                && !recordStore.isRunning(getModel().getRecord().getGameId())) {
            if (getModel().getRecord().getState() != 8) {
                queueDownloadTask();
            }
            getRouter().showToast(R.string.download_pending_tip);
            return;
        }

        // Drawing state 1 sets isDownloading before the store is told the game is running and its
        // error and speed are reset.
        showState(1);
        getModel().getRecord().setState(1);
        recordStore.addRunning(getModel().getRecord().getGameId());
        recordStore.clearError(getModel().getRecord().getGameId());
        recordStore.resetSpeed(getModel().getRecord().getGameId());
        startRemoteDownload(true);
    }

    private void queueDownloadTask() {
        // Listeners are registered first so a queued task can report back to this row once the
        // store starts it.
        registerListeners();
        showState(8);
        getModel().getRecord().setState(8);
        recordStore.enqueue(getModel().getRecord().getGameId());
        recordStore.clearError(getModel().getRecord().getGameId());
        recordStore.updateState(getModel().getRecord().getGameId(), 8);
    }

    private boolean registerListeners() {
        // Returns true only when a callback was already registered for this game. A game with none
        // gets both callback and listener added and returns false; a second call then returns
        // true.
        boolean flag = true;
        if (!recordStore.hasCallback(getModel().getRecord().getGameId())) {
            recordStore.addCallback(getModel().getRecord().getGameId(), downloadCallback);
            flag = false;
        }
        if (!recordStore.hasListener(getModel().getRecord().getGameId())) {
            recordStore.addListener(getModel().getRecord().getGameId(), downloadListener);
        }
        return flag;
    }

    /**
     * 开启远程下载
     */
    private void startRemoteDownload(boolean isResponse) {
        // With a callback already present the store restarts the existing task. Otherwise a
        // service request is made, its failure is routed to downloadListener.onError with 0
        // completed bytes, and its completion asks the store to unzip.
        if (registerListeners()) {
            recordStore.restart(getModel().getRecord().getGameId());
        } else {
            AppServices.getGameService().fetchRecommendText(getModel().getRecord().getGameId(), isResponse)
                    .subscribe(new BaseObserver<String>() {

                        @Override
                        protected void onFailure(AppError error) {
                            downloadListener.onError(error, 0L);
                        }

                        @Override
                        public void onComplete() {
                            recordStore.unzip(null, getModel().getRecord().getGameId(),
                                    getModel().getRecord().getName());
                        }
                    });
        }
    }

    /**
     * 起始 更新
     */

    private void startUpdate() {
        try {
            // updateManager is created only by fetchUpdateInfo. The downloaded size is reset to 0
            // so progress is counted from the start of the update.
            getModel().getRecord().setUpdateSize(updateManager.getTotalSize());
            getModel().getRecord().setDownloadedSize(0L);
            // A full queue parks the update at 8. Otherwise it moves to 1 and is marked running,
            // with error and speed cleared; both branches persist the state in the store.
            if (recordStore.isQueueFull(getModel().getRecord().getGameId())) {
                getView().showQueued();
                showState(8);
                getModel().getRecord().setState(8);
                recordStore.enqueue(getModel().getRecord().getGameId());
                recordStore.updateState(getModel().getRecord().getGameId(), 8);
            } else {
                showState(1);
                getModel().getRecord().setState(1);
                recordStore.clearError(getModel().getRecord().getGameId());
                recordStore.resetSpeed(getModel().getRecord().getGameId());
                recordStore.addRunning(getModel().getRecord().getGameId());
                recordStore.updateState(getModel().getRecord().getGameId(), 1);
            }
            // Listeners are registered before the request, whose results go to downloadObserver.
            registerListeners();

            AppServices.getGameService().fetchGuardInfo(getModel().getRecord().getGameId(), updateManager)
                    .subscribeWith(downloadObserver);
        } catch (Exception e) {
        }
    }

    /**
     * 拉取 更新信息
     */
    private void fetchUpdateInfo() {
        // The loading indicator keyed "fragment_game_update" stays up through the next steps of
        // the chain and is hidden where the chain stops.
        getRouter().showLoading("fragment_game_update");
        AppServices.getGameService().fetchScoreInfo(getModel().getRecord().getGameId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        onDetail((UpdateDetail) obj);
                    }

                    public void onDetail(UpdateDetail data) {
                        // Null data, null info or an empty file list ends the lookup with the
                        // no-update view.
                        if (data == null || data.getInfo() == null
                                || StringUtils2.isEmpty(data.getInfo().getFiles())) {
                            getView().showNoUpdate();
                            getRouter().hideLoading("fragment_game_update");
                            return;
                        }
                        // A fresh manager replaces any earlier one each time this succeeds.
                        updateManager = UpdateManager.create();
                        updateManager.setName(getModel().getRecord().getName());
                        updateManager.setDetail(data.getInfo());
                        fetchUpdateDetail();
                    }

                    @Override
                    protected void onFailure(AppError error) {
                        super.onFailure(error);
                        getRouter().hideLoading("fragment_game_update");
                        // Error code 101 shows the login prompt; any other failure shows the error
                        // message as a toast.
                        if (error.getCode() == 101) {
                            getView().showLoginRequired();
                        } else {
                            getRouter().showToast(error.getMessage());
                        }
                    }
                });
    }

    private void fetchUpdateDetail() {
        AppServices.getGameService().fetchDownloadSize(getModel().getRecord().getGameId())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        onList((PageResult) obj);
                    }

                    public void onList(PageResult<UpdateInfo> data) {
                        // The list is sorted in place by its elements' natural order before the
                        // manager takes it. prepare runs before isEmpty, so emptiness is judged on
                        // the prepared manager.
                        Collections.sort(data.getList());
                        updateManager.setUpdates(data.getList());
                        updateManager.prepare();
                        if (updateManager.isEmpty()) {
                            getRouter().hideLoading("fragment_game_update");
                            getRouter().showToast(R.string.no_resource_update);
                            return;
                        }
                        fetchUpdateSize();
                    }

                    @Override
                    protected void onFailure(AppError error) {
                        super.onFailure(error);
                        getRouter().hideLoading("fragment_game_update");
                    }
                });

    }

    private void fetchUpdateSize() {
        // The manager's current version is sent with the request, so the size returned is the one
        // for this version.
        String version = updateManager.getCurrentVersion();
        final BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                onDetail((UpdateDetail) obj);
            }

            @Override
            protected void onFailure(AppError error) {
                super.onFailure(error);
                getRouter().hideLoading("fragment_game_update");
            }

            public void onDetail(UpdateDetail data) {
                // Loading is hidden first since this is the last step of the chain.
                getRouter().hideLoading("fragment_game_update");
                if (data == null || data.getInfo() == null) {
                    return;
                }
                // The size is parsed only when the text is numeric: "1048576" gives 1048576, and
                // non-numeric text leaves 0.
                long size = 0;
                String sizeText = data.getInfo().getSize();
                if (NumberUtils.isNumeric(sizeText)) {
                    size = Long.parseLong(sizeText);
                }
                updateManager.setSize(size);
                // Without enough space only the no-space view shows; otherwise the size dialog
                // shows and the target version is stored.
                if (!GameResourceFiles.hasEnoughSpace(size)) {
                    getView().showNoSpace();
                } else {
                    showRecordProgress(size);
                    if (updateManager != null) {
                        updateManager.setTargetVersion(data.getInfo().getVersion());
                    }
                }
            }
        };
        addDisposable(observer);
        AppServices.getGameService().fetchScoreByRole(getModel().getRecord().getGameId(), version)
                .subscribe(observer);

    }

    private void showRecordProgress(long size) {
        // Mobile data and other networks get different dialogs; both receive the record's total
        // size and the fetched update size.
        if (NetworkState.isMobile()) {
            getView().showProgress(
                    getModel().getRecord().getName(),
                    getModel().getRecord().getTotalSize(),
                    size);
        } else {
            getView().showOfflineProgress(
                    getModel().getRecord().getName(),
                    getModel().getRecord().getTotalSize(),
                    size);
        }
    }

    /**
     * 设置不同状态 时的样式
     *
     * @param state
     */
    private void showState(int state) {
        // Each call first resets isDownloading, hides the primary button and progress bar, so
        // every state starts from the same baseline. In the task list only state 1 sets
        // isDownloading back to true.
        isDownloading = false;
        getView().setPrimaryVisible(false);
        getView().setProgress(false, 0.0F);
        // Delete is offered only for states 4 and 5, and never for a protected record.
        if (state == 4 || state == 5) {
            getView().setDeleteVisible(!getModel().getRecord().isProtected());
        } else {
            getView().setDeleteVisible(false);
        }
        // The downloaded list uses the primary button with a status text. States 8 and 10 and the
        // default keep it disabled, while 5 and 4 enable it.
        if (getModel().isDownloadedList()) {
            switch (state) {
                case 8: {
                    getView().setPrimaryEnabled(false);
                    getView().setStatusText(R.string.download_pending, R.color.green);
                    showSizeText();
                    getView().setSecondaryVisible(false);
                    getView().setPrimaryVisible(true);
                    getView().showPendingState();
                    break;
                }
                case 5: {
                    getView().setStatusText(R.string.downloaded, R.color.font);
                    showSizeText();
                    getView().setPrimaryEnabled(true);
                    getView().setSecondaryVisible(false);
                    getView().setPrimaryVisible(true);
                    getView().showDownloadedState();
                    break;
                }
                case 4: {
                    // State 4 also switches the row into update mode.
                    isUpdate = true;
                    getView().setPrimaryEnabled(true);
                    getView().setStatusText(R.string.updatable, R.color.green);
                    getView().setSecondaryVisible(false);
                    getView().setPrimaryVisible(true);
                    getView().showUpdateState();
                    showUpdateTime();
                    break;
                }
                case 10: {
                    getView().setPrimaryEnabled(false);
                    getView().setStatusText(R.string.unzip_ing, R.color.font);
                    showSizeText();
                    getView().setSecondaryVisible(false);
                    getView().setPrimaryVisible(true);
                    getView().showDownloadingState();
                    break;
                }
                default: {
                    getView().setPrimaryEnabled(false);
                    getView().setStatusText(R.string.downloading, R.color.font);
                    showSizeText();
                    getView().setSecondaryVisible(false);
                    getView().setPrimaryVisible(true);
                    getView().showDownloadingState();
                    break;
                }
            }
        } else {

            // The task list shows a status text with a state-specific button; states not listed
            // draw nothing beyond the baseline.
            switch (state) {
                case 0:
                case 3: {
                    getView().setStatusText(R.string.download_error, R.color.red);
                    getView().setButton(R.string.retry, R.mipmap.app_icon_retry);
                    showDownloadProgress();
                    break;
                }
                case 5: {
                    getView().setStatusText(R.string.downloaded, R.color.font);
                    showSizeText();
                    getView().setSecondaryVisible(false);
                    getView().setPrimaryVisible(true);
                    getView().showDownloadedState();
                    break;
                }
                case 1: {
                    // isDownloading must be true before showDownloadProgress, because that method
                    // draws the bar only when it is set.
                    isDownloading = true;
                    getView().setButton(R.string.pause, R.mipmap.app_icon_pause);
                    showDownloadProgress();
                    getView().setSpeedText(NumberUtils.formatSpeed(0));
                    break;
                }
                case 8: {
                    getView().setStatusText(R.string.download_pending, R.color.green);
                    getView().setButton(R.string.pending, R.mipmap.app_icon_queue);
                    showSizeText();
                    break;
                }
                case 2: {
                    getView().setStatusText(R.string.pause, R.color.red);
                    getView().setButton(R.string.go_on, R.mipmap.app_icon_continue);
                    showDownloadProgress();
                    break;
                }
                case 4: {
                    getView().setStatusText(R.string.updatable, R.color.green);
                    getView().setButton(R.string.update, R.mipmap.app_icon_update);
                    showUpdateTime();
                    break;
                }
                case 9: {
                    isDownloading = false;
                    getView().setButton(R.string.cancel, R.mipmap.app_icon_pause);
                    showDownloadProgress();
                    // The bar is drawn full at 100 once it has been shown, and the unzip message
                    // replaces the size text.
                    getView().setProgress(true, 100.0F);
                    getView().setUnzipText(ResourceHelper.getStringOrEmpty(R.string.un_zip));
                    break;
                }
                case 10: {
                    getView().setStatusText(R.string.zip_error, R.color.red);
                    getView().setButton(R.string.retry, R.mipmap.app_icon_retry);
                    break;
                }
                case 7: {
                    getView().setStatusText(R.string.download_data_incomplete, R.color.red);
                    getView().setButton(R.string.retry, R.mipmap.app_icon_retry);
                    showDownloadProgress();
                    break;
                }
                default:
                    break;
            }

        }

        // Edit mode runs last and hides both buttons whatever the state branch showed.
        if (getModel().isEditMode()) {
            getView().setPrimaryVisible(false);
            getView().setSecondaryVisible(false);
        }
    }

    /**
     * 显示更新时间
     */
    private void showUpdateTime() {
        // In state 4 the size slot shows when the record was last updated, not a size.
        getView().setSizeText("更新于" + DayUtils.from(getModel().getRecord().getUpdateTime()).format());

    }

    /**
     * 显示ApK大小
     */
    private void showSizeText() {
        // Update mode shows the update size, with 0 shown as "0.1M". Otherwise the larger of total
        // size and file length is used, e.g. a total of 50 MB with a 52 MB file shows 52's
        // megabytes.
        if (isUpdate) {
            String sizeText = NumberUtils.toMegabytes(getModel().getRecord().getUpdateSize());
            if (getModel().getRecord().getUpdateSize() == 0) {
                sizeText = "0.1";
            }
            getView().setSizeText(sizeText + "M");
        } else {
            long total = getModel().getRecord().getTotalSize();//下载资源大小
            if (getModel().getRecord().getFileLength() > total) {
                total = getModel().getRecord().getFileLength();
            }
            getView().setSizeText(NumberUtils.toMegabytes(total)
                    + "M");
        }
    }

    /**
     * 显示下载
     */
    private void showDownloadProgress() {
        DownloadRecord item = getModel().getRecord();
        // The done count is the larger of the record's downloaded size and the store's progress,
        // so a stale value on either side does not move the display backwards.
        long done = item.getDownloadedSize();
        if (recordStore.getProgress(getModel().getRecord().getGameId()) != null) {
            long doneDb = recordStore.getProgress(getModel().getRecord().getGameId()).getSoFar();
            if (doneDb > done) {
                done = doneDb;
            }
        }
        long total = getModel().getRecord().getTotalSize();
        if (isUpdate) {
            total = getModel().getRecord().getUpdateSize();
        }
        // Outside update mode done is held 1000 bytes under total, e.g. total 5000 and done 4800
        // gives 4000, so the bar does not read full until onCompleted; in update mode done is
        // capped at total.
        if (!isUpdate && done >= total - 1000) {
            done = total - 1000;
        }
        if (isUpdate && done >= total) {
            done = total;
        }
        String totalText = NumberUtils.toMegabytes(total)
                + "M";
        if (isUpdate && total == 0) {
            totalText = "0.1M";
        }

        String doneText = NumberUtils.toMegabytes(done);
        getView().setSizeText(doneText + "/"
                + totalText);
        // The bar moves only at state 1 with isDownloading set; 4000 done of 5000 gives 80.
        if (getModel().getRecord().getState() == 1 && isDownloading) {
            getView().setProgress(true,
                    (float) ((double) done / total) * 100.0F);
        }
    }

    @Override
    public void onItemClick(int position) {
        // In edit mode only the view's checkbox flips here; the model's flag changes through
        // setSelected. The event reports the negated model flag.
        if (getModel().isEditMode()) {
            getView().setChecked(!getModel().isChecked());
            Analytics.track("action_chase_edit_list_clicks", "select",
                    (!getModel().isChecked()) + "");
        } else {
            Analytics.track("action_chase_download_list");
            getRouter().openGameDetail(getModel().getRecord().getGameId());
        }
    }

    @Override
    public void onOpenClick() {
        DownloadRecord record = getModel().getRecord();
        // The work opens only when handleZipState finds zip state 0; any other zip state is
        // handled there instead.
        if (!handleZipState(false)) {
            if (getModel().isDownloadedList()) {
                Analytics.track("download_yxz_list_o");
            } else {
                Analytics.track("download_xzrw_list_open");
            }
            getRouter().openWork(record.getLocalPath(), record.getName(), true);
        }
    }

    private boolean handleZipState(boolean reUnzip) {
        // Returns true when the zip state is non-zero: 10 retries the unzip with a toast, 2 shows
        // the zip tip, and other values show the no-permission view. State 0 returns false and,
        // when reUnzip is set, also starts an unzip with downloadListener attached.
        boolean hasHandle = true;
        int state = recordStore.getZipState(getModel().getRecord().getGameId());
        if (state == 10) {
            getRouter().showToast(R.string.work_zip_error);
            getUnzipHelper().retry(getModel().getRecord().getGameId(), downloadListener, getModel().getRecord().getName());
        } else if (state != 0) {
            if (state == 2) {
                getRouter().showZipTip();
            } else {
                getView().showNoPermission();
            }
        } else if (reUnzip) {
            if (reUnzip && state == 0) {
                if (!DownloadRecordStore.getInstance().hasUnzipListener(getModel().getRecord().getGameId())) {
                    DownloadRecordStore.getInstance().addUnzipListener(getModel().getRecord().getGameId(), downloadListener);
                }
                DownloadRecordStore.getInstance().unzip(null, getModel().getRecord().getGameId(),
                        getModel().getRecord().getName());
            }
            hasHandle = false;
        } else {
            hasHandle = false;
        }
        return hasHandle;
    }

    @Override
    public void setSelected(boolean selected) {
        getModel().setChecked(selected);
    }

    @Override
    public void removeRecord() {
        // When the store has no local records an extra request with a fixed id is sent first;
        // neither request's result is observed.
        if (!recordStore.hasLocalRecords()) {
            AppServices.getGameService().fetchAuthorName(888888).subscribe();
        }
        AppServices.getGameService().fetchAuthorName(getModel().getRecord().getGameId()).subscribe();
        // The event is posted right after the requests are fired, without waiting for their
        // results.
        EventBus2.post(new AppEvent(9, true, false));
    }

    /**
     * 取消下载
     */

    @Override
    public void onPauseClick() {
        // While the model reports unzipping the download is not paused, but the unzip cancel is
        // requested in every case.
        if (!getModel().isUnzipping()) {
            pauseDownload(false);
        }
        getUnzipHelper().cancel(getModel().getRecord().getGameId());
    }

    /**
     * 获取 解压管理类
     */
    private UnzipHelper getUnzipHelper() {
        // Created lazily on first use and reused for the presenter's lifetime.
        if (unzipHelper != null) {
            return unzipHelper;
        }
        return unzipHelper = new UnzipHelper<>(this);
    }

    /**
     * 下载监听observer
     */

    private DownloadObserver downloadObserver = new DownloadObserver() {

        @Override
        protected void onFailure(AppError error) {
            // A failed update request moves the row to 3 locally and in the store, drops it from
            // the running set, and shows the message.
            getModel().getRecord().setState(3);
            recordStore.updateState(getModel().getRecord().getGameId(), 3);
            recordStore.removeRunning(getModel().getRecord().getGameId());
            showState(3);
            getRouter().showToast(error.getMessage());
        }

        @Override
        public void onNext(Object obj) {
            onSuccess((String) obj);
        }

        @Override
        public void onSuccess(String path) {
            // Success posts the two app events only; the unzip starts in onComplete.
            EventBus2.post(new AppEvent(9, true, false));
            EventBus2.post(new AppEvent(16));
        }

        @Override
        public void onComplete() {
            recordStore.unzip(null, getModel().getRecord().getGameId(), getModel().getRecord().getName());
        }
    };

    /**
     * 下载回调
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onUnzipStart() {
            // Unzip events set the record's state without persisting it in the store.
            getModel().getRecord().setState(9);
            showState(9);
        }

        @Override
        public void onUnzipError() {
            getModel().getRecord().setState(10);
            showState(10);
        }

        @Override
        public void onProgress(long progress, int speed) {
            // Progress is ignored in the downloaded list and for tasks the store reports as
            // canceled.
            if (getModel().isDownloadedList() || recordStore.isCanceled(getModel().getRecord().getGameId())) {
                return;
            }
            getView().setSpeedText(NumberUtils.formatSpeed(speed));
            // Progress 10 with speed 0 forces state 1 to be drawn and persisted. Otherwise the row
            // moves to 1 only if it is not there already.
            if (progress == 10L && speed == 0) {
                showState(1);
                showDownloadProgress();
                getModel().getRecord().setState(1);
                recordStore.updateState(getModel().getRecord().getGameId(), 1);
            } else {
                if (getModel().getRecord().getState() != 1) {
                    showState(1);
                    getModel().getRecord().setState(1);
                    recordStore.updateState(getModel().getRecord().getGameId(), 1);
                }
                // Values below the stored downloaded size are dropped without redrawing, e.g.
                // stored 3000 and progress 2500. A progress of 0 redraws without overwriting the
                // size.
                if (progress >= getModel().getRecord().getDownloadedSize()) {
                    if (progress != 0) {
                        getModel().getRecord().setDownloadedSize(progress);
                    }
                    showDownloadProgress();
                }
            }
        }

        @Override
        public void onError(AppError error, long compeleted) {
            if (getModel().isDownloadedList()) {
                return;
            }
            // The state is persisted, the failure posted and the task dropped from the running
            // set, unless the row is already at 3 with 0 bytes completed; this keeps repeated
            // errors from posting again.
            if (getModel().getRecord().getState() != 3 || compeleted != 0) {
                recordStore.updateState(getModel().getRecord().getGameId(), 3, compeleted);
                getModel().getRecord().setState(3);
                EventBus2.post(new DownloadEvent(
                        getModel().getRecord().getName(), getModel().getRecord().getGameId(), false));
                recordStore.removeRunning(getModel().getRecord().getGameId());
            }
            showState(3);
            // Code -997 also shows the no-permission view on top of the error look.
            if (error.getCode() == -997) {
                getView().showNoPermission();
            }
        }

        @Override
        public void onCompleted() {
            // The downloaded size is cleared only on the move into 5. Clearing isUpdate makes
            // later size text use the total size again.
            if (getModel().getRecord().getState() != 5) {
                getModel().getRecord().setState(5);
                getModel().getRecord().setDownloadedSize(0);
            }
            isUpdate = false;
            showState(5);
            recordStore.markFinished(getModel().getRecord().getGameId());
        }

        @Override
        public void onPaused(long caches) {
            if (getModel().isDownloadedList()) {
                return;
            }
            // A pause arriving while the record is still at 1 after a user pause only clears the
            // flag and changes nothing else.
            if (getModel().getRecord().getState() == 1 && userPaused) {
                userPaused = false;
                return;
            }
            userPaused = false;
            // State 2 is drawn if the row is not already there, or if the store reports the task
            // as canceled.
            if (getModel().getRecord().getState() != 2 || recordStore.isCanceled(getModel().getRecord().getGameId())) {
                showState(2);
                getModel().getRecord().setState(2);
            }

            // A non-zero cached byte count raises the downloaded size but never lowers it.
            if (caches != 0 && getModel().getRecord().getDownloadedSize() < caches) {
                getModel().getRecord().setDownloadedSize(caches);
            }
        }
    };

}
