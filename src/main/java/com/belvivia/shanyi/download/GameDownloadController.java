/*
 * Drives the download, update, queueing, extraction and deletion of one game's resources on behalf
 * of a presenter. Callers set gameId and game, then call entry points such as checkUpdate,
 * startDownloadWithPrompt or queueDownload. These query AppServices.getGameService(), record queue
 * membership and numeric states in the DownloadManager2 singleton, and push numeric view states
 * into the GameDetailPresenter when the owning presenter is one. The DownloadPlan in updater is
 * filled by checkUpdate(true), then read by loadUpdateList, checkGameUpdate, queueDownload and
 * startDownloadNow. Results fan out as EventBus2 events and as DownloadBadge counters refreshed by
 * refreshDownloadCounts.
 */
package com.belvivia.shanyi.download;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.Model;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.ItemEvent;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.game.DownloadPlan;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.detail.activity.GameDetailContract;
import com.belvivia.shanyi.feature.game.detail.activity.GameDetailModel;
import com.belvivia.shanyi.feature.game.detail.activity.GameDetailPresenter;
import com.belvivia.shanyi.feature.main.MainPresenter;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.ResourceInfo;
import com.belvivia.shanyi.download.manager.event.ResourceResponse;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.liulishuo.filedownloader.FileDownloader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * 游戏下载更新控制器
 * </p>
 *
 * @param <V> view类型
 * @param <M> model类型
 * @param <T> router类型
 */
public final class GameDownloadController<V extends Contracts.View, M extends Model, T extends Contracts.Router> {

    /**
     * 游戏 id
     */
    private int gameId;
    /**
     * 游戏
     */
    private Game game;
    /**
     * 所属 presenter
     */
    private PassivePresenter<V, M, T> presenter;
    /**
     * Callback
     */
    private DownloadCallback callback = new DownloadCallback() {
        // Used when the presenter is not a detail page: once a download starts, the game is
        // dropped from the manager's pending and downloading entries.
        @Override
        public void onStart() {
            repository.removePending(gameId);
            repository.removeDownloading(gameId);
        }
    };
    /**
     * Listener created by the manager in the constructor. startDownloadTask registers this
     * instance for gameId, whereas ensureTaskState registers a fresh one.
     */
    private ResourceDownloadListener taskState;
    private DownloadManager2 repository;
    /**
     * Null until checkUpdate(true) assigns the DownloadPlan singleton. The update flow then stores
     * remote and local lists, sizes and a remark in it.
     */
    private DownloadPlan updater;
    /**
     * 资源
     */
    private ResourceInfo resource;

    /**
     * Gate read by maybeAutoPause; it starts true and nothing in this class reassigns it.
     */
    private boolean autoCheck = true;

    /**
     * Asks the manager for a task listener up front, so startDownloadTask can register it later
     * without creating one.
     */
    public GameDownloadController(PassivePresenter<V, M, T> presenter) {
        this.repository = DownloadManager2.getInstance();
        this.taskState = DownloadManager2.getInstance().newTask();
        this.presenter = presenter;
    }

    /**
     * Null unless the presenter is a GameDetailPresenter. Several methods below call into the
     * result directly, so they must be driven from a game detail presenter.
     */
    private GameDetailModel getDetailModel() {
        return presenter instanceof GameDetailPresenter
                ? (GameDetailModel) presenter.getModel()
                : null;
    }

    private GameDetailPresenter getDetailPresenter() {
        return presenter instanceof GameDetailPresenter
                ? (GameDetailPresenter) presenter
                : null;
    }

    /**
     * Second step of the update flow, after loadUpdateList. It sends the plan as base64 JSON and
     * closes the fragment_game_update dialog on both success and API error. It then stores the
     * server's total size in the plan and either reports low storage or shows the update dialog.
     */
    private void checkGameUpdate() {
        String json = updater.toBase64Json();
        ErrorHandlingObserver<ResourceResponse> errorHandlingObserver = new ErrorHandlingObserver<ResourceResponse>() {

            @Override
            protected void onApiError(CodedException exception) {
                super.onApiError(exception);
                getRouter().dismissFragment("fragment_game_update");
            }

            @Override
            public void onNext(ResourceResponse resourceResponse) {
                getRouter().dismissFragment("fragment_game_update");
                // A missing response or result ends here with the dialog already closed and the
                // plan untouched.
                if (resourceResponse == null || resourceResponse.getResult() == null) {
                    return;
                }
                String totalSize = resourceResponse.getResult().getTotalSize();
                long size = 0;
                // A total size that is not numeric leaves size at 0, so the space check and the
                // dialog both see zero bytes.
                if (NumberUtils.isNumber(totalSize)) {
                    size = Long.parseLong(totalSize);
                }
                updater.setNeedSize(size);
                //判断 有没有足够空间
                if (!GameResourceFiles.hasEnoughSpace(size)) {
                    // Low storage stops the flow before the dialog appears or the remark is
                    // stored.
                    getRouter().showStorageNotEnough();
                    return;
                }

                showGameDialog(size);
                if (updater != null) {
                    // The plan's remark receives the server's zip path only after the dialog has
                    // been requested.
                    updater.setRemark(resourceResponse.getResult().getZipPath());
                }
            }
        };
        // Registered with the presenter's disposables so it can be disposed together with the
        // presenter's other requests.
        presenter.addDisposable(errorHandlingObserver);
        AppServices.getGameService()
                .fetchScoreByRole(gameId, json)
                .subscribe(errorHandlingObserver);

    }

    /**
     * 得到页面对应的下载监听器
     *
     * @return
     */
    private DownloadCallback getDownloadCallback() {
        // Detail pages supply their own listener; any other presenter gets the default callback
        // field.
        if (presenter instanceof GameDetailPresenter) {
            return getDetailPresenter().getDownloadListener();
        }
        return callback;
    }

    private MainPresenter getMainPresenter() {
        return presenter instanceof MainPresenter
                ? (MainPresenter) presenter
                : null;
    }

    /**
     * Assumes the presenter's router implements PageView; every dialog and fragment call here goes
     * through this cast.
     */
    private PageView getRouter() {
        return (PageView) presenter.getRouter();
    }

    /**
     * 刷新下载角标和游戏数量
     */
    public static void refreshDownloadCounts() {
        // Three independent requests with no ordering between them. Records from
        // fetchDownloadsByOwner(4, false) set the badge status, all download items set the badge
        // count, and all downloads set the manager's game count. Since the badge setters post only
        // on a change, a refresh with unchanged sizes sends no badge event.
        AppServices.getGameService().fetchDownloadsByOwner(4, false).subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
            @Override
            public void onNext(List<DownloadRecord> downloadRecords) {
                DownloadBadge.getInstance().setStatus(downloadRecords.size());
            }
        });

        AppServices.getGameService().fetchAllDownloadItems().subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
            @Override
            public void onNext(List<DownloadRecord> downloadRecords) {
                DownloadBadge.getInstance().setCount(downloadRecords.size());
            }
        });


        //游戏数量
        AppServices.getGameService().fetchAllDownloads().subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
            @Override
            public void onNext(List<DownloadRecord> downloadRecords) {
                DownloadManager2.getInstance().setGameCount(downloadRecords.size());
            }
        });

    }

    private void refreshGameState(boolean create) {
        // ensureTaskState runs before fetchRecommendText is issued, so the manager already holds a
        // listener and callback for gameId. The response goes to a detail-load callback created by
        // the presenter.
        GameDetailPresenter.DetailLoadCallback callback = getDetailPresenter().createDetailTask();
        presenter.addDisposable(callback);
        ensureTaskState();
        AppServices.getGameService().fetchRecommendText(gameId, create)
                .subscribeWith(callback);
    }

    /**
     * 开始下载任务
     */
    private void startDownloadTask() {

        // Proceeds only when gameId is not already queued; otherwise the view resets to state 0
        // and a game_downloading toast is shown.
        if (!repository.hasQueued(gameId)) {
            repository.setNetworkAllowed(true);

            // This controller's own taskState listener and the page's callback are registered
            // before submitting, so both exist when the submission's response arrives.
            repository.addTask(gameId, taskState);
            repository.addDownloading(gameId, getDownloadCallback());

            // When the manager says the game must queue, the toast and view state 8 report it, but
            // the submission below runs in both cases.
            if (repository.canQueue(gameId)) {
                ToastHelper.showStringRes(R.string.download_add_queue);
                if (getDetailPresenter() != null) {
                    getDetailPresenter().updateViewByState(8);
                }
            }
            GameDetailPresenter.DetailLoadCallback callback = getDetailPresenter().createDetailTask();
            presenter.addDisposable(callback);
            // Submits game together with the resource stored by checkUpdate; the detail-load
            // callback handles the reply.
            AppServices.getGameService().submitGameInfo(game, resource).subscribeWith(callback);
        } else {
            getDetailPresenter().updateViewByState(0);
            ToastHelper.showStringRes(R.string.game_downloading);
        }
    }


    private void handleDownloadSizes(final List<DownloadRecord> records, Map updateTimes) {
        // An empty or missing server map skips the comparison and only refreshes the badge counts.
        if (StringUtils2.isEmptyMap(updateTimes)) {
            refreshDownloadCounts();
            return;
        }
        boolean hasNew = false;
        // Only records in state 5 or 4 that have a server time under their id string are compared.
        for (DownloadRecord record : records) {
            // 代表是否有新的版本更新
            String key = String.valueOf(record.getGameId());
            if ((record.getGameDownloadState() == 5
                    || record.getGameDownloadState() == 4)
                    && updateTimes.get(key) != null) {
                long remote = Long.parseLong(updateTimes.get(key).toString());
                long local = record.getUpdateTime();
                if (String.valueOf(remote).toString().length() > 10) {
                    // Server values longer than ten digits are treated as milliseconds: for
                    // example 12345678901 becomes 12345678 before it is compared with the local
                    // time.
                    remote = remote / 1000;
                }
                // A newer server time records the service update time. A record already in state 4
                // stops there; a state-5 record moves to state 4 with the new time, and the
                // manager persists the change.
                if (local < remote) {
                    record.setServiceUpdateTime(remote);
                    //如果本地已经是更新状态则不再更新
                    if (record.getGameDownloadState() == 4) {
                        continue;
                    }
                    record.setGameDownloadState(4);
                    record.setUpdateTime(remote);
                    repository.updateProgressRecord(record.getGameId(), 4, remote);
                    hasNew = true;
                } else if (record.getGameDownloadState() == 4 && remote == 0) {
                    record.setGameDownloadState(5);
                    repository.reportState(record.getGameId(), 5);
                    hasNew = true;
                }
            }
        }
        // One Event(9, true, false) covers the whole batch, and the counts are refreshed whether
        // or not anything changed.
        if (hasNew) {
            EventBus2.post(new Event(9, true, false));
        }
        refreshDownloadCounts();
    }

    /**
     * 检查已下载资源是否有更新
     */
    private void checkRemoteSizes(final List<DownloadRecord> records) {

        // Empty input or no network skips the server check but still refreshes the badge counts,
        // as does an API error below.
        if (records == null || records.size() == 0 || !NetworkUtils.isNetworkAvailable()) {
            refreshDownloadCounts();
            return;
        }

        // The ids are joined into one string so that a single fetchGameConfig call returns update
        // times for every record.
        String ids = RichTextUtils.joinItemNames(records);
        AppServices.getGameService().fetchGameConfig(ids)
                .subscribe(new ErrorHandlingObserver<Map>() {
                    @Override
                    public void onNext(Map updateTimes) {
                        handleDownloadSizes(records, updateTimes);
                    }

                    @Override
                    protected void onApiError(CodedException exception) {
                        refreshDownloadCounts();
                    }
                });
    }

    private void ensureTaskState() {
        // Each registration is added only where the manager lacks one, so repeated calls keep
        // whatever listener or callback is already there.
        if (!repository.hasTask(gameId)) {
            repository.addTask(gameId, new ResourceDownloadListener());
        }
        if (!repository.hasDownloadingTask(gameId)) {
            repository.addDownloading(gameId, getDownloadCallback());
        }
    }

    /**
     * 加载游戏资源
     */
    private void loadUpdateList() {
        // First step after checkUpdate(true) stores the remote list. The local resources are
        // sorted, put into the plan and sized. An empty plan ends with a no_resource_update toast;
        // otherwise checkGameUpdate asks the server for the total size.
        AppServices.getGameService().fetchDownloadSize(gameId)
                .subscribe(new ErrorHandlingObserver<PagedList<DownloadResource>>() {

                    @Override
                    protected void onApiError(CodedException exception) {
                        super.onApiError(exception);
                        // Errors close the progress dialog that checkUpdate(true) opened.
                        getRouter().dismissFragment("fragment_game_update");
                    }

                    @Override
                    public void onNext(PagedList<DownloadResource> downloadPagedList) {
                        getRouter().dismissFragment("fragment_game_update");
                        Collections.sort(downloadPagedList.getList());
                        updater.setLocalList(downloadPagedList.getList());
                        updater.calculateSize();
                        if (updater.isEmpty()) {
                            ToastHelper.showStringRes(R.string.no_resource_update);
                        } else {
                            checkGameUpdate();
                        }
                    }
                });
    }

    /**
     * 加载当前游戏的下载记录
     */
    public void loadCurrentItem() {
        ErrorHandlingObserver<List<DownloadRecord>> errorHandlingObserver = new ErrorHandlingObserver<List<DownloadRecord>>() {
            @Override
            public void onNext(List<DownloadRecord> downloadRecords) {
                int state;
                // Only the first record is used. No record maps to state 6, and the model then
                // stores null as its download item.
                final DownloadRecord downloadRecord = downloadRecords.size() == 0 ? null : downloadRecords.get(0);
                if (downloadRecord == null) {
                    state = 6;
                } else {
                    state = downloadRecord.getGameDownloadState();
                }
                getDetailModel().setDownloadItem(downloadRecord);

                // The view is updated only while the model's position is 0; otherwise the stored
                // record waits for later use.
                if (getDetailModel().getPosition() == 0) {
                    getDetailPresenter().updateViewByState(state);
                }
            }
        };
        presenter.addDisposable(errorHandlingObserver);
        AppServices.getGameService().fetchDownloadsByGame(gameId).subscribe(errorHandlingObserver);
    }

    /**
     * 检查游戏是否有更新
     *
     * @param forceUpdate 是否强制更新
     */
    public void checkUpdate(boolean forceUpdate) {
        // forceUpdate true takes the update branch and opens the progress dialog; false leads to a
        // first download through startDownloadTask.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        if (forceUpdate) {
            getRouter().showDoingDialog("fragment_game_update");
        }
        ErrorHandlingObserver<ResourceResponse> errorHandlingObserver = new ErrorHandlingObserver<ResourceResponse>() {
            @Override
            protected void onApiError(CodedException exception) {
                super.onApiError(exception);
                ToastHelper.showMessage(exception.getMessage());
                getRouter().dismissFragment("fragment_game_update");
                // On an API error the view falls back to state 4 when updating and to state 0
                // otherwise. Code 101 shows the version-outdated prompt in place of a message.
                int state = forceUpdate ? 4 : 0;
                if (getDetailPresenter() == null) {
                    ToastHelper.showMessage(exception.getMessage());
                    return;
                }
                getDetailPresenter().updateViewByState(state);
                if (exception.getCode() == 101) {
                    ((GameDetailContract.View2) getDetailPresenter().getView()).showVersionOutdated();
                } else {
                    ToastHelper.showMessage(exception.getMessage());
                }
            }

            @Override
            public void onNext(ResourceResponse gameResourceResponse) {
                resource = gameResourceResponse.getResult();
                if (!StringUtils2.isEmpty(resource.getItems())) {
                    long size = resource.getSize();
                    // The update branch hands off to loadUpdateList and clears resource, so
                    // resource stays set only on the path that startDownloadTask submits.
                    if (forceUpdate) {//如果是更新游戏
                        updater = DownloadPlan.getInstance();
                        updater.setSource(game.getDisplayName());
                        updater.setRemoteList(resource);
                        loadUpdateList();
                        resource = null;
                        return;
                    }
                    //判断 有没有足够空间
                    if (!GameResourceFiles.hasEnoughSpace(size)) {
                        getRouter().showStorageNotEnough();
                        getDetailPresenter().updateViewByState(0);
                        return;
                    }
                    startDownloadTask();
                } else {
                    // A resource with no items resets the view, shows no_downloadresource_tips and
                    // closes the dialog.
                    getDetailPresenter().updateViewByState(0);
                    ToastHelper.showStringRes(R.string.no_downloadresource_tips);
                    getRouter().dismissFragment("fragment_game_update");
                }
            }
        };
        presenter.addDisposable(errorHandlingObserver);
        AppServices.getGameService().fetchScoreInfo(gameId).subscribe(errorHandlingObserver);
    }

    /**
     * 检查下载游戏是否需要继续下载
     */
    public void resumeDownloads() {
        // Stores in shanyi_launch/player_download whether the player game's first record is in
        // state 5; an empty list stores false.
        AppServices.getGameService().fetchDownloadsByGame(DownloadManager2.PLAYER_GAME_ID)
                .subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {

                    @Override
                    public void onNext(List<DownloadRecord> records) {
                        SharedPrefs.putBooleanInFile("shanyi_launch", "player_download", records.size() != 0 && records.get(0).getGameDownloadState() == 5);
                    }
                });
        // On Wi-Fi with a connection, at most the first two records from fetchDownloadsByOwner(1,
        // false) are restarted through startItemDownload.
        if (NetworkUtils.isWifi() && NetworkUtils.isNetworkAvailable()) {
            AppServices.getGameService().fetchDownloadsByOwner(1, false)
                    .subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
                        @Override
                        public void onNext(List<DownloadRecord> records) {
                            if (records != null && records.size() != 0) {
                                startItemDownload(records.get(0));
                                if (records.size() > 1)
                                    startItemDownload(records.get(1));
                            }
                        }
                    });
        }
    }

    public void loadPendingItems() {
        // Records from fetchDownloadsByOwner(5, false) go through checkRemoteSizes, which ends by
        // refreshing the badge counts.
        AppServices.getGameService().fetchDownloadsByOwner(5, false)
                .subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    public void onNext(final List<DownloadRecord> records) {
                        checkRemoteSizes(records);
                    }
                });
    }

    /**
     * 重置游戏资源信息
     */
    public void resetDownload() {
        // The result of fetchGameIntro is not observed. The manager then cancels the task, drops
        // the queued and waiting entries, reports state 2 and, when it allows, starts the next
        // waiting game.
        AppServices.getGameService()
                .fetchGameIntro(gameId)
                .subscribe();
        repository.cancelTask(gameId);
        repository.removeQueued(gameId);
        repository.removeWaiting(gameId);
        repository.reportState(gameId, 2);
        if (repository.canStartNext()) {
            repository.startNextWaiting();
        }
    }

    /**
     * 下载状态不为 -3 时重置下载
     *
     * @param taskId
     * @param workDir
     */
    public void handleFileError(int taskId, String workDir) {
        // Queries FileDownloader for the task's status in workDir; any status other than -3
        // triggers resetDownload.
        final int type = FileDownloader.getImpl().getStatus(taskId, workDir);
        if (-3 == type) {
            return;
        }
        resetDownload();
    }

    /**
     * 清空游戏队列
     */
    public void clearGame() {
        // Same teardown as resetDownload, but with no server request and no state report.
        DownloadManager2.getInstance().cancelTask(gameId);
        repository.removeQueued(gameId);
        repository.removeWaiting(gameId);
        if (repository.canStartNext()) {
            repository.startNextWaiting();
        }
    }

    /**
     * 启动资源下载
     */
    public void startDownload() {
        //说明只能进入队列里面去
        if (repository.canQueue(gameId) && !repository.hasQueuedValid(gameId)) {
            // Reached when the manager says the game must queue and it has no valid queued entry:
            // the game joins the waiting queue and Event(16) is posted.
            ToastHelper.showStringRes(R.string.download_add_queue);
            addToWaitingQueue();
            EventBus2.post(new Event(16));
            return;
        }
        // Otherwise the game becomes active. View and model position go to 1, it is added to the
        // queued entries, state 1 is reported, and paused and waiting entries are removed before
        // refreshGameState(true).
        getDetailPresenter().updateViewByState(1);
        getDetailModel().setPosition(1);
        repository.addQueued(gameId);
        repository.reportState(gameId, 1);
        repository.removePaused(gameId);
        repository.removeWaiting(gameId);
        refreshGameState(true);
    }

    /**
     * 启动单个下载
     *
     * @param record
     */
    public void startItemDownload(final DownloadRecord record) {
        // A null record is ignored without touching the manager.
        if (record == null) {
            return;
        }
        DownloadManager2.getInstance().checkPlayerReady();
        // success is true for any response other than "0" and becomes the PlayerItem's hidden
        // flag. It stays false when onComplete arrives without any onNext.
        ErrorHandlingObserver<String> errorHandlingObserver = new ErrorHandlingObserver<String>() {
            boolean success;

            @Override
            public void onNext(String s) {
                super.onNext(s);
                success = !"0".equals(s);
            }

            @Override
            public void onComplete() {
                // After the request completes, the game is reported in state 5, the PlayerItem is
                // posted, and the manager's downloading and task entries are cleared.
                DownloadManager2.getInstance().reportState(record.getGameId(), 5);
                PlayerItem item = new PlayerItem(record.getName(), record.getGameId());
                item.setHidden(success);
                EventBus2.post(item);

                DownloadManager2.getInstance().removeDownloading(record.getGameId());
                DownloadManager2.getInstance().removeTaskRecord(record.getGameId());
            }
        };
        // A fresh listener is registered before the request, so the manager holds a task for this
        // game while the request runs.
        DownloadManager2.getInstance().addTask(record.getGameId(), new ResourceDownloadListener());
        AppServices.getGameService().fetchRecommendText(record.getGameId(), true)
                .subscribe(errorHandlingObserver);
    }

    public void maybeAutoPause(boolean userTriggered) {
        if (!autoCheck)
            return;
        // checkPlayerReady runs first and is evaluated on every call. Both callers in this class
        // pass false, so from here requestPlayerInfo is never reached.
        if (repository.checkPlayerReady() && userTriggered) {
            repository.requestPlayerInfo();
        }
    }

    /**
     * 启动资源下载
     */
    public void startDownloadWithPrompt(boolean wifiConfirmed) {
        // Gates run in order: no network, then a queue check that shows download_pending_tip, then
        // mobile data without confirmation, which shows the prompt through showToast2. Only then
        // do view state 1 and startDownload follow.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        maybeAutoPause(false);
        if (repository.canQueue(gameId)) {
            ToastHelper.showStringRes(R.string.download_pending_tip);
            return;
        }
        if (NetworkUtils.isMobile() && !wifiConfirmed) {
            getDetailPresenter().getView().showToast2(game.getDisplayName());
            return;
        }
        getDetailPresenter().updateViewByState(1);
        startDownload();
    }

    /**
     * 网络检查 与 下载
     */
    public void startDownloadWithNetworkCheck() {
        // There is no confirmation flag here, so on mobile data it always stops at the prompt, and
        // the queue decision is left to startDownload.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        maybeAutoPause(false);
        if (NetworkUtils.isMobile()) {
            getDetailPresenter().getView().showToast2(game.getDisplayName());
            return;
        }
        startDownload();
        // Tracked only when startDownload was reached.
        Analytics.trackEvent("action_chase_download_list_reappear");
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * 排队备选下载的游戏资源
     */
    public void queueDownload() {
        //说明只能进入队列里面去
        if (!repository.hasQueued(gameId)) {
            // Nothing changes if gameId is already queued, but the add_queue toast below shows
            // either way.
            repository.setNetworkAllowed(true);
            // Goes to waiting with state 8 when the manager says the game must queue; otherwise it
            // becomes queued with state 1 and its paused and waiting entries are removed.
            if (repository.canQueue(gameId)) {
                repository.addWaiting(gameId);
                repository.reportState(gameId, 8);
            } else {
                repository.removePaused(gameId);
                repository.removeWaiting(gameId);
                repository.addQueued(gameId);
                repository.reportState(gameId, 1);
            }
            ensureTaskState();
            // Sends the current plan with fetchGuardInfo; its result is not observed.
            AppServices.getGameService().fetchGuardInfo(gameId, updater).subscribe();
        }
        ToastHelper.showStringRes(R.string.download_add_queue);
    }

    /**
     * 立即开始下载
     */
    public void startDownloadNow() {
        //说明只能进入队列里面去
        if (!repository.hasQueued(gameId)) {
            // Before choosing between waiting (8) and active (1), it resets progress to 0, sets
            // the record's downloaded size to 0 and takes the record's update size from the plan.
            // Unlike queueDownload, it also updates the view and the model position.
            repository.setNetworkAllowed(true);
            getDetailPresenter().getView().showError();
            getDetailModel().setProgress(0.0F);
            if (getDetailModel().getDownloadItem() != null) {
                getDetailModel().getDownloadItem().setDownloadSize(0L);
                getDetailModel().getDownloadItem().setUpdateSize(updater.getNeedSize());
            }
            if (repository.canQueue(gameId)) {//说明需要排队
                ToastHelper.showStringRes(R.string.download_add_queue);
                getDetailPresenter().updateViewByState(8);
                getDetailModel().setPosition(8);
                repository.addWaiting(gameId);
                repository.reportState(gameId, 8);
            } else {
                getDetailPresenter().updateViewByState(1);
                getDetailModel().setPosition(1);
                repository.removePaused(gameId);
                repository.removeWaiting(gameId);
                repository.addQueued(gameId);
                repository.reportState(gameId, 1);
            }
            GameDetailPresenter.DetailLoadCallback callback = getDetailPresenter().createDetailTask();
            presenter.addDisposable(callback);
            ensureTaskState();
            // The reply goes to a detail-load callback registered with the presenter.
            AppServices.getGameService().fetchGuardInfo(gameId, updater)
                    .subscribeWith(callback);
        } else {
            getDetailPresenter().updateViewByState(0);
            ToastHelper.showStringRes(R.string.game_downloading);
        }
    }

    /**
     * 开始解压
     */
    public void extractResource(final int taskId,
                                final DownloadCallback callback,
                                final String workDir,
                                final int archiveLength) {

        // The caller's callback is registered only if the manager lacks one for taskId, so an
        // existing callback is kept.
        if (!repository.hasDownloadingTask(taskId)) {
            repository.addDownloading(taskId, callback);
        }

        // State 9 with progress 0 is reported before extraction starts.
        DownloadManager2.getInstance().updateTaskProgress(taskId, 9, 0L);

        final String targetDir = DownloadManager2.getWorkDirOrFallback(taskId);
        // For example, taskId 42 in directory d gives d/42resource.zip, with no separator between
        // the id and the file name.
        final String filePath = targetDir + "/" + taskId + "resource.zip";

        Observable.create(emitter -> {
            try {
                GameResourceFiles.createResourceFile(taskId);
                // Runs on the io scheduler. It passes archiveLength and the zip's current length
                // on disk to extractArchive, and the result is observed on the main thread.
                GameResourceFiles.extractArchive(filePath, targetDir, archiveLength, new File(filePath).length());
                emitter.onNext("");
            } catch (Exception e) {
                // Any exception is wrapped with CodedException.withoutRetry and code -999, so it
                // reaches the observer's error handling.
                emitter.onError(CodedException.withoutRetry(-999, e.getMessage()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object content) {
                        // Success hands the caller's workDir to onDownloadComplete, not the
                        // targetDir used for extraction.
                        DownloadManager2.getInstance().onDownloadComplete(null, taskId, workDir);
                    }

                    @Override
                    protected void onApiError(CodedException exception) {
                        DownloadManager2.getInstance().onDownloadAborted(taskId);
                        // After aborting, the toast tells a lack of space apart by checking free
                        // space against the zip's size.
                        if (!GameResourceFiles.hasEnoughSpace(new File(filePath).length())) {
                            ToastHelper.showResId(R.string.unzip_error_no_space);
                        } else {
                            ToastHelper.showResId(R.string.unzip_error);
                        }
                    }
                });
    }

    /**
     * 加入等待队列
     */
    public void addToWaitingQueue() {
        // Task state is ensured first. Then view and model go to position 8, the game is added to
        // waiting with its paused entry removed, state 8 is reported, and Event(9, true, false) is
        // posted.
        ensureTaskState();

        getDetailPresenter().updateViewByState(8);
        getDetailModel().setPosition(8);
        repository.addWaiting(gameId);
        repository.removePaused(gameId);
        repository.reportState(gameId, 8);

        EventBus2.post(new Event(9, true, false));
    }

    public void deleteResourceFile(int gameId) {
        // The delete_game_doing dialog opens before the request and is dismissed on both success
        // and API error; success posts Event(13, true).
        getRouter().showDoingDialog("delete_game_doing");
        AppServices.getGameService().fetchGameIntro(gameId).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException exception) {
                getRouter().dismissFragment("delete_game_doing");
                ToastHelper.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(String s) {
                getRouter().dismissFragment("delete_game_doing");
                EventBus2.post(new Event(13, true));
            }
        });
    }

    /**
     * On success it decrements the badge count and the manager's game count by one. It then sends
     * a fetchDescription request with the device token, whose errors only show a toast, and posts
     * Event(13). On failure it shows delete_game_failed.
     */
    public void deleteGame(int gameId) {
        getRouter().showDoingDialog("delete_game_doing");
        //删除游戏的资源包
        AppServices.getGameService().fetchAuthorName(gameId).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException exception) {
                ToastHelper.showStringRes(R.string.delete_game_failed);
                getRouter().dismissFragment("delete_game_doing");
            }

            @Override
            public void onNext(String s) {
                getRouter().dismissFragment("delete_game_doing");
                DownloadBadge.getInstance().decrement();
                DownloadManager2.getInstance().subtractGameCount(1);
                AppServices.getGameService().fetchDescription(String.valueOf(gameId), Shanyi.getInstance().getDeviceToken())
                        .subscribe(new ErrorHandlingObserver<String>() {
                            @Override
                            protected void onApiError(CodedException exception) {
                                ToastHelper.showMessage(exception.getMessage());
                            }
                        });
                EventBus2.post(new Event(13));
            }
        });
    }

    /**
     * 显示游戏更新提示
     *
     * @param size
     */
    public void showGameDialog(long size) {
        //对话框显示次数达到 30 次后不再弹出
        if (SharedPrefs.getIntFromFile("shanyi_launch", "game_count", 0) >= 30) {
            // Once the game_count stored in shanyi_launch reaches 30, the detail page gets
            // showCircle instead of a dialog. This method only reads the counter.
            if (getDetailPresenter() != null) {
                getDetailPresenter().getView().showCircle();
            }
            return;
        }
        // The detail page takes precedence over the main page, and on mobile data each shows its
        // mobile-confirm variant with the size. If the presenter is neither type, nothing is
        // shown.
        if (getDetailPresenter() != null) {
            //游戏详情上显示游戏提醒对话框
            if (NetworkUtils.isMobile()) {
                getDetailPresenter().getView().showMobileDownloadConfirm(game, size);
            } else {
                getDetailPresenter().getView().showGameUpdate(game, size);
            }

        } else if (getMainPresenter() != null) {
            //首页上显示游戏提醒对话框
            if (NetworkUtils.isMobile()) {
                getMainPresenter().getView().showDownloadMobileConfirm(game.getDisplayName(), size);
            } else {
                getMainPresenter().getView().showDownloadWifiConfirm(game.getDisplayName(), size);
            }

        }
    }

    public void checkDownloadSize() {
        ErrorHandlingObserver<Map> errorHandlingObserver = new ErrorHandlingObserver<Map>() {
            @Override
            public void onNext(Map updateTimes) {
                // Finds gameId's server time by comparing keys as strings. If the key is absent,
                // remote stays empty and the check ends before parsing.
                String remote = "";
                for (Object key : updateTimes.keySet()) {
                    if (String.valueOf(gameId).equals(key.toString())) {
                        remote = updateTimes.get(key).toString();
                        break;
                    }
                }
                if (getDetailModel().getDownloadItem() == null) return;
                // Local times longer than ten digits are divided by 1000. For example, local
                // 12345678901 becomes 12345678, and a remote 12345679 then marks state 4; the
                // remote value itself is not scaled.
                long local = getDetailModel().getDownloadItem().getUpdateTime();
                if (String.valueOf(getDetailModel().getDownloadItem().getUpdateTime()).length() > 10) {
                    local = local / 1000;
                }
                // 远端没有当前游戏的更新时间
                if (remote.isEmpty()) return;
                if (Long.parseLong(remote) > local) {
                    getDetailModel().getDownloadItem().setGameDownloadState(4);
                    getDetailPresenter().updateViewByState(4);
                }
            }
        };
        presenter.addDisposable(errorHandlingObserver);
        AppServices.getGameService().fetchGameConfig(String.valueOf(gameId))
                .subscribe(errorHandlingObserver);
    }

    /**
     * 更新游戏的下载记录并通知列表刷新
     *
     * @param gameId 游戏id
     */
    public void publishQueueEvents(final int gameId) {
        // Removes gameId from all manager entries, then runs two independent chains. The first
        // fetches the resource list and passes it to fetchDownloadsForRole; the second looks up
        // the game's records to decide when to notify.
        DownloadManager2.getInstance().removeFromAll(gameId);
        AppServices.getGameService().fetchDownloadsList(gameId)
                .subscribe(new ErrorHandlingObserver<List<DownloadResource>>() {
                    @Override
                    public void onNext(List<DownloadResource> downloadResources) {
                        AppServices.getGameService().fetchDownloadsForRole(gameId, downloadResources)
                                .subscribe();
                    }
                });

        AppServices.getGameService().fetchDownloadsByGame(gameId)
                .subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    public void onNext(List<DownloadRecord> downloadRecords) {
                        // With no record, Event(9, true, false) and ItemEvent(9, gameId) are
                        // posted at once.
                        if (downloadRecords == null || downloadRecords.size() == 0) {
                            EventBus2.post(new Event(9, true, false));
                            EventBus2.post(new ItemEvent(9, gameId));
                            return;
                        }
                        final DownloadRecord record = downloadRecords.get(0);
                        // With a record, fetchDownloadUrl with state 5 is sent, and the same two
                        // events are posted after a 500 ms timer, both on completion and on error.
                        AppServices.getGameService().fetchDownloadUrl(gameId, 5, record)
                                .subscribe();
                        Observable.timer(500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingObserver<Long>() {
                                    @Override
                                    protected void onApiError(CodedException exception) {
                                        EventBus2.post(new Event(9, true, false));
                                        EventBus2.post(new ItemEvent(9, gameId));
                                    }

                                    @Override
                                    public void onComplete() {
                                        EventBus2.post(new Event(9, true, false));
                                        EventBus2.post(new ItemEvent(9, gameId));
                                    }
                                });
                    }
                });
    }
}
