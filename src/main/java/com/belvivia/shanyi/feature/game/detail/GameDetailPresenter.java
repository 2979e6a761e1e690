/*
 * Drives a game detail screen: it loads the game's download record and extended detail, mirrors
 * the download lifecycle into the view, and reacts to comment, reply, rating, account,
 * author-attention and gift events. The download state lives in the model as an int code: the
 * javadoc codes, plus 0 and 6, which draw the default view, and 7, which draws as failure. Every
 * status change goes through showStatus, which writes that code back to the model. The shared
 * DownloadManager singleton holds the queues and per-game callbacks; this presenter registers one
 * DownloadCallback so progress, failure, pause and completion reports flow back into showStatus
 * and calculateProgress. Taps route through setFollowed, updateActions and onDownloadClicked into
 * checkUpdate, startNewDownload, continueDownload or pauseDownload, and the service calls that
 * start transfers end in DownloadSubscriber, which re-reads the stored record to settle the final
 * state.
 */
package com.belvivia.shanyi.feature.game.detail;

import okhttp3.HttpUrl;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentNotifier;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.event.AppEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.IdEvent;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.prefs.Config;
import com.belvivia.arch.prefs.ConfigPrefs;
import com.belvivia.arch.rx.ObserverAdapter;
import com.belvivia.arch.rx.RxException;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.param.ParamTable;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.account.AccountChangedEvent;
import com.belvivia.shanyi.feature.account.AccountInfo;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.ListResult;
import com.belvivia.shanyi.feature.app.item.reward.RewardItem;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameExtras;
import com.belvivia.shanyi.feature.game.UpdateTask;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingPresenter;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentEvent;
import com.belvivia.shanyi.feature.game.comment.CommentPage;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyEvent;
import com.belvivia.shanyi.feature.game.download.DownloadCallback;
import com.belvivia.shanyi.feature.game.download.DownloadEvent;
import com.belvivia.shanyi.feature.game.download.DownloadListener;
import com.belvivia.shanyi.feature.game.download.DownloadManager;
import com.belvivia.shanyi.feature.game.download.UpdateInfo;
import com.belvivia.shanyi.feature.game.download.UpdateResult;
import com.belvivia.shanyi.feature.game.download.record.DownloadRecord;
import com.belvivia.shanyi.feature.game.download.record.DownloadRecordItem;
import com.belvivia.shanyi.feature.user.attention.AttentionEvent;
import com.belvivia.shanyi.feature.user.item.UserItem;
import com.wujilin.doorbell.Doorbell;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 下载状态 1:正在下载 2:下载暂停 3:失败 4:更新 5:可以启动 8:等待下载
 */
public class GameDetailPresenter
        extends CollectionPresenter<GameDetailContract.GameDetailView, GameDetailModel, PageView>
        implements GameDetailContract.Presenter {
    /**
     * Read from the shanyi_launch prefs in initView. confirmDownload compares it against 30 only
     * when called with size -1, so before initView runs it is 0 and the limit cannot trigger.
     */
    private int gameCount;
    /**
     * 下载完成
     */
    private boolean downloadDone;

    /**
     * 标记是否更新中
     */
    private boolean updating;

    /**
     * 是否可启动
     */
    private boolean downloaded = false;

    /**
     * Set to true in the constructor and not changed anywhere here, so releaseLock's decision
     * rests on whether the manager holds a wake lock and on its discard argument.
     */
    private boolean keepAwake;
    /**
     * First record returned by fetchDownloadsByGame for this game, or null when that list is
     * empty. It is replaced on each load and after each DownloadSubscriber success, and
     * calculateProgress takes its total size while updating is true.
     */
    private DownloadRecord downloadRecord;
    /**
     * Created in checkUpdate only on the forced path and filled with patches in fetchUpdateTasks.
     * startNewDownload reads its total size and passes it to the patch request, so that flow must
     * have run first.
     */
    private UpdateTask updateTask;
    private DownloadListener downloadListener;
    private DownloadCallback downloadCallback;
    /**
     * Carries the fetched update info from checkUpdate to startGameDownload. The forced path
     * clears it after handing it to updateTask, so it is non-null only for the unforced full
     * download.
     */
    private UpdateInfo updateInfo;
    private DownloadManager downloadManager;

    /**
     * Configures the model for refreshable loading and builds the one callback the manager invokes
     * for this game. The callback reads the game id from the model each time it runs rather than
     * capturing it here.
     */
    public GameDetailPresenter() {
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        getModel().setRefreshable(true);
        keepAwake = true;
        downloadManager = DownloadManager.getInstance();
        downloadListener = downloadManager.getListener();
        downloadCallback = new DownloadCallback() {

            // Highest byte count reported so far. Reports smaller than this are dropped, so the
            // displayed progress never steps backward.
            private long lastProgress;

            @Override
            public void onProgress(long progress, int downloadThreadCount) {
                if (progress >= lastProgress) {
                    // If the manager already reports this game as stopped, the report is dropped,
                    // so a paused or failed game is not switched back to downloading.
                    if (downloadManager
                            .isStopped(getModel().getGameId())) {
                        return;
                    }
                    if (getModel().getDownloadState() != 1) {
                        getModel().setDownloadState(
                                1);
                    }
                    lastProgress = progress;
                    showProgress(lastProgress);
                    if (getModel().getDownloadState() != 1) {
                        getModel().setDownloadState(
                                1);
                        downloadManager.updateState(getModel().getGameId(),
                                1);
                        showStatus(1);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable,
                                  long restoreTime) {
                // The full failure path runs the first time, or again whenever restoreTime is
                // non-zero. It records state 3 with restoreTime, posts a DownloadEvent flagged
                // false when the game is loaded, stops the task, and passes restoreTime to
                // calculateProgress as the completed byte count. A repeat failure with restoreTime
                // 0 only redraws the failed view.
                if (getModel().getDownloadState() != 3
                        || restoreTime != 0) {
                    downloadManager.updateState(getModel().getGameId(),
                            3,
                            restoreTime);
                    if (getModel().getGame() != null) {
                        EventBus2.post(new DownloadEvent(
                                getModel().getGame().getName(),
                                getModel().getGameId(), false));
                    }
                    downloadManager
                            .stopTask(getModel().getGameId());
                    calculateProgress(restoreTime);
                }
                showStatus(3);
            }

            @Override
            public void onComplete() {
                // Completion clears updating and marks the game launchable before drawing state 5.
                // It then lets the manager finish the task and drop this callback, so no more
                // reports reach this presenter. Without a loaded game, an AppEvent of type 9 is
                // posted instead of a named DownloadEvent.
                updating = false;
                downloaded = true;
                showStatus(5);
                downloadManager.finishTask(getModel().getGameId());
                downloadManager.removeCallback(getModel().getGameId());
                if (getModel().getGame() != null) {
                    EventBus2.post(new DownloadEvent(
                            getModel().getGame().getName(),
                            getModel().getGameId()));
                } else {
                    EventBus2.post(new AppEvent(
                            9,
                            true, false));
                }
            }

            @Override
            public void onPaused(long restoreTime) {
                // As with failure, progress is recomputed from restoreTime only on the first pause
                // or when restoreTime is non-zero. The paused view is drawn either way from the
                // model's stored progress.
                if (getModel().getDownloadState() != 2
                        || restoreTime != 0) {
                    calculateProgress(restoreTime);
                }
                showStatus(2);
            }

        };
    }

    /**
     * Registers the callback, first only if the view exists and then again after subscribing, and
     * fetches this game's download records. Once those arrive, it chains the extended detail
     * request, whose result goes through CollectionLoader back into this presenter. The detail
     * request takes downloadDone and the refresh flag, so it must wait for the record step.
     */
    @Override
    protected void loadDownloadState(final int type) {
        final int gameId = getModel().getGameId();
        if (isViewCreated()) {
            downloadManager.addCallback(gameId, downloadCallback);
        }
        AppServices.getGameService()
                .fetchDownloadsByGame(gameId)
                .subscribe(new ObserverAdapter<List<DownloadRecord>>() {
                    @Override
                    public void onNext(List<DownloadRecord> response) {
                        applyRecords(response);
                    }

                    public void applyRecords(List<DownloadRecord> response) {
                        // Only the first record is used. An empty list means no record and state
                        // 6, which showStatus draws as the default view.
                        downloadRecord = response.size() == 0 ? null : response.get(0);
                        int state = downloadRecord == null ? 6
                                : downloadRecord.getState();
                        getModel().setDownloadState(state);
                        // States 5 and 4 both set downloaded. Only these states trigger the
                        // update-time check, and checkTime relies on downloadRecord being
                        // non-null, which it is here.
                        if (state == 5
                                || state == 4) {
                            downloadDone = true;
                            downloaded = true;

                            checkUpdateTime();
                        }
                        if (downloadRecord != null) {
                            // A record whose last state was 4 marks the current transfer as an
                            // update. That makes calculateProgress measure against the record's
                            // total size instead of the game's size.
                            updating = downloadRecord.getLastState() == 4;
                        }
                        // downloadDone is set here but never reset to false, so once true it stays
                        // true for later loads by this presenter.
                        AppServices.getGameService()
                                .fetchGameDetailExt(gameId, downloadDone,
                                        isRefreshing())
                                .subscribeWith(new CollectionLoader<>(
                                        GameDetailPresenter.this));
                    }

                });
        downloadManager.addCallback(getModel().getGameId(), downloadCallback);
    }

    /**
     * Fetches the game config map and compares this game's entry, if present, with the record's
     * update time to decide whether to switch the display to the update state.
     */
    private void checkUpdateTime() {
        AppServices.getGameService().fetchGameConfig(String.valueOf(getModel().getGameId()))
                .subscribeWith(new ObserverAdapter<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> map) {
                        checkTime(map);
                    }

                    public void checkTime(Map<String, String> map) {
                        int gameId = getModel().getGameId();
                        String time = "";
                        // Keys are compared as strings, so key "42" matches game id 42. The first
                        // match wins, and its value is kept as text.
                        for (Object tempId : map.keySet()) {
                            if (String.valueOf(gameId).equals(
                                    tempId.toString())) {
                                time = map.get(tempId).toString();
                                break;
                            }
                        }

                        long recordUpdateTime = downloadRecord.getUpdateTime();
                        // The record time is brought to seconds: a value with more than ten digits
                        // is treated as milliseconds and divided by 1000, so a 13-digit value
                        // shrinks to 10 digits before the comparison.
                        if (String.valueOf(
                                downloadRecord.getUpdateTime()).length() > 10) {
                            recordUpdateTime = recordUpdateTime / 1000;
                        }
                        // 没有该游戏的更新时间时不做比较
                        if (time.isEmpty()) {
                            return;
                        }
                        // Only a strictly newer config time marks an update. For example, config
                        // 1500 against record 1400 sets the record and the display to state 4,
                        // while equal times change nothing. Text that is not a plain number makes
                        // Long.parseLong throw.
                        long stateTime = Long.parseLong(time);
                        if (stateTime > recordUpdateTime) {
                            downloadRecord
                                    .setState(4);
                            showStatus(4);
                        }
                    }
                });
    }

    /**
     * calculateProgress converts bytes to a percentage and raises the model's stored progress as a
     * side effect. The view is drawn only when the game is loaded.
     */
    private void showProgress(long progress) {
        float temp = calculateProgress(progress);
        if (getModel().getGame() != null) {
            getView().showDownloading(temp);
        }
    }

    /**
     * The one place that maps state codes to view calls. It stores the code in the model first so
     * later taps see it. Codes 0 and 6 share the default view, 3 and 7 share the failure view, and
     * unknown codes only update the model.
     */
    private void showStatus(int state) {
        getModel().setDownloadState(state);
        switch (state) {
            case 0:
            case 6:
                getView().showDefault();
                break;
            case 1:
                // The live task's downloaded bytes give the percentage, or 0 when the manager has
                // no task. The larger of that and the stored progress is shown, so with a stored
                // 40.0 and a task at 30% the view shows 40.0.
                float temp = calculateProgress(downloadManager.hasTask(getModel()
                        .getGameId()) ? downloadManager
                        .getTask(getModel().getGameId()).getDownloadedSize() : 0L);
                float finalProgress = temp < getModel()
                        .getProgress() ? getModel().getProgress() : temp;
                getView().showDownloading(finalProgress);
                break;
            case 2:
                getView().showPaused(
                        getModel().getProgress());
                break;
            case 3:
            case 7:
                getView().showFailed(getModel().getProgress());
                break;
            case 4:
                getView().showUpdate();
                break;
            case 5:
                getView().showComplete();
                break;
            case 8:
                getView().showWaiting(
                        getModel().getProgress());
                break;
            default:
                break;
        }
    }

    /**
     * Needs the game already loaded in the model. Three launch prefs drive one-shot tips: the
     * download tip is shown once and its flag cleared, and the circle tip is shown at most once,
     * only for a game with a non-zero circle id.
     */
    @Override
    protected void initView() {
        super.initView();
        getView().showName(getModel().getGame().getName());
        getView().showLoading(getModel().getGame().isCollected());
        getView().showActions(true);
        getView().showCircle(getModel().getCircleId() != 0);
        Config launchConfig = ConfigPrefs.open("shanyi_launch");
        boolean showCircle = launchConfig.getBoolean("is_show_circle");
        boolean canDownload = launchConfig.getBoolean("is_show_download_tip");
        gameCount = launchConfig.getInt("game_count");

        // If the record arrived before the view existed, its completed size seeds the stored
        // progress and the stored state is drawn now.
        if (downloadRecord != null) {
            calculateProgress(downloadRecord.getCompletedSize());
            showStatus(getModel().getDownloadState());
        }
        // With both flags true and circle id 5, one download tip including the circle is shown and
        // both flags are cleared. With the download flag false, the circle flag true and circle id
        // 0, nothing is shown and the circle flag is kept for later.
        showCircle = showCircle && (getModel().getCircleId() != 0);
        if (canDownload) {
            getView().showDownloadTip(showCircle);
            launchConfig
                    .putBoolean("is_show_download_tip", false)
                    .apply();

            if (showCircle) {
                launchConfig
                        .putBoolean("is_show_circle", false)
                        .apply();
            }
        } else {
            if (showCircle) {
                getView().showCircleTip();
                launchConfig
                        .putBoolean("is_show_circle", false)
                        .apply();
            }
        }
    }

    @Override
    protected void applyTheme(boolean night) {
        getView().showColor(
                R.color.primary);
    }

    /**
     * Toggles the game's collected flag, aiming at the opposite of its current value, but only
     * when Doorbell.ring returns true. The analytics label reflects the state before the tap. The
     * view shows the target state at once and reverts on failure. On success,
     * GameCollectingPresenter content is told to refresh, a toast is shown and the game flag is
     * updated.
     */
    @Override
    public void loadDetail() {
        final Game game = getModel().getGame();
        final boolean collect = !game.isCollected();
        Analytics.trackEvent("game_detail_collect", "type", game.isCollected() ? "取消收藏" : "收藏");
        if (Doorbell.ring(getRouter())) {
            getView().showLoading(collect);
            AppServices.getGameService()
                    .fetchUserLevel("" + game.getId(), collect)
                    .subscribe(new ObserverAdapter<String>() {
                        @Override
                        protected void onFailure(RxException exception) {
                            getRouter().showToast(exception.getMessage());
                            getView().showLoading(game.isCollected());
                        }

                        @Override
                        public void onNext(String response) {
                            onCollectSuccess(response);
                        }

                        public void onCollectSuccess(String response) {
                            ContentNotifier.of(GameCollectingPresenter.class)
                                    .setRefresh(true)
                                    .post();
                            getRouter()
                                    .showToast(collect ? R.string.collect_done : R.string.discollect_done);
                            game.setCollected(collect);
                        }
                    });
        }
    }

    /**
     * With nothing downloaded (0 or 6) and isTryOnly, it opens the download confirmation with size
     * -1, the case confirmDownload checks against the game-count limit. With files present (5 or
     * 4) and canTry, it opens the game directly. Other states are ignored.
     */
    @Override
    public void updateActions(boolean canTry, boolean isTryOnly) {
        switch (getModel().getDownloadState()) {
            case 0:
            case 6:
                if (isTryOnly) {
                    confirmDownload(-1L);
                }
                break;
            case 5:
            case 4: {
                if (canTry && downloaded) {
                    openGame(true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * When canTry is set and the game is not launchable, it opens the game without the direct
     * flag. Otherwise the tap acts on the state: 1 pauses, 2, 3 and 7 resume, 4 runs a forced
     * update check, 8 starts a download that may still ask on mobile networks, and other states do
     * nothing.
     */
    @Override
    public void setFollowed(boolean canTry) {
        if (canTry && !downloaded) {
            openGame(false);
        } else {
            switch (getModel().getDownloadState()) {
                case 1: {
                    pauseDownload();
                    Analytics.trackEvent("action_works_stop");
                    break;
                }
                case 2: {
                    resumeDownload();
                    Analytics.trackEvent("action_works_g");
                    break;
                }
                case 3:
                case 7: {
                    resumeDownload();
                    Analytics.trackEvent("action_works_reappear");
                    break;
                }
                case 4: {
                    checkUpdate(true);
                    Analytics.trackEvent("action_works_update");
                    break;
                }
                case 8: {
                    startDownload(false);
                    break;
                }
            }
        }
    }

    /**
     * Direct opens are checked first. A launchable game whose files are missing gets the
     * redownload dialog, and state 4 gets the update dialog instead of a launch. Every other case,
     * including all non-direct opens, hands the game key and name to the router when the game is
     * loaded.
     */
    private void openGame(boolean openDirectly) {
        Analytics.trackEvent("game_detail_open");
        if (openDirectly && downloaded && !downloadManager.isGameFileExists(getModel().getGameId())) {
            getView().showRedownloadDialog();
        } else if (openDirectly && getModel().getDownloadState() == 4) {
            getView().showUpdateDialog();
        } else {
            if (getModel().getGame() != null) {
                getRouter().launchGame(getModel().getGame().getGameKey(), getModel().getGame().getName(), openDirectly);
            }
        }
    }

    /**
     * Launches the game directly through the router without openGame's file-missing and update
     * checks.
     */
    @Override
    public void onShareClicked() {
        getRouter().launchGame(getModel().getGame().getGameKey(), getModel().getGame().getName(), true);
    }

    /**
     * For a fresh game (0 or 6), it releases the wake lock and runs the unforced update check that
     * leads to startGameDownload. For 2, 3 and 7, it continues the download; releaseLock(false)
     * releases nothing, since discard must be true. For 4, it marks updating and starts the patch
     * download, which needs updateTask and downloadRecord already set.
     */
    @Override
    public void onDownloadClicked() {
        switch (getModel().getDownloadState()) {
            case 0:
            case 6: {
                releaseLock(true);
                checkUpdate(false);
                break;
            }
            case 2:
            case 3:
            case 7: {
                releaseLock(false);
                continueDownload();
                break;
            }
            case 4: {
                updating = true;
                releaseLock(true);
                startNewDownload();

                break;
            }
        }
    }

    /**
     * 开始下载游戏
     *
     * @param ladder 为 true 时移动网络下不再提示
     */
    private void startDownload(boolean ladder) {
        // Checks run in order: no network gives a toast, a full queue gives a pending toast, a
        // mobile network without ladder gives the confirmation dialog, and only then is state 1
        // drawn and the download continued.
        if (!NetworkUtils.isConnected()) {
            getRouter().showToast(R.string.http_code_no_network);
        } else {
            releaseLock(false);
            if (downloadManager.isQueueFull(getModel().getGameId())) {
                getRouter().showToast(R.string.download_pending_tip);
            } else if (NetworkUtils.isMobile() && !ladder) {
                getView().showMobileNetworkDialog(getModel().getGame().getName());
            } else {
                showStatus(1);
                continueDownload();
            }
        }
    }

    /**
     * 检查更新
     *
     * @param forceUpdate 为 true 时显示更新弹窗并拉取补丁列表
     */
    private void checkUpdate(final boolean forceUpdate) {
        // The forced path shows the update dialog and the unforced path shows the preparing view.
        // On failure the state returns to 4 when forced or 0 otherwise, and error code 101 gets
        // its own view instead of a toast.
        if (!NetworkUtils.isConnected()) {
            getRouter().showToast(R.string.http_code_no_network);
            return;
        }

        if (forceUpdate) {
            getRouter().showDialog("fragment_game_update");
        } else {
            getView().showPreparing();
        }
        AppServices.getGameService()
                .fetchScoreInfo(getModel().getGame().getId())
                .subscribe(new ObserverAdapter<UpdateResult>() {
                    @Override
                    protected void onFailure(RxException e) {
                        super.onFailure(e);
                        int status = forceUpdate ? 4 : 0;
                        showStatus(status);
                        getRouter().dismissDialog("fragment_game_update");
                        if (e.getCode() == 101) {
                            getView().showUpdateFailed();
                        } else {
                            getRouter()
                                    .showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UpdateResult updateResult) {
                        onUpdateInfo(updateResult);
                    }

                    public void onUpdateInfo(UpdateResult updateResult) {
                        // An empty file list means there is nothing to fetch, so the display
                        // returns to 0 with a no-update notice. The forced path builds an
                        // UpdateTask and fetches its patches. The unforced path checks free space
                        // against the update size before starting the full download.
                        updateInfo = updateResult.getUpdateInfo();
                        if (updateInfo.getFiles().size() != 0) {
                            long length = updateInfo.getSize();
                            if (forceUpdate) {
                                updateTask = UpdateTask.create();
                                updateTask.setGameName(getModel().getGame()
                                        .getName());
                                updateTask.setUpdateInfo(updateInfo);
                                fetchUpdateTasks();
                                updateInfo = null;
                            } else if (GameResourceFiles.hasEnoughSpace(length)) {
                                startGameDownload();
                            } else {
                                getRouter().showStorageLow();
                                showStatus(0);
                            }
                        } else {
                            showStatus(0);
                            getView().showNoUpdate();
                        }
                    }
                });
    }

    /**
     * Runs only when no task is running for this game. It enables downloads, binds the listener
     * and callback, and submits the game with updateInfo; a full queue only shows a notice and the
     * submission still goes ahead. A running task resets the display to 0 and shows the
     * task-running notice.
     */
    private void startGameDownload() {
        if (!downloadManager.isTaskRunning(getModel().getGameId())) {
            downloadManager.setDownloadEnabled(true);
            downloadManager.addListener(getModel().getGameId(),
                    downloadListener);
            downloadManager.addCallback(getModel().getGameId(),
                    downloadCallback);
            if (downloadManager.isQueueFull(getModel().getGameId())) {
                getView().showQueueFull();
            }
            AppServices.getGameService()
                    .submitGameInfo(getModel().getGame(), updateInfo)
                    .subscribeWith(new DownloadSubscriber());
        } else {
            showStatus(0);
            getView().showTaskRunning();
        }
    }

    /**
     * Resets stored progress and the record's completed size to 0, and sets its total to the patch
     * total, so with updating true calculateProgress measures patch bytes against patch size. A
     * full queue puts the game in waiting state 8; otherwise it goes into state 1 and moves from
     * paused to downloading. Listeners are bound before the patch request so its reports reach
     * this presenter.
     */
    private void startNewDownload() {
        if (!downloadManager.isTaskRunning(getModel().getGameId())) {
            downloadManager.setDownloadEnabled(true);
            getView().showPreparing();
            getModel().setProgress(0.0F);
            downloadRecord
                    .setCompletedSize(0L);
            downloadRecord
                    .setTotalSize(updateTask.getTotalSize());

            if (downloadManager.isQueueFull(getModel().getGameId())) {
                getView().showQueueFull();
                showStatus(8);
                getModel().setDownloadState(8);
                downloadManager.addToWaiting(getModel().getGameId());
                downloadManager.updateState(getModel().getGameId(),
                        8);
            } else {
                showStatus(1);
                getModel().setDownloadState(1);
                downloadManager.removeFromPaused(getModel().getGameId());
                downloadManager.saveTasks(getModel().getGameId());
                downloadManager.addToDownloading(getModel().getGameId());
                downloadManager.updateState(getModel().getGameId(),
                        1);
            }
            bindDownloadListeners();
            // 开始下载补丁
            AppServices.getGameService()
                    .fetchGuardInfo(getModel().getGameId(), updateTask)
                    .subscribeWith(new DownloadSubscriber());
        } else {
            showStatus(0);
            getView().showTaskRunning();
        }
    }

    /**
     * Unlike startDownload, it always asks first on a mobile network and leaves the queue check to
     * continueDownload.
     */
    private void resumeDownload() {
        if (!NetworkUtils.isConnected()) {
            getRouter().showToast(R.string.http_code_no_network);
        } else {
            releaseLock(false);
            if (NetworkUtils.isMobile()) {
                getView().showMobileNetworkDialog(getModel().getGame().getName());
            } else {
                continueDownload();
                Analytics.trackEvent("action_chase_download_list_reappear");
            }
        }
    }

    /**
     * If the queue is full and this game is not already queued, cancelDownload puts it in waiting
     * state 8 and AppEvent 16 is posted. Otherwise the game moves to downloading in state 1, the
     * task list is saved, and removeDownload(true) issues the service call whose subscriber
     * follows the transfer.
     */
    private void continueDownload() {

        if (downloadManager.isQueueFull(getModel().getGameId()) && !downloadManager.isQueued(getModel().getGameId())) {
            getView().showQueueFull();
            cancelDownload();
            EventBus2.post(new AppEvent(
                    16));
        } else {
            showStatus(1);
            getModel().setDownloadState(1);

            downloadManager.addToDownloading(getModel().getGameId());
            downloadManager.updateState(getModel().getGameId(), 1);
            downloadManager.removeFromPaused(getModel().getGameId());
            downloadManager.saveTasks(getModel().getGameId());
            removeDownload(true);
        }

    }

    /**
     * Fires fetchNickname for this game without observing it, then shows paused, stops the task,
     * records it as paused in state 2 and saves. If another game is waiting, the manager starts
     * it.
     */
    private void pauseDownload() {
        AppServices.getGameService()
                .fetchNickname(getModel().getGameId())
                .subscribe();
        showStatus(2);
        downloadManager.stopTask(getModel().getGameId());
        downloadManager.addToPaused(getModel().getGameId());
        downloadManager.saveTasks(getModel().getGameId());
        downloadManager.updateState(getModel().getGameId(), 2);
        if (downloadManager.hasWaitingTask()) {
            downloadManager.startNextTask();
        }
    }

    /**
     * Binds the listeners, then moves this game into waiting state 8, takes it off the paused list
     * and posts AppEvent 9.
     */
    private void cancelDownload() {
        bindDownloadListeners();
        showStatus(8);
        getModel().setDownloadState(8);
        downloadManager.addToWaiting(getModel().getGameId());
        downloadManager.removeFromPaused(getModel().getGameId());
        downloadManager.updateState(getModel().getGameId(), 8);
        EventBus2.post(new AppEvent(
                9, true, false));

    }

    /**
     * Listeners are bound before the request so the transfer's reports reach the callback, and
     * DownloadSubscriber settles the outcome.
     */
    private void removeDownload(boolean fromCache) {
        bindDownloadListeners();
        AppServices.getGameService()
                .fetchRecommendText(getModel().getGameId(), fromCache)
                .subscribeWith(new DownloadSubscriber());
    }

    /**
     * When the manager has no tasks, it first fires fetchAuthorName(888888) without observing it.
     * The game's own fetchAuthorName result then triggers notifyChanged(1) on the manager and a
     * full reload.
     */
    @Override
    public void refresh() {
        if (!downloadManager.hasTasks()) {
            AppServices.getGameService().fetchAuthorName(888888).subscribe();
        }
        AppServices.getGameService().fetchAuthorName(getModel().getGameId())
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onNext(String response) {
                        onRefreshed(response);
                    }

                    public void onRefreshed(String response) {
                        DownloadManager.getInstance().notifyChanged(1);
                        reload();
                    }
                });

    }

    /**
     * Releases the lock only when all three hold: keepAwake, a held lock and discard true.
     */
    private void releaseLock(boolean discard) {
        if (keepAwake && downloadManager.isWakeLockHeld() && discard) {
            downloadManager.releaseWakeLock();
        }
    }

    /**
     * The listener is added only when the manager has no task for this game, and the callback only
     * when none is registered, so repeated calls do not add duplicates.
     */
    private void bindDownloadListeners() {
        if (!downloadManager.hasTask(getModel().getGameId())) {
            downloadManager.addListener(getModel().getGameId(),
                    downloadListener);
        }

        if (!downloadManager.hasCallback(getModel().getGameId())) {
            downloadManager.addCallback(getModel().getGameId(),
                    downloadCallback);
        }
    }

    /**
     * The update dialog is dismissed on both outcomes. Patches are sorted by their natural order
     * before they are handed to updateTask and prepared, and the confirmation uses the prepared
     * total size. Low storage only adds a warning after the confirmation is opened.
     */
    private void fetchUpdateTasks() {
        AppServices.getGameService().fetchDownloadSize(getModel().getGame().getId())
                .subscribe(new ObserverAdapter<ListResult<DownloadRecordItem>>() {
                    @Override
                    protected void onFailure(RxException exception) {
                        super.onFailure(exception);
                        getRouter().dismissDialog("fragment_game_update");
                    }

                    @Override
                    public void onNext(ListResult<DownloadRecordItem> response) {
                        applyRecordItems(response);
                    }

                    public void applyRecordItems(ListResult<DownloadRecordItem> response) {
                        getRouter().dismissDialog("fragment_game_update");
                        Collections.sort(response.getList());
                        updateTask.setPatches(response.getList());
                        updateTask.prepare();
                        long size = updateTask.getTotalSize();
                        confirmDownload(size);
                        if (!GameResourceFiles.hasEnoughSpace(size)) {
                            getRouter().showStorageLow();
                        }
                    }
                });
    }

    /**
     * Worked example: a size text of "120M" gives 120 × 1024 × 1024 = 125829120 bytes, and
     * 62914560 completed bytes give 50.0. A non-zero file size overrides the text, and while
     * updating the record's total overrides both.
     */
    private float calculateProgress(long completed) {
        long total = 1;
        if (getModel().getGame() != null) {
            total = (long) (Float.valueOf(getModel().getGame().getSizeText()
                    .replace("M", "")) * 1024 * 1024);
            if (getModel().getGame().getFileSize() != 0) {
                total = getModel().getGame().getFileSize();
            }
        }
        if (updating && downloadRecord != null) {
            total = downloadRecord.getTotalSize();
        }
        // Completion is held below total: with a total of 1000, 1000 completed bytes become 900,
        // so 90.0 is reported. Finishing is signalled by onComplete, not by reaching 100.
        completed = completed >= total ? total - 100 : completed;
        double progress = (double) completed / total;
        // The stored progress is only ever raised. The returned value is this call's own
        // percentage even when it is lower than the stored one.
        if (getModel().getProgress() < (float) progress * 100) {
            getModel().setProgress(((float) progress) * 100);
        }
        return ((float) progress) * 100;
    }

    /**
     * Size -1 marks the call from updateActions. In that case, with gameCount 30 or more, the
     * limit view is shown instead of any dialog. Otherwise the mobile or regular confirmation is
     * chosen by network type and shows the given size.
     */
    private void confirmDownload(long size) {
        if (size == -1 && gameCount >= 30) {
            getView().showGameCountLimit();
        } else {
            if (NetworkUtils.isMobile()) {
                getView().showMobileDownloadDialog(
                        getModel().getGame(), size);
            } else {
                getView().showDownloadDialog(
                        getModel().getGame(), size);
            }
        }
    }

    /**
     * Drops this game's callback so no reports arrive while paused. loadDownloadState registers it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        downloadManager.removeCallback(getModel().getGameId());
    }

    /**
     * Builds the share link from the game's share URL with HttpUrl, adding shareType and type,
     * plus device, uid and the current time in seconds when logged in. The built link is written
     * back onto the game before it is passed to the router.
     */
    @Override
    public void onCommentClicked() {
        Analytics.trackEvent("game_detail_share");
        String originalUrl = getModel().getGame().getShareUrl();
        String shareUrl;
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountInfo account = AccountManager.getInstance().getAccount();
            shareUrl = HttpUrl.get(originalUrl)
                    .newBuilder()
                    .addQueryParameter("device", account.getDevice()).addQueryParameter("uid", String.valueOf(account.getUid()))
                    .addQueryParameter("time", "" + System.currentTimeMillis() / 1000)
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1")
                    .build()
                    .toString();
        } else {
            shareUrl = HttpUrl.get(originalUrl)
                    .newBuilder()
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1")
                    .build()
                    .toString();
        }
        getModel().getGame().setShareUrl(shareUrl);
        getRouter().share(getModel().getGame());
    }

    /**
     * Only request code 4 is handled. It carries a Comment under GameExtras.COMMENT, which is
     * applied with useTime true; other codes are ignored.
     */
    @Override
    public void onResult(int requestCode, ParamTable result) {
        switch (requestCode) {
            case 4: {
                Comment comment = (Comment) result.get(GameExtras.COMMENT);
                updateComment(comment, true);
                break;
            }
            default:
                break;
        }

    }

    /**
     * The model records the comment and reports how its slot changed: 1 inserts, 2 changes and 3
     * refreshes the item at position 2. Any other value leaves the view alone.
     */
    private void updateComment(Comment comment, boolean useTime) {
        getModel().setComment(comment, useTime);
        int itemType = getModel().getCommentChange();
        if (itemType == 1) {
            getView().insertItem(2, 2);
        } else if (itemType == 2) {
            getView().changeItem(2, 2);
        } else if (itemType == 3) {
            getView().refreshItem(2);
        }
    }

    @Override
    public void onFollowClicked() {
        getRouter().openCircle(getModel().getCircleId());
        Analytics.trackEvent("action_works_circle");
    }

    /**
     * Type 7 carries a gift result: the gift is marked unavailable and item 0 refreshed, then the
     * gift is shown on success or a failure toast otherwise. Type 6 makes the gift available
     * again.
     */
    @Override
    public void onEvent(AppEvent event) {
        if (event.getType() == 7) {
            getModel().setGiftAvailable(false);
            getView().refreshItems(0);
            if (event.isSuccess()) {
                getRouter().showGift(getModel().getGameId(), event.getData());
            } else {
                getRouter().showToast(R.string.download_gift_failed);
            }
        } else if (event.getType() == 6) {
            getModel().setGiftAvailable(true);
            getView().refreshItems(0);
        }
    }

    /**
     * After a share, it fetches the reward for this game and shows its message only when a
     * non-null item comes back.
     */
    public void onEvent(ShareEvent shareEvent) {
        AppServices.getGameService().fetchRewardInfo(getModel().getGameId(), false)
                .subscribe(new ObserverAdapter<RewardItem>() {
                    @Override
                    public void onNext(RewardItem response) {
                        onRewardLoaded(response);
                    }

                    public void onRewardLoaded(RewardItem response) {
                        super.onNext(response);
                        if (response != null) {
                            getRouter().showReward(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Ignores comments this presenter posted itself. Otherwise the comment is merged into the
     * header comment at position 2, and the view refreshes only when the merge reports a change.
     */
    public void onEvent(CommentEvent event) {
        if (event.isPostedBy(this)) {
            return;
        }
        if (getModel().hasComment()) {
            CommentItem commentHeader = (CommentItem) getModel().getItem(2);
            if (commentHeader != null && commentHeader.getComment().merge(event.getComment())) {
                getView().refreshItems(2);
            }
        }
    }

    /**
     * When a removed comment leaves none, the comment slot is removed. Otherwise the slot is
     * refreshed and page 1 is fetched; its first hot comment, or failing that its first regular
     * comment, becomes the new header with useTime false.
     */
    public void onEvent(CommentUpdateEvent event) {
        if (getModel().removeComment(event.getCommentId())) {
            if (!getModel().hasComment()) {
                getView().removeItem(2, 2);
            } else {
                getView().updateItem(2);
                getView().refreshItems(2);
                AppServices.getGameService().fetchCommentsByGame(getModel().getGameId(), 1)
                        .subscribe(new ObserverAdapter<CommentPage>() {
                            @Override
                            public void onNext(CommentPage response) {
                                onPageLoaded(response);
                            }

                            public void onPageLoaded(CommentPage response) {
                                Comment recentComment = ListUtils.first(response.getHotList());
                                if (recentComment == null) {
                                    recentComment = ListUtils.first(response.getList());
                                }
                                if (recentComment != null) {
                                    updateComment(recentComment, false);
                                }
                            }
                        });
            }
        }
    }

    /**
     * The reply goes to the header comment item at position 2, and the view refreshes only when
     * addReply returns true.
     */
    public void onEvent(ReplyEvent event) {
        if (getModel().hasComment()) {
            CommentItem commentHeader = (CommentItem) getModel().getItem(2);
            if (commentHeader.addReply(event.getCommentId(), event.getReply())) {
                getView().refreshItems(2);
            }
        }
    }

    /**
     * Applies only to a rating for the game shown here.
     */
    public void onEvent(GameDetailEvent event) {
        if (event.getGameId() == getModel().getGameId()) {
            getView().showRating(event.getRating());
        }
    }

    /**
     * Type 99 for this game's id starts a forced update check, the same as tapping update.
     */
    public void onEvent(IdEvent event) {
        if (event.getType() == 99 && getModel().getGameId() == event.getId()) {
            checkUpdate(true);
        }
    }

    /**
     * A login change reloads everything, since account-dependent data on the page may differ.
     */
    public void onEvent(AccountChangedEvent event) {
        reload();
    }

    /**
     * Applies only to the game's author. A status of -1 is ignored; any other status is set on the
     * author's UserItem, if that slot holds one, and that slot is refreshed.
     */
    public void onEvent(AttentionEvent event) {
        if (event != null && event.getUserId().equals(getModel().getGame().getAuthorId())) {
            CollectionItem target = (CollectionItem) getModel().getItem(getModel().getAuthorItemType());
            if (target instanceof UserItem) {
                if (event.getStatus() != -1) {
                    ((UserItem) target).setAttentionStatus(event.getStatus());
                    getView().refreshItems(getModel().getAuthorItemType());
                }
            }
        }
    }

    /**
     * Clears the model's tip flag once the view reports the tip was shown.
     */
    @Override
    public void onTipShown() {
        getModel().setShowTip(false);
    }

    /**
     * Observer for the service calls that start or continue a transfer. Failure draws state 3 and
     * disposes, and completion clears the manager's subscription for this game.
     */
    private class DownloadSubscriber extends ObserverAdapter<String> {

        @Override
        public void onNext(String response) {
            onDownloadSuccess(response);
        }

        @Override
        protected void onFailure(RxException exception) {
            showStatus(3);
            dispose();
        }

        @Override
        public void onComplete() {
            downloadManager
                    .setSubscription(null, getModel().getGameId());
        }

        /**
         * Disposes after the first value, then re-reads the stored records so the final state
         * comes from the saved record, or 6 if none. AppEvent 16 is posted only while updating,
         * and AppEvent 9 on every success.
         */
        public void onDownloadSuccess(String response) {
            dispose();
            AppServices.getGameService().fetchDownloadsByGame(getModel().getGameId())
                    .subscribe(new ObserverAdapter<List<DownloadRecord>>() {
                        @Override
                        public void onNext(List<DownloadRecord> response) {
                            applyRecords(response);
                        }

                        public void applyRecords(List<DownloadRecord> response) {
                            downloadRecord = response.size() == 0 ? null : response.get(0);
                            int state = downloadRecord == null ? 6
                                    : downloadRecord.getState();
                            showStatus(state);
                        }

                    });
            if (updating) {
                EventBus2.post(new AppEvent(
                        16));
            }
            EventBus2.post(new AppEvent(
                    9,
                    true, false));
        }

    }

}
