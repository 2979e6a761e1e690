/*
 * Drives one row of the update list: it binds the model's DownloadRecord to View2 and answers the
 * row's buttons by moving the record between integer download states. Each move is written in
 * three places: the record's gameDownloadState, the queued, waiting and paused sets held by
 * DownloadManager2 (with reportState), and the view through updateViewState. An incremental update
 * is a chain of requests: loadGameDetail fetches the remote list, loadUpdateDetail the local list,
 * and requestDownloadUrl the needed size and zip path into gameUpdateList. installUpdate, reached
 * from onPrimaryClick in state 4, then submits that plan. Progress comes back through the
 * downloadListener and zipListener callbacks built in the instance initializer, which write the
 * new state into the record and redraw the row.
 */
package com.belvivia.shanyi.feature.download.updates.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DayUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.GameDownloadController;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.callback.GiftSubscriber;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.ResourceResponse;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.game.DownloadPlan;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;

import java.util.Collections;

public class UpdateRecordItemPresenter extends ItemPresenter<UpdateRecordItemContract.View2, UpdateRecordItem, PageView>
        implements UpdateRecordItemContract.Presenter {

    /**
     * 游戏是否准备更新
     */
    private boolean updatable = true;

    /**
     * Instance from DownloadManager2.getInstance(), which several methods below also call
     * directly. Every queue and listener registration for this game goes through it.
     */
    private DownloadManager2 downloadManager;
    /**
     * Task handle from newTask(). checkDownloadState registers it with addTask only when the
     * manager has no task for this game yet.
     */
    private ResourceDownloadListener downloadCallback;
    /**
     * Observer for the plan submitted in installUpdate. On an API error it redraws with state 3
     * and toasts the message. On a result it posts two events. On completion it hands the game id
     * and name to onDownloadComplete.
     */
    private GiftSubscriber zipListener;
    /**
     * Registered under the game id through addPending and addDownloading, and passed to
     * extractResource. Each callback writes the new state into the record before redrawing, so the
     * click handlers below switch on the updated value.
     */
    private DownloadCallback downloadListener;
    /**
     * 下载辅助类
     */
    private GameDownloadController taskHelper;
    /**
     * 下载具体内容对象
     */
    private DownloadPlan gameUpdateList;
    /**
     * 安装游戏请求的网络状态
     */
    private boolean checking;

    {
        // Instance initializers run before the constructor body, so both listeners exist before
        // onNormalState or any click registers them with the manager.
        downloadManager = DownloadManager2.getInstance();
        downloadCallback = downloadManager.newTask();
        zipListener = new GiftSubscriber() {


            @Override
            protected void onApiError(CodedException e) {
                // State 3 matches no explicit case in updateViewState, so the row falls to the
                // default branch: downloading text and the download button.
                updateViewState(3);
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onResult(String response) {
                EventBus2.post(new Event(9, true, false));
                EventBus2.post(new Event(16));
            }

            @Override
            public void onComplete() {
                // Same completion call as in requestDownloadTask, so a submitted plan and a
                // fetched task both end in the manager's completion handling for this game.
                downloadManager.onDownloadComplete(null, getModel().getDownloadItem().getGameId(), getModel().getDownloadItem().getName());
            }
        };

        downloadListener = new DownloadCallback() {


            @Override
            public void onFailed(CodedException e, long downloadedSize) {
                // onFailed and onUpdate both move the record to state 1. The guard skips the
                // redraw when it is already 1, so a stream of progress updates does not repaint
                // the row each time.
                if (getModel().getDownloadItem().getGameDownloadState() != 1) {
                    getModel().getDownloadItem().setGameDownloadState(1);
                    updateViewState(1);
                }
            }

            @Override
            public void onUpdate(long downloadedSize, int version) {
                if (getModel().getDownloadItem().getGameDownloadState() != 1) {
                    getModel().getDownloadItem().setGameDownloadState(1);
                    updateViewState(1);
                }
            }

            @Override
            public void onSpeed(long speed) {

            }

            @Override
            public void onCancel() {
                // State 9 is later handled by the resource-zip checks in onPrimaryClick and
                // onStateChanged.
                getModel().getDownloadItem().setGameDownloadState(9);
                updateViewState(9);
            }

            @Override
            public void onEnd() {
                getModel().getDownloadItem().setGameDownloadState(10);
                // updateViewState shows the unzip text for 10, and a later onStateChanged in state
                // 10 retries extraction.
                updateViewState(10);
            }

            @Override
            public void onStart() {
                // The version is reset to 0 only on the first move into 5, so a repeated onStart
                // keeps the stored version.
                if (getModel().getDownloadItem().getGameDownloadState() != 5) {
                    getModel().getDownloadItem().setGameDownloadState(5);
                    getModel().getDownloadItem().setVersion(0);
                }
                updatable = false;
                updateViewState(5);
                // Dropping the downloading registration makes hasDownloadingTask false, so a later
                // onPrimaryClick or handleZipState(true) re-adds downloadListener before acting.
                downloadManager.removeDownloading(getModel().getDownloadItem().getGameId());
            }
        };
    }

    @Override
    public void onRefresh() {
        DownloadRecord record = getModel().getDownloadItem();
        // handleZipState(false) returns true whenever the manager reports a non-zero task status,
        // after it has re-extracted, opened the download manager or shown the retry state. The
        // game is launched only when the status is 0.
        if (handleZipState(false)) {
            return;
        }
        Analytics.trackEvent("download_yxz_list_o");
        getRouter().playGame(record.getPlay(), record.getName(), true);
    }

    /**
     * 开启下载任务,更改UI和状态,添加到待下载的任务
     */
    private void startDownloadTask() {
        // Registering the task and listener first makes sure they exist before the id enters the
        // waiting set.
        checkDownloadState();
        updateViewState(8);
        getModel().getDownloadItem().setGameDownloadState(8);
        // The game moves from paused to waiting and the manager is told state 8. pauseDownload
        // does the reverse moves.
        downloadManager.addWaiting(getModel().getDownloadItem().getGameId());
        downloadManager.removePaused(getModel().getDownloadItem().getGameId());
        downloadManager.reportState(getModel().getDownloadItem().getGameId(), 8);
    }

    /**
     * 下载按钮点击事件,wifi状态直接下载,流量通知
     */
    private void handleDownloadClick() {
        // The checks run in order: no network gives a toast; mobile data stops at the share
        // prompt; otherwise the download starts unless checking is set.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        if (NetworkUtils.isMobile()) {
            // 流量提示
            getView().showSharePrompt(getModel().getDownloadItem().getName());
            return;
        }
        if (checking) {
            return;
        }
        startDownload();
    }

    /**
     * 处理压缩包下载任务状态
     *
     * @param showTip 为 true 时在无任务状态下重新处理压缩包
     * @return 是否处理了压缩包，返回为 true 表示已处理
     */
    private boolean handleZipState(boolean showTip) {
        // Status 10 bumps the model's count, toasts and restarts extraction with that count, so
        // each retry passes a larger value. Status 2 opens the download manager, and any other
        // non-zero status shows the retry state; all of these return true. Status 0 returns false;
        // with showTip false nothing else happens.
        int zipState = downloadManager.getTaskStatus(getModel().getDownloadItem().getGameId());
        if (zipState == 10) {
            // 解压缩抛出异常
            getModel().increaseCount();
            ToastHelper.showStringRes(R.string.work_zip_error);
            getTaskHelper().extractResource(getModel().getDownloadItem().getGameId(), downloadListener, getModel().getDownloadItem().getName(), getModel().getCount());
            return true;
        }
        if (zipState != 0) {
            if (zipState == 2) {
                getRouter().openDownloadManager();
            } else {
                getView().showRetryState();
            }
            return true;
        } else if (!showTip) {
            return false;
        }
        // Reached only with showTip true and status 0, because every other case has already
        // returned.
        if (showTip && zipState == 0) {
            if (!DownloadManager2.getInstance().hasDownloadingTask(getModel().getDownloadItem().getGameId())) {
                DownloadManager2.getInstance().addDownloading(getModel().getDownloadItem().getGameId(), downloadListener);
            }
            // The listener is registered first so the completion handling has downloadListener to
            // report to.
            DownloadManager2.getInstance().onDownloadComplete(null, getModel().getDownloadItem().getGameId(), getModel().getDownloadItem().getName());
        }
        return false;
    }

    /**
     * 注册下载任务和监听,返回任务是否已存在
     */
    private boolean checkDownloadState() {
        // The return value tells requestDownloadTask whether a task existed before the call: false
        // means the task was just added and must be fetched from the server. The pending listener
        // is registered independently of that result.
        boolean hasDownload = true;
        if (!downloadManager.hasTask(getModel().getDownloadItem().getGameId())) {
            downloadManager.addTask(getModel().getDownloadItem().getGameId(), downloadCallback);
            hasDownload = false;
        }
        if (!downloadManager.hasPendingTask(getModel().getDownloadItem().getGameId())) {
            downloadManager.addPending(getModel().getDownloadItem().getGameId(), downloadListener);
        }
        return hasDownload;
    }

    /**
     * 根据下载的游戏信息,获取游戏增量更新部分的存储信息
     */
    private void loadUpdateDetail() {
        // Second step of the update chain. It relies on loadGameDetail having created
        // gameUpdateList and set its remote list. Collections.sort needs the resources to be
        // mutually comparable.
        ErrorHandlingObserver<PagedList<DownloadResource>> onResourceDownloaded = new ErrorHandlingObserver<PagedList<DownloadResource>>() {


            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                getRouter().dismissFragment("fragment_game_update");
            }

            @Override
            public void onResult(PagedList<DownloadResource> response) {
                Collections.sort(response.getList());
                gameUpdateList.setLocalList(response.getList());
                gameUpdateList.calculateSize();
                // An empty plan closes the progress dialog and toasts. A non-empty one leaves the
                // dialog open for requestDownloadUrl, which closes it.
                if (gameUpdateList.isEmpty()) {
                    getRouter().dismissFragment("fragment_game_update");
                    ToastHelper.showStringRes(R.string.no_resource_update);
                } else {
                    requestDownloadUrl();
                }
            }
        };
        AppServices.getGameService().fetchDownloadSize(getModel().getDownloadItem().getGameId()).subscribe(onResourceDownloaded);
    }

    /**
     * 显示游戏需要下载的大小
     *
     * @param needSize
     */
    private void showUpdateSize(long needSize) {
        // Mobile data and other networks get different size dialogs. Both pass the name, the
        // record's gameSize as total and the needed size.
        if (NetworkUtils.isMobile()) {
            getView().showUpdatingSize(getModel().getDownloadItem().getName(), getModel().getDownloadItem().getGameSize(), needSize);
        } else {
            getView().showDownloadingSize(getModel().getDownloadItem().getName(), getModel().getDownloadItem().getGameSize(), needSize);
        }
    }

    /**
     * The controller is created on first use and reused after that, for extraction and deletion.
     */
    private GameDownloadController getTaskHelper() {
        if (taskHelper != null) {
            return taskHelper;
        }
        taskHelper = new GameDownloadController<>(this);
        return taskHelper;
    }

    /**
     * 请求服务器,获取增量更新游戏所需资源的信息
     */
    private void loadGameDetail() {
        // The dialog is shown before the request, and every exit of the chain dismisses it by the
        // same tag.
        getRouter().showDoingDialog("fragment_game_update");
        AppServices.getGameService().fetchScoreInfo(getModel().getDownloadItem().getGameId()).subscribe(new ErrorHandlingObserver<ResourceResponse>() {


            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                getRouter().dismissFragment("fragment_game_update");
                // Error code 101 turns into the delete confirmation instead of a toast.
                if (e.getCode() == 101) {
                    getView().showDeleteConfirm();
                } else {
                    ToastHelper.showMessage(e.getMessage());
                }
            }

            @Override
            public void onResult(ResourceResponse response) {
                // A null response, a null result or items that StringUtils2.isEmpty rejects all
                // end the chain with the detail error.
                if (response == null || response.getResult() == null || StringUtils2.isEmpty(response.getResult().getItems())) {
                    getView().showDetailError();
                    getRouter().dismissFragment("fragment_game_update");
                    return;
                }
                // The plan gets its source name and remote list here, before loadUpdateDetail adds
                // the local list and calls calculateSize.
                gameUpdateList = DownloadPlan.getInstance();
                gameUpdateList.setSource(getModel().getDownloadItem().getName());
                gameUpdateList.setRemoteList(response.getResult());
                loadUpdateDetail();
            }
        });
    }

    /**
     * 请求下载游戏所需资源的地址
     */
    private void requestDownloadUrl() {
        // The plan is serialized before the request, so changes made to it afterwards are not part
        // of this request.
        String jsonList = gameUpdateList.toBase64Json();
        ErrorHandlingObserver<ResourceResponse> onUrlDownloaded = new ErrorHandlingObserver<ResourceResponse>() {


            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                getRouter().dismissFragment("fragment_game_update");
            }

            @Override
            public void onResult(ResourceResponse response) {
                // The dialog is dismissed first, so it closes even when the response is null.
                getRouter().dismissFragment("fragment_game_update");
                if (response == null || response.getResult() == null) {
                    return;
                }
                // A non-numeric total leaves the need at 0. For example, "2048" becomes 2048,
                // while "abc" becomes 0 and then passes through the space check with 0.
                long needSize = 0;
                String size = response.getResult().getTotalSize();
                if (NumberUtils.isNumber(size)) {
                    needSize = Long.parseLong(size);
                }
                gameUpdateList.setNeedSize(needSize);
                // Without enough space the tip is shown and setRemark is skipped, so no zip path
                // is stored in the plan.
                if (!GameResourceFiles.hasEnoughSpace(needSize)) {
                    getView().showNoUpdateTip();
                    return;
                }
                showUpdateSize(needSize);
                if (gameUpdateList != null) {
                    // the plan carries the changed files' zip, which GameRecordSaveTask downloads
                    gameUpdateList.setRemark(response.getResult().getZipPath());
                }
            }
        };
        // Registers this observer with the presenter's disposables. The other requests in this
        // class subscribe without this step.
        addDisposable(onUrlDownloaded);
        AppServices.getGameService().fetchScoreByRole(getModel().getDownloadItem().getGameId(), jsonList).subscribe(onUrlDownloaded);
    }

    /**
     * 判断该游戏是否需要自动下载
     * <p>
     * 正在等待并且不存在于等待状态时需要
     *
     * @param downloadState
     */
    private boolean needsAutoDownload(int downloadState) {
        // True only for state 8 when the manager holds no waiting id for this game.
        boolean pending = downloadState == 8;
        boolean waiting = downloadManager.hasWaitingId(getModel().getDownloadItem().getGameId());
        return pending && !waiting;
    }

    /**
     * 请求暂停下载
     *
     * @param changeView
     */
    private void pauseDownload(boolean changeView) {
        // Sends the server request for this game with no observer, then does the local
        // bookkeeping.
        AppServices.getGameService().fetchNickname(getModel().getDownloadItem().getGameId()).subscribe();
        if (changeView) {
            // onRetryClick passes false because it deletes the game right after pausing.
            updateViewState(2);
        }
        getModel().getDownloadItem().setGameDownloadState(2);
        downloadManager.addPaused(getModel().getDownloadItem().getGameId());
        downloadManager.removeQueued(getModel().getDownloadItem().getGameId());
        downloadManager.removeWaiting(getModel().getDownloadItem().getGameId());
        downloadManager.reportState(getModel().getDownloadItem().getGameId(), 2);
        // Pausing can free a slot, so the manager may promote another waiting game.
        if (downloadManager.canStartNext()) {
            downloadManager.startNextWaiting();
        }
    }

    /**
     * 开启游戏下载,已在队列中时转为等待状态
     */
    private void startDownload() {
        // A game that is queued but not valid in the queue goes to state 8 through
        // startDownloadTask, unless it is already 8, and gets the pending toast. Otherwise it
        // moves to state 1, is queued, leaves the paused and waiting sets, and requests its task
        // with autoExtract true.
        if (downloadManager.hasQueued(getModel().getDownloadItem().getGameId())
                && !downloadManager.hasQueuedValid(getModel().getDownloadItem().getGameId())) {
            if (getModel().getDownloadItem().getGameDownloadState() != 8) {
                startDownloadTask();

            }
            ToastHelper.showStringRes(R.string.download_pending_tip);
            return;
        }
        updateViewState(1);
        getModel().getDownloadItem().setGameDownloadState(1);
        downloadManager.addQueued(getModel().getDownloadItem().getGameId());
        downloadManager.removePaused(getModel().getDownloadItem().getGameId());
        downloadManager.removeWaiting(getModel().getDownloadItem().getGameId());
        requestDownloadTask(true);
    }

    /**
     * 有网络状态就开始请求下载,无网络显示无网络提示,移动网络显示流量提示
     *
     * @param alreadyConfirmed
     */
    private void retryDownload(boolean alreadyConfirmed) {
        // onPrimaryClick passes alreadyConfirmed true, which skips the mobile prompt.
        // onStateChanged passes false, so on mobile data it stops at the prompt.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        if (downloadManager.hasQueued(getModel().getDownloadItem().getGameId())) {
            ToastHelper.showStringRes(R.string.download_pending_tip);
            return;
        }
        if (NetworkUtils.isMobile() && !alreadyConfirmed) {
            getView().showSharePrompt(getModel().getDownloadItem().getName());
            return;
        }
        // The row is drawn as state 1 here, and startDownload draws it again on its non-queued
        // path.
        updateViewState(1);
        startDownload();
    }

    /**
     * 重新开始下载
     */
    private void requestDownloadTask(boolean autoExtract) {
        // 将任务加入下载列表
        if (checkDownloadState()) {
            // An existing task is restarted directly. A new one is fetched from the server with
            // autoExtract, and a failure goes through downloadListener.onFailed, which sets state
            // 1 and redraws.
            downloadManager.startDownload(getModel().getDownloadItem().getGameId());
            return;
        }
        AppServices.getGameService().fetchRecommendText(getModel().getDownloadItem().getGameId(), autoExtract).subscribe(new ErrorHandlingObserver<String>() {


            @Override
            protected void onApiError(CodedException e) {
                downloadListener.onFailed(e, 0L);
            }

            @Override
            public void onComplete() {
                downloadManager.onDownloadComplete(null, getModel().getDownloadItem().getGameId(), getModel().getDownloadItem().getName());
            }
        });
    }

    /**
     * 根据任务状态刷新按钮、文字和进度的显示
     *
     * @param state 任务状态
     */
    private void updateViewState(int state) {
        // Each redraw clears checking and hides the button and progress first. Every case then
        // turns on only what it needs.
        checking = false;
        getView().setButtonVisible(false);
        getView().setProgress(false, 0);
        // The action is enabled only in states 5 and 4, and then only if the record is not looked.
        if (state == 5 || state == 4) {
            getView().setActionEnabled(!getModel().getDownloadItem().isLooked());
        } else {
            getView().setActionEnabled(false);
        }
        // Only 5, 4, 8 and 10 have their own cases. For example, 1, 2, 3, 7 and 9 all reach the
        // default branch: downloading text, the size and the download button.
        switch (state) {
            case 5:
                // updatable is set only by cases 5 and 4. The other cases keep the value left by
                // earlier calls, and updateSizeText reads it.
                updatable = false;
                getView().setStatusText(R.string.downloaded, R.color.font);
                updateSizeText();
                getView().setSecondaryVisible(true);
                getView().setProgressVisible(false);
                getView().setButtonVisible(true);
                getView().showInstallState();
                break;
            case 4:
                updatable = true;
                getView().setSecondaryVisible(true);
                getView().setStatusText(R.string.updatable, R.color.green);
                getView().setProgressVisible(false);
                getView().setButtonVisible(true);
                getView().showUpdatableState();
                // This overwrites the size text with the update time, because showUpdateTime also
                // goes through setSizeText.
                showUpdateTime();
                break;
            case 8:
                getView().setSecondaryVisible(false);
                getView().setStatusText(R.string.download_pending, R.color.green);
                updateSizeText();
                getView().setProgressVisible(false);
                getView().setButtonVisible(true);
                getView().showPendingState();
                break;
            case 10:
                getView().setSecondaryVisible(false);
                getView().setStatusText(R.string.unzip_ing, R.color.font);
                updateSizeText();
                getView().setProgressVisible(false);
                getView().setButtonVisible(true);
                getView().showDownloadButton();
                break;
            default:
                getView().setSecondaryVisible(false);
                getView().setStatusText(R.string.downloading, R.color.font);
                updateSizeText();
                getView().setProgressVisible(false);
                getView().setButtonVisible(true);
                getView().showDownloadButton();
                break;

        }
    }

    /**
     * 更新文件大小说明
     */
    private void updateSizeText() {
        // In update mode it shows the update size in megabytes, and a size of 0 shows as "0.1M".
        // Otherwise it shows the larger of gameSize and newGameSize; for example, 300 MB and 320
        // MB display as 320M.
        if (updatable) {
            String update = NumberUtils.toMegabytes(getModel().getDownloadItem().getUpdateSize());
            if (getModel().getDownloadItem().getUpdateSize() == 0) {
                update = "0.1";
            }
            getView().setSizeText(update + "M");
            return;
        }
        long size = getModel().getDownloadItem().getGameSize();
        if (getModel().getDownloadItem().getNewGameSize() > size) {
            size = getModel().getDownloadItem().getNewGameSize();
        }
        getView().setSizeText(NumberUtils.toMegabytes(size) + "M");
    }

    /**
     * 显示游戏的更新时间
     */
    private void showUpdateTime() {
        // Prefixes the formatted server update time and puts it in the size text slot.
        String update = "更新于" + DayUtils.from(getModel().getDownloadItem().getServiceUpdateTime()).format();
        getView().setSizeText(update);
    }

    /**
     * 更新相关操作
     */
    private void installUpdate() {
        // Reads gameUpdateList, which the chain from loadGameDetail fills. An exception anywhere
        // in the block ends the method with no further step.
        try {
            // The update size and a zeroed download size are stored first, so the update-mode size
            // text drawn next shows the plan's need.
            getModel().getDownloadItem().setUpdateSize(gameUpdateList.getNeedSize());
            getModel().getDownloadItem().setDownloadSize(0L);
            // If the game is already queued it waits in state 8. Otherwise it becomes state 1 and
            // is queued. Either way, checkDownloadState registers the task and listener before the
            // plan is submitted to zipListener.
            if (downloadManager.hasQueued(getModel().getDownloadItem().getGameId())) {
                getView().showRemovedState();
                updateViewState(8);
                getModel().getDownloadItem().setGameDownloadState(8);
                downloadManager.addWaiting(getModel().getDownloadItem().getGameId());
                downloadManager.reportState(getModel().getDownloadItem().getGameId(), 8);
            } else {
                updateViewState(1);
                getModel().getDownloadItem().setGameDownloadState(1);
                downloadManager.removePaused(getModel().getDownloadItem().getGameId());
                downloadManager.removeWaiting(getModel().getDownloadItem().getGameId());
                downloadManager.addQueued(getModel().getDownloadItem().getGameId());
                downloadManager.reportState(getModel().getDownloadItem().getGameId(), 1);
            }
            checkDownloadState();
            AppServices.getGameService().fetchGuardInfo(getModel().getDownloadItem().getGameId(), gameUpdateList).subscribeWith(zipListener);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNormalState() {
        // Runs on bind: it starts the server refresh, registers the pending listener, reconciles
        // state 3 with the manager, may restart a pending request, and then draws the row.
        super.onNormalState();
        DownloadRecord record = getModel().getDownloadItem();
        // The server record arrives asynchronously. The updateViewState call at the end first
        // draws the local state, and onResult later redraws with the server state.
        ErrorHandlingObserver<DownloadRecord> onLoadDownloaded = new ErrorHandlingObserver<DownloadRecord>() {


            @Override
            public void onResult(DownloadRecord response) {
                getModel().getDownloadItem().setGameDownloadState(response.getGameDownloadState());
                updateViewState(response.getGameDownloadState());
                // The server's newGameSize is compared with the local newGameSize but stored into
                // gameSize.
                if (response.getNewGameSize() > getModel().getDownloadItem().getNewGameSize()) {
                    getModel().getDownloadItem().setGameSize(response.getNewGameSize());
                }
            }
        };
        AppServices.getGameService().fetchDownloadItem(record.getGameId()).subscribe(onLoadDownloaded);
        // The pending listener is registered only while the presenter is attached.
        if (isAttached()) {
            downloadManager.addPending(getModel().getDownloadItem().getGameId(), downloadListener);
        }
        // When this game heads the queue and the manager's state is 3, the record is moved to 3
        // and reported, so the row matches the manager.
        if (record.getGameId() == downloadManager.getFirstQueuedId() && downloadManager.getState() == 3
                && record.getGameDownloadState() != 3) {
            record.setGameDownloadState(3);
            downloadManager.reportState(record.getGameId(), 3);
        }
        // A row bound while pending (8) with no waiting id restarts its request without
        // auto-extract.
        if (needsAutoDownload(getModel().getDownloadItem().getGameDownloadState())) {
            requestDownloadTask(false);
        }
        getView().showTitle(true, record.getName());
        getView().showErrorImage(record.getCover());
        getView().setChecked(false);
        getView().setSelectable(false);
        updateViewState(getModel().getDownloadItem().getGameDownloadState());
    }

    @Override
    public void onOpenClick() {
        // If the player is not installed, it requests PLAYER_GAME_ID first, then this game, and
        // then posts the same event as zipListener's result.
        if (!downloadManager.isPlayerInstalled()) {
            AppServices.getGameService().fetchAuthorName(DownloadManager2.PLAYER_GAME_ID).subscribe();
        }
        AppServices.getGameService().fetchAuthorName(getModel().getDownloadItem().getGameId()).subscribe();
        EventBus2.post(new Event(9, true, false));
    }

    @Override
    public void onRetryClick() {
        // Pauses without redrawing, because the game is deleted right after.
        pauseDownload(false);
        getTaskHelper().deleteGame(getModel().getDownloadItem().getGameId());
    }

    @Override
    public void onItemClick(int position) {
        Analytics.trackEvent("action_chase_download_list");
        // Row clicks open the game's detail page whatever the download state is.
        getRouter().openGameDetail(getModel().getDownloadItem().getGameId());
    }


    /**
     * 主要按钮操作
     */
    @Override
    public void onPrimaryClick() {
        // States 0, 2, 3 and 7 start a download, and 4 submits the update plan. State 8 retries
        // with confirmation and then falls into the case 9 zip handling. Other states do nothing.
        switch (getModel().getDownloadItem().getGameDownloadState()) {
            case 0:
            case 2:
            case 3:
            case 7:
                startDownload();
                Analytics.trackEvent("action_chase_download_list_reappear");
                break;
            case 4:
                updatable = true;
                installUpdate();
                break;
            case 8:
                retryDownload(true);
                // 继续执行下面的解压处理
            case 9:
                // Without a resource zip the toast is shown and nothing else happens. With one,
                // the downloading listener is registered if missing before onDownloadAborted.
                if (!DownloadManager2.getInstance().hasResourceZip(getModel().getDownloadItem().getGameId())) {
                    ToastHelper.showStringRes(R.string.zip_finish);
                    return;
                }
                if (!DownloadManager2.getInstance().hasDownloadingTask(getModel().getDownloadItem().getGameId())) {
                    DownloadManager2.getInstance().addDownloading(getModel().getDownloadItem().getGameId(), downloadListener);
                }
                DownloadManager2.getInstance().onDownloadAborted(getModel().getDownloadItem().getGameId());
                break;
            default:
                return;
        }
    }

    @Override
    public void onStateChanged() {
        // States 0, 3, 7 and 2 all go through handleDownloadClick, with different analytics
        // events. State 1 pauses, 4 starts the update chain, and 8 retries without prior
        // confirmation.
        switch (getModel().getDownloadItem().getGameDownloadState()) {
            case 0:
            case 3:
            case 7:
                handleDownloadClick();
                Analytics.trackEvent("download_xzrw_list_reappear");
                return;
            case 1:
                pauseDownload(true);
                Analytics.trackEvent("download_xzrw_list_stop");
                return;
            case 2:
                handleDownloadClick();
                Analytics.trackEvent("download_xzrw_list_g");
                return;
            case 4:
                loadGameDetail();
                Analytics.trackEvent("download_yxz_list_u");
                return;
            case 8:
                retryDownload(false);
                return;
            case 9:
                // State 9 with a resource zip shows the open state. Without one,
                // handleZipState(true) runs with the manager's status for this game.
                if (DownloadManager2.getInstance().hasResourceZip(getModel().getDownloadItem().getGameId())) {
                    getView().showOpenState();
                    return;
                } else {
                    handleZipState(true);
                    return;
                }
            case 10:
                // Same steps as handleZipState's status-10 branch, but the toast comes before the
                // count increment.
                ToastHelper.showStringRes(R.string.work_zip_error);
                getModel().increaseCount();
                getTaskHelper().extractResource(getModel().getDownloadItem().getGameId(), downloadListener, getModel().getDownloadItem().getName(), getModel().getCount());
                return;
            default:
                return;
        }
    }
}
