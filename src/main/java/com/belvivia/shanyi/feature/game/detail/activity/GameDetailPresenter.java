/*
 * Presents a game detail page: it loads the game's detail together with chapter coupons, follows
 * the game's download through one DownloadManager2 listener, and keeps an integer download state
 * in the model (getPosition) that it maps to view changes. Loading starts in onDataLoad, which
 * registers the listener, fetches the game's download records, stores the first record's state and
 * only then loads the detail. Download callbacks, button handlers such as setVipVisible, onBack
 * and updateVipState, and bus events all end in updateViewByState, which writes the state to the
 * model before redrawing. The fields downloadStarted, isUpdate and downloadPending are shared
 * across these paths and change which requests and controller actions follow.
 */
package com.belvivia.shanyi.feature.game.detail.activity;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.app.content.ContentLoadObserver;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.RefreshEvent;
import com.belvivia.arch.event.DownloadEvent;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingPresenter;
import com.belvivia.shanyi.feature.game.collecting.collect.game.CollectGamePresenter;
import com.belvivia.shanyi.feature.game.comment.CommentPosition;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.game.detail.PageState;
import com.belvivia.shanyi.feature.game.detail.PlaceholderGameDetail;
import com.belvivia.shanyi.feature.game.detail.ToggleState;
import com.belvivia.shanyi.feature.game.flag.MutableFlag;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.GameDownloadController;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.util.ServerTimeManager;
import com.wujilin.doorbell.Doorbell;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameDetailPresenter extends ContentPresenter<GameDetailContract.View2, GameDetailModel, PageView>
        implements GameDetailContract.Presenter {

    /**
     * Created lazily by getDownloadAction, which also copies the current game and id into it on
     * every access; go through that getter rather than this field.
     */
    private GameDownloadController<GameDetailContract.View2, GameDetailModel, PageView> downloadAction;
    /**
     * The current detail task callback; createDetailTask disposes the old one before replacing it,
     * and a type-13 event disposes it as well.
     */
    private DetailLoadCallback loadDisposable;
    /**
     * Set when a download starts, when the loaded record is in state 4 or 5, or by some handlers.
     * Once set, checkDownloadState may leave the page, and setVipVisible no longer opens the game
     * directly.
     */
    private boolean downloadStarted = false;

    private DownloadManager2 downloadManager = DownloadManager2.getInstance();
    /**
     * True when the loaded record's version is 4 or after onBack in state 4. It is passed to every
     * computeProgress call, and it decides whether refreshAll deletes only the resource file or
     * the whole game.
     */
    private boolean isUpdate;
    /**
     * Set when the loaded record is in state 4 or 5; it is sent with the detail request in
     * loadGameDetail.
     */
    private boolean downloadPending;

    /**
     * Returns a fresh callback for a detail task. Any earlier one is disposed first, so only the
     * newest task's results reach this presenter.
     */
    public DetailLoadCallback createDetailTask() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = new DetailLoadCallback();
        return loadDisposable;
    }

    /**
     * Listener registered with the download manager under this game's id; its callbacks keep the
     * model's state and progress in step with the running task.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {

        // Highest byte count accepted by onUpdate; reset to 0 on each start so a new task is not
        // filtered against the previous task's count.
        private long lastUpdateTime;

        @Override
        public void onStart() {
            // Marks the download as begun, clears the byte watermark and shows state 5.
            // removeDownloading is then called for this game, and event 9 is posted only while no
            // game is loaded yet.
            downloadStarted = true;
            lastUpdateTime = 0;
            updateViewByState(5);
            downloadManager.removeDownloading(getModel().getGameId());
            if (getModel().getGame() == null) {
                EventBus2.post(new Event(9, true, false));
            }
            isUpdate = false;
        }

        @Override
        public void onFailed(CodedException e, long task) {
            // Progress is reported, the game is marked paused and progress is recomputed, except
            // when the model is already in state 3 and task is 0. Example: state 3 with task 0
            // only redraws state 3; state 1 with task 0 runs the full branch.
            if (getModel().getPosition() != 3
                    || task != 0) {
                downloadManager.reportProgress(getModel().getGameId(), 3, task);
                if (getModel().getGame() != null) {
                    EventBus2.post(new PlayerItem(getModel().getGame().getDisplayName(), getModel().getGameId(), false));
                }
                downloadManager.addPaused(getModel().getGameId());
                getModel().computeProgress(task, isUpdate);
            }
            updateViewByState(3);
            // Error code -997 also closes the page, after the failed state has been drawn.
            if (e.getCode() == -997) {
                getView().finishPage();
            }
        }

        @Override
        public void onUpdate(long task, int speed) {
            // Drops out-of-order updates whose byte count is below the last accepted one.
            if (task < lastUpdateTime) {
                return;
            }
            // Updates are ignored while the manager holds a paused id for this game.
            if (downloadManager.hasPausedId(getModel().getGameId())){
                return;
            }
            // Read before the state changes, so the manager report and the state-1 redraw happen
            // only on the first accepted update, not on every progress tick.
            boolean stateChanged = getModel().getPosition() != 1;
            lastUpdateTime = task;
            updateProgress(task);

            if (stateChanged) {
                getModel().setPosition(1);
                downloadManager.reportState(getModel().getGameId(), 1);
                updateViewByState(1);
            }
        }

        @Override
        public void onSpeed(long task) {
            // Same guard as onFailed: progress is recomputed unless the model is already in state
            // 2 and task is 0.
            if (getModel().getPosition() != 2 || task != 0) {
                getModel().computeProgress(task, isUpdate);
            }
            updateViewByState(2);
        }

        @Override
        public void onCancel() {
            // The view state and the stored record state are both set to 9; the record is touched
            // only when one exists.
            updateViewByState(9);
            if (getModel().getDownloadItem() != null) {
                getModel().getDownloadItem().setGameDownloadState(9);
            }
        }

        @Override
        public void onEnd() {
            // Same as onCancel with state 10.
            updateViewByState(10);
            if (getModel().getDownloadItem() != null) {
                getModel().getDownloadItem().setGameDownloadState(10);
            }
        }


    };

    /**
     * Returns true when it has handled the click itself, which makes openGame stop. Status 10
     * retries extraction with a higher click count; after a download has started, any nonzero
     * status leaves the page, opening the download manager for status 2 and closing the page
     * otherwise. With check true and status 0 it registers the listener if missing and reports
     * completion, yet still returns false.
     */
    private boolean checkDownloadState(boolean check) {
        int status = downloadManager.getTaskStatus(getModel().getGameId());
        if (status == 10) {
            ToastHelper.showStringRes(R.string.work_zip_error);
            getModel().incrementClickCount();
            // Needs a loaded game, since its display name is read directly.
            getDownloadAction().extractResource(getModel().getGameId(), downloadListener,
                    getModel().getGame().getDisplayName(), getModel().getClickCount());
            return true;
        }
        if (downloadStarted && status != 0) {
            if (status == 2) {
                getRouter().openDownloadManager();
            } else {
                getView().finishPage();
            }
            return true;
        }
        if (!check) {
            return false;
        }
        if (check && status == 0) {
            // Registers the listener only when the manager holds none for this id, so no second
            // registration is made.
            if (!DownloadManager2.getInstance().hasDownloadingTask(getModel().getGameId())) {
                DownloadManager2.getInstance().addDownloading(getModel().getGameId(), downloadListener);
            }
            DownloadManager2.getInstance().onDownloadComplete(null,
                    getModel().getGameId(), getModel().getGame().getDisplayName());
        }
        return false;
    }

    /**
     * Starts the load chain: registers the listener, fetches this game's download records and
     * hands them to applyDownloadItems, which goes on to load the detail. A failed fetch is
     * treated as an empty list, so the detail still loads.
     */
    private void observeDownloads() {
        if (isAttached()) {
            downloadManager.addDownloading(getModel().getGameId(), downloadListener);
        }
        ErrorHandlingObserver<List<DownloadRecord>> downloadDisposable =
                new ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        applyDownloadItems(new ArrayList<>());
                    }

                    @Override
                    public void onResult(List<DownloadRecord> downloadItems) {
                        applyDownloadItems(downloadItems);
                    }
                };
        // Tracked so it is disposed together with the presenter's other subscriptions.
        addDisposable(downloadDisposable);
        AppServices.getGameService().fetchDownloadsByGame(getModel().getGameId()).subscribe(downloadDisposable);
        downloadManager.addDownloading(getModel().getGameId(), downloadListener);
    }

    private void applyDownloadItems(List<DownloadRecord> downloadItems) {
        // Only the first record is used; an empty list gives null and state 6. Example: one record
        // in state 5 sets state 5, sets downloadPending and downloadStarted, and checks the
        // download size before the detail loads.
        DownloadRecord downloadItem = downloadItems.size() == 0 ? null : downloadItems.get(0);
        int status = downloadItem == null ? 6 : downloadItem.getGameDownloadState();
        getModel().setPosition(status);
        getModel().setDownloadItem(downloadItem);
        if (status == 5
                || status == 4) {
            downloadPending = true;
            downloadStarted = true;
            getDownloadAction().checkDownloadSize();
        }
        if (downloadItem != null) {
            // With no record, isUpdate keeps its previous value.
            isUpdate = downloadItem.getVersion() == 4;
        }
        // The detail load always comes last, so downloadPending is already set when the request
        // that carries it is built.
        loadGameDetail();
    }

    /**
     * The controller is built once with this presenter, but its game and id are refreshed from the
     * model on every call, so it also sees a game that loaded after it was built.
     */
    private GameDownloadController<GameDetailContract.View2, GameDetailModel, PageView> getDownloadAction() {
        if (downloadAction == null) {
            downloadAction = new GameDownloadController<>(this);
        }

        downloadAction.setGame(getModel().getGame());
        downloadAction.setGameId(getModel().getGameId());
        return downloadAction;
    }

    /**
     * Loads the detail together with chapter coupons. zip emits only after both sources have
     * emitted, and the coupon source falls back to an empty list on error, so a coupon failure
     * does not block the detail.
     */
    private void loadGameDetail() {
        ContentLoadObserver<GameDetailInfo> detail = new ContentLoadObserver<GameDetailInfo>(this) {
            @Override
            public void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(GameDetailInfo detail) {
                Game game = detail.getGame();
                if (game != null) {
                    // Share bonus settings are copied onto the game before the visibility check
                    // below.
                    game.setShareRewards((ArrayList) detail.getShareBonusSettings());
                }
                // A game not marked as shown in the app counts as missing: the model is left as it
                // was, detail becomes null, the view is not updated and the base observer receives
                // null.
                game = game != null && game.isAppShown() ? game : null;
                if (game != null) {
                    getModel().setVipCard(detail.getVipCard());
                    getModel().setPayItems(detail.getPayItems());
                    getModel().setCircleId(detail.getCircleId());
                    getModel().setGame(game);
                    getModel().setNotices(detail.getLiteNotices());
                    getModel().setCommentCount(detail.getHotCommentTotal());
                } else {
                    detail = null;
                }
                if (getView() != null && game != null) {
                    getView().showDetail(detail);
                }
                // At most one extra load per page: the load type is switched to 2 before the recursive
                // call, so the reload cannot repeat. It happens only when the first result came
                // from cache and the network is up.
                if (detail != null && getModel().getLoadType() == ContentState.TYPE_LOAD
                        && detail.getLoaded()
                        && NetworkUtils.isNetworkAvailable()) {

                    getModel().setLoadType(ContentState.TYPE_REFRESH);
                    loadGameDetail();
                }
                // The base observer gets the detail only after the possible reload request has
                // been issued.
                super.onNext(detail);
            }
        };
        addDisposable(detail);
        Observable<GameDetailInfo> getJoint = AppServices.getGameService().fetchGameDetailExt(
                getModel().getGameId(), downloadPending, isRefreshOrHasError());
        Observable<List<ChapterCouponInfo>> payItems = AppServices.getPayService()
                .loadChapterCoupons(getModel().getGameId()).onErrorReturn(s -> new ArrayList<>());
        // attach the pay items to the loaded detail
        Observable.zip(payItems, getJoint, (items, detail2) -> {
            // The coupons are stored on the detail, and onNext copies them from there into the
            // model through getPayItems.
            if (detail2 != null) {
                detail2.setPayItems(items);
            }
            return detail2;
        }).subscribe(detail);
    }

    /**
     * Reloads only the coupons; when isNullOrEmpty reports the result as empty, the stored list
     * and the view stay as they are.
     */
    private void loadPayItems() {
        AppServices.getPayService().loadChapterCoupons(getModel().getGameId()).subscribe(new ErrorHandlingObserver<List<ChapterCouponInfo>>() {
            @Override
            public void onResult(List<ChapterCouponInfo> payItems) {

                if (!StringUtils2.isNullOrEmpty(payItems)) {
                    getModel().setPayItems(payItems);
                    refreshView();
                }
            }
        });
    }

    /**
     * Any successful lookup unlocks VIP in the model and stores the new card; the view is redrawn
     * only while one is present.
     */
    private void loadVipInfo() {
        AppServices.getPayService().loadVipInfo()
                .subscribe(new ErrorHandlingObserver<VipCardData>() {
                    @Override
                    public void onResult(VipCardData data) {
                        getModel().setVipLocked(false);
                        getModel().setVipCard(data.getVipCard());
                        if (getView() != null) {
                            refreshView();
                        }
                    }
                });
    }

    /**
     * Stores the chosen tab id and broadcasts it as a CommentPosition.
     */
    @Override
    public void selectTab(int containerId) {
        getModel().setStatus(containerId);
        EventBus2.post(new CommentPosition(containerId));
    }

    /**
     * Cancels the current download unless it counts as done. With a record, done means
     * FileDownloader reports status -3 for its task id and path; without a record, the manager
     * task's isDone; with neither, true. State 5 always counts as done, and a done download only
     * shows a toast.
     */
    @Override
    public void refreshAll() {
        Analytics.trackEvent("action_works_cancel_download");
        ResourceDownloadListener model = DownloadManager2.getInstance().getTask(getModel().getGameId());
        boolean isDownloadEnd = true;
        isDownloadEnd = getModel().getDownloadItem() != null ? -3
                == FileDownloader.getImpl().getStatus(getModel().getDownloadItem().getTaskId(),
                getModel().getDownloadItem().getFilepath()) :
                model != null ? model.isDone() : isDownloadEnd;
        isDownloadEnd = getModel().getPosition() == 5 ? true : isDownloadEnd;
        if (isDownloadEnd) {
            ToastHelper.showStringRes(R.string.game_download_finish);
            return;
        }
        // Report output of the live task is turned off before the controller clears the game and
        // progress resets to 0.
        if (model != null) {
            DownloadManager2.getInstance().getTask(getModel().getGameId()).setReportEnabled(false);
        }
        getDownloadAction().clearGame();
        getModel().setProgress(0.f);
        // An update keeps its record, marks it state 4 and deletes only the resource file; a fresh
        // download drops the record and deletes the whole game.
        if (isUpdate) {
            downloadStarted = true;
            getModel().getDownloadItem().setGameDownloadState(4);
            getDownloadAction().deleteResourceFile(getModel().getGameId());
        } else {
            getModel().setDownloadItem(null);
            getDownloadAction().deleteGame(getModel().getGameId());
        }
    }

    /**
     * Removes the first coupon whose chapter name equals fsId and redraws. index starts at 100 and
     * removal runs only when the list is longer than index. Example: a match at position 2 in a
     * list of 5 removes item 2.
     */
    @Override
    public void searchComment(String fsId) {
        if (StringUtils2.isEmpty(fsId)) {
            return;
        }
        // Needs the model's coupon list to be non-null.
        List<ChapterCouponInfo> items = getModel().getPayItems();
        int index = 100;
        for (int i = 0; i < items.size(); i++) {
            ChapterCouponInfo item = items.get(i);
            if (item != null && fsId.equals(item.getChapterName())) {
                index = i;
                break;
            }
        }
        if (getModel().getPayItems().size() > index) {
            getModel().getPayItems().remove(index);
            refreshView();
        }
    }

    /**
     * Every data load also restarts download observation, which in turn reloads the detail.
     */
    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        observeDownloads();
    }

    /**
     * Refreshes comments after 200 ms; the timer runs on the io scheduler and the refresh on the
     * main thread.
     */
    @Override
    public void collect() {
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        getView().refreshComments();
                    }
                });
    }

    /**
     * Tracks the tap and opens the author's home page with the game's author id; needs a loaded
     * game.
     */
    @Override
    public void share() {
        String helper = getModel().getGame().getAuthorId();
        Analytics.trackEvent("action_works_authoravatar");
        getRouter().openAuthorHome(helper);
    }

    /**
     * Only the in-memory game's level changes here; nothing is sent from this method.
     */
    @Override
    public void rate(int rating) {
        if (getModel().getGame() != null) {
            getModel().getGame().setLevel(rating);
        }
    }

    /**
     * Draws the loaded game after the base render; returns early without a game.
     */
    @Override
    protected void renderContent() {
        super.renderContent();
        Game game = getModel().getGame();
        if (game == null) {
            return;
        }
        getView().setMiniLayout(game.isClientTwo());
        getView().setToolbarTitle(getModel().getGame().getDisplayName());
        getView().showCollected(getModel().getGame().isCollection());
        getView().setShareVisible(true);
        getView().setCircleVisible(getModel().getCircleId() > 0);

        // The circle needs both the saved flag and a positive circle id.
        boolean showCircle = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_show_circle", false)
                && getModel().getCircleId() > 0;//是否展现游戏圈
        // The download tip flag lives in the same prefs file and is cleared once the tip is shown,
        // so the tip appears only once.
        boolean showSale = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_show_download_tip", false);
        // Joint games only offer online opening and never show the tip. Other games with a record
        // get progress recomputed from the record's downloaded size and their current state
        // redrawn.
        if (game.isJointGame()) {
            getView().showOnlineOpenOnly();
            showSale = false;

        } else if (getModel().getDownloadItem() != null) {
            getModel().computeProgress(getModel().getDownloadItem().getDownloadSize(), isUpdate);
            updateViewByState(getModel().getPosition());
        }

        // The tip takes priority over the circle; the circle alone only triggers a comments
        // refresh after 600 ms.
        if (showSale) {//展现游戏圈或者下载提示
            getView().showDownloadTip(showCircle);
            SharedPrefs.putBooleanInFile("shanyi_launch",
                    "is_show_download_tip", false);
        } else if (showCircle) {
            Observable.timer(600, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onComplete() {
                            getView().refreshComments();
                        }
                    });
        }
        // Client-two games also show summary, about text, formatted popularity and word count.
        if (game.isClientTwo()) {
            getView().showShareInfo(game.getSummary(), game.getAbout(),
                    NumberUtils.formatCount(game.getPopularity()),
                    game.getWordNumberText());

        }
        getView().showErrorImage(game.getCoverUrl());
        getView().showTitle(true, game.getDisplayName());
        getView().showNotice(game.getDisplayInfo());
        // refreshView reads the game, which the early return above guarantees.
        refreshView();
    }

    /**
     * Both refresh directions reset the toolbar background and hide sharing; the refreshing flag
     * is not read.
     */
    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        getView().setToolbarBackgroundResource(R.color.primary);
        getView().setShareVisible(false);

    }

    /**
     * Does nothing until a VIP card is loaded; card status 1 shows the VIP result, any other
     * status opens recharge.
     */
    @Override
    public void download() {
        if (getModel().getVipCard() == null) {
            return;
        }
        if (getModel().getVipCard().getStatus() == 1) {
            getRouter().showVipResult();
            Analytics.trackEvent("action_works_getVIP");
        } else {
            getRouter().openVipRecharge();
            Analytics.trackEvent("action_works_openVIP");
        }
    }

    @Override
    public void reportError(String data) {
        Analytics.trackEvent("action_liteworks_broadcast");
        // data is the clicked broadcast banner's link.
        getRouter().openUrl(data);
    }

    /**
     * After the base finishes rendering, VIP info is reloaded only when the model asks for a
     * refresh.
     */
    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if (getModel().needsRefresh()) {
            loadVipInfo();
        }
    }

    /**
     * Shows game info and the cut-share dialog only when the game has a non-empty share URL.
     */
    @Override
    public void start() {
        if (getModel().getGame() != null && !StringUtils2.isEmpty(getModel().getGame().getShareUrl())) {
            getView().showGameInfo(getModel().getGame());
            getRouter().showGameCutShareDialog(getModel().getGame().toSimpleGame(), true);
        }
    }

    /**
     * Exposes the same listener instance that is registered with the manager.
     */
    public DownloadCallback getDownloadListener() {
        return downloadListener;
    }

    /**
     * Requests the author name for this game; on success the manager's game count drops by one and
     * the whole data load runs again. When the player is not installed, an extra request with id
     * 888888 is made and its result ignored.
     */
    @Override
    public void onPause() {
        if (!downloadManager.isPlayerInstalled()) {
            AppServices.getGameService().fetchAuthorName(888888).subscribe(new ErrorHandlingObserver<String>() {
                @Override
                public void onResult(String result) {
                }
            });
        }
        AppServices.getGameService().fetchAuthorName(getModel().getGameId()).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            public void onResult(String result) {
                DownloadManager2.getInstance().subtractGameCount(1);
                onDataLoad();
            }

        });

    }

    /**
     * Tracks tabs 0 to 2 by name; the VIP state's first flag is true for tab 0 and its second for
     * tab 1.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                Analytics.trackEvent("game_detail_tab_detail");
                break;
            case 1:
                Analytics.trackEvent("game_detail_tab_comment");
                break;
            case 2:
                Analytics.trackEvent("game_detail_tab_topic");
                break;
            default:
                break;
        }
        getView().showVipState(position == 0, position == 1);
    }

    /**
     * Observer for a detail task. A string result starts the download at once; an error draws
     * state 3 and closes the page; completion reports the download as complete with the game's
     * name, or an empty name without a game.
     */
    public class DetailLoadCallback extends ErrorHandlingObserver<String> {

        @Override
        protected void onApiError(CodedException e) {
            updateViewByState(3);
            getView().finishPage();

        }

        @Override
        public void onResult(String s) {
            // Event 16 is posted only for updates, and event 9 always follows.
            getDownloadAction().startDownloadNow();
            if (isUpdate) {
                EventBus2.post(new Event(16));
            }
            EventBus2.post(new Event(9, true, false));
        }

        @Override
        public void onComplete() {
            String name = getModel().getGame() == null ? "" : getModel().getGame().getDisplayName();
            downloadManager.onDownloadComplete(null, getModel().getGameId(), name);
        }
    }


    /**
     * Tracks by game kind, then stores the share URL with share parameters appended and the given
     * cover on the game before passing it to the share page; needs a loaded game.
     */
    @Override
    public void openUrl(String coverImgUrl) {
        if (getModel().getGame().isClientTwo()) {
            Analytics.trackEvent("action_liteworks_share");
        } else {
            Analytics.trackEvent("game_detail_share");
        }
        // Both fields are set on the game before it is passed to the share page.
        String url = RichTextUtils.appendShareParams(getModel().getGame().getShareUrl());
        getModel().getGame().setShareUrl(url);
        getModel().getGame().setCoverUrl(coverImgUrl);
        getRouter().shareSimpleGame(getModel().getGame().toSimpleGame());
    }

    /**
     * In state 0 or 6 the game dialog opens only when the VIP area is visible. In state 4 or 5 the
     * game opens automatically only on init and after a download has started. Other states do
     * nothing.
     */
    @Override
    public void updateVipState(boolean init, boolean isVipVisible) {
        int state = getModel().getPosition();
        switch (state) {
            case 0:
            case 6:
                if (isVipVisible) {
                    getDownloadAction().showGameDialog(-1L);
                }
                break;
            case 4:
            case 5:
                if (init) {
                    if (downloadStarted) {
                        openGame(true);
                    }
                }
                break;
        }
    }

    /**
     * With autoPlay, checkDownloadState may handle the call and end it, and state 4 only dismisses
     * the dialog. Otherwise it tracks by game kind and opens the play URL, passing autoPlay on.
     */
    private void openGame(boolean autoPlay) {
        if (autoPlay) {
            if (checkDownloadState(false)) {
                return;
            }
        }

        if (autoPlay && getModel().getPosition() == 4) {
            getView().dismissDialog();
            return;
        }
        if (getModel().getGame() == null) {
            return;
        }
        if (getModel().getGame().isClientTwo()) {
            Analytics.trackEvent("action_liteworks_open");
        } else {
            Analytics.trackEvent("game_detail_open");
        }

        getRouter().playGame(getModel().getGame().getPlayUrl(),
                getModel().getGame().getDisplayName(), autoPlay);
    }

    /**
     * Every render also syncs the server time.
     */
    @Override
    protected void onRender() {
        super.onRender();
        ServerTimeManager.getInstance().syncServerTime();
    }


    /**
     * Calls removeDownloading for this game after the base release.
     */
    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        downloadManager.removeDownloading(getModel().getGameId());
    }

    /**
     * Tracks the tap and opens the circle with the stored circle id.
     */
    @Override
    public void subscribe() {
        Analytics.trackEvent("game_details_tab_circle");
        getRouter().openCircleDetail(getModel().getCircleId());
    }

    /**
     * Opens the comment editor only when Doorbell.ring returns true and a game is loaded; the
     * comment type comes from the page parameters.
     */
    @Override
    public void refresh5() {
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        if (getModel().getGame() == null) {
            return;
        }
        if (getModel().getGame().isClientTwo()) {
            Analytics.trackEvent("action_liteworks_comment_review");
        } else {
            Analytics.trackEvent("game_comment_comment");
        }
        int commentType = getParameters().getInt(GameConstants.COMMENT_TYPE_EXTRA);
        getRouter().openCommentPost(getModel().getGame().getGameId(), getModel().getGame().getDisplayName(),
                commentType, false, getModel().getGame().isClientTwo());
    }

    /**
     * Redraws VIP, coupon and banner areas between disabling and re-enabling VIP. Client-two games
     * show banners only when notices exist and the stored timestamp is under 10000 or not today;
     * other games show the VIP card, sale tag and coupons. Needs a loaded game.
     */
    private void refreshView() {
        getView().setEnabledVip(false);
        if (getModel().getGame().isClientTwo()) {
            if (!StringUtils2.isNullOrEmpty(getModel().getNotices())) {
                long time = SharedPrefs.getLong2("last.notify.mini.game.timestamp");
                if (time < 10000L || !TimeUtils.isToday(time)) {
                    getView().showBanners(getModel().getNotices());
                }
            }
        } else {
            getView().showVipCard(getModel().getVipCard());
            getView().showDialog(getModel().getGame().getSaleTag(), getModel().getGame().getSaleDesc());
            getView().showPayItems(getModel().getPayItems());
        }
        getView().setEnabledVip(true);
    }

    /**
     * The computed progress is shown only when a game is loaded.
     */
    private void updateProgress(long progress) {
        float gameDone = getModel().computeProgress(progress, isUpdate);
        if (getModel().getGame() != null) {
            getView().showDownloading(gameDone);
        }
    }

    /**
     * Stores the state first, then redraws for it; states not listed here are only stored.
     */
    public void updateViewByState(int position) {
        getModel().setPosition(position);
        switch (position) {
            case 0:
            case 6:
                getView().showDownloadButtons();
                break;
            case 1:
                // Reads bytes from the live task, or 0 when none exists. The progress shown never
                // drops below the stored progress.
                long progress = downloadManager.hasTask(getModel().getGameId()) ?
                        downloadManager.getTask(getModel().getGameId()).getDownloadedBytes() : 0L;
                // Example: stored progress 40 and computed 35 shows 40.
                float value = getModel().computeProgress(progress, isUpdate);
                getView().showDownloading(value < getModel().getProgress() ? getModel().getProgress() : value);
                break;
            case 5:
                getView().hideProgress();
                break;
            case 4:
                getView().scrollToTop();
                break;
            case 8:
                getView().showProgress(getModel().getProgress());
                break;
            case 9:
                showNearlyComplete();
                break;
            case 2:
                getView().showDownloadPaused(getModel().getProgress());
                break;
            case 3:
            case 7:
                getView().showDownloadFailed(getModel().getProgress());
                break;
            case 10:
                getView().showPayItems(getModel().getPayItems());
        }
    }

    /**
     * Shows 99.9 with the unzipping view, and redraws the collected state when a game is loaded.
     */
    public void showNearlyComplete() {
        getView().showDownloading(99.9f);
        getView().showUnzipping();
        if (getModel().getGame() != null) {
            getView().showCollected(getModel().getGame().isCollection());
        }
    }

    /**
     * A share with a comment id fetches that comment's reward; otherwise the game's reward info is
     * fetched. Either way a non-null result shows the level-up dialog with experience and coins.
     */
    public void onEvent(ShareEvent event) {
        if (event.getCommentId() != 0) {
            AppServices.getGameService().fetchRewardList(event.getCommentId()).subscribe(new ErrorHandlingObserver<RewardBonus>() {
                @Override
                public void onResult(RewardBonus rewardBonus) {
                    if (rewardBonus != null) {
                        LevelUpDialog.getInstance().show(rewardBonus.getExpPromote(), rewardBonus.getGameCoin());
                    }
                }
            });
        } else {
            AppServices.getGameService().fetchRewardInfo(getModel().getGameId(), false)
                    .subscribe(new ErrorHandlingObserver<RewardBonus>() {
                        @Override
                        public void onResult(RewardBonus data) {
                            if (data != null) {
                                LevelUpDialog.getInstance().show(data.getExpPromote(), data.getGameCoin());
                            }
                        }
                    });
        }
    }

    /**
     * Reselecting tab 1 shows the poll result with the stored tab, whether a circle id exists and
     * the comment count.
     */
    @Override
    public void onTabReselected(int position) {
        if (position == 1) {
            getView().showPollResult(getModel().getStatus(), getModel().getCircleId() > 0,
                    getModel().getCommentCount());
        }
    }

    /**
     * Opens the game's play URL with showSelect as the last argument; needs a loaded game.
     */
    @Override
    public void toggleNotice(boolean showSelect) {
        getRouter().playGame(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName(), showSelect);
    }

    /**
     * Runs the action for the stored state. 0 and 6 pause check, show the error view and check for
     * updates; 4 starts an update at once; 2, 3 and 7 resume; 9 deletes the resource zip. Other
     * states do nothing.
     */
    @Override
    public void onBack() {
        int gameDownloadState = getModel().getPosition();
        switch (gameDownloadState) {
            case 0:
            case 6:
                getDownloadAction().maybeAutoPause(true);
                getView().showError();
                getDownloadAction().checkUpdate(false);
                break;
            case 4:
                // isUpdate is set before the download starts so its progress is computed as an
                // update.
                isUpdate = true;
                getDownloadAction().maybeAutoPause(true);
                getDownloadAction().startDownloadNow();
                break;
            case 2:
            case 3:
            case 7:
                getDownloadAction().maybeAutoPause(false);
                getDownloadAction().startDownload();
                break;
            case 9:
                // Without a resource zip only a toast is shown. Otherwise the listener is
                // registered if missing and the zip file is deleted. Example: game id 42 deletes
                // "42resource.zip".
                if (!DownloadManager2.getInstance().hasResourceZip(getModel().getGameId())) {
                    ToastHelper.showStringRes(R.string.zip_finish);
                    return;
                }
                if (!DownloadManager2.getInstance().hasDownloadingTask(getModel().getGameId())) {
                    DownloadManager2.getInstance().addDownloading(getModel().getGameId(), downloadListener);
                }
                DownloadManager2.getInstance().deleteFile(getModel().getGameId(), getModel().getGameId() + "resource.zip");
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts a RefreshEvent of type 2 after the base refresh.
     */
    @Override
    public void refresh() {
        super.refresh();
        EventBus2.post(new RefreshEvent(2));
    }

    /**
     * Toggles collection. The new value is the opposite of the game's flag and is tracked before
     * the Doorbell check, then shown at once.
     */
    @Override
    public void unsubscribe() {
        Game game = getModel().getGame();
        if (game == null) {
            return;
        }
        final boolean collected = !game.isCollection();
        if (game.isClientTwo()) {
            Analytics.trackEventWithValue("action_liteworks_collection",
                    "type", collected ? "收藏" : "取消收藏");
        } else {
            Analytics.trackEventWithValue("game_detail_collect",
                    "type", collected ? "收藏" : "取消收藏");
        }

        if (!Doorbell.ring(getRouter())) {
            return;
        }
        // The view changes before the request, but the game flag changes only on success, which is
        // why both error paths can restore the view from it.
        getView().showCollected(collected);
        if (collected) {
            AppServices.getGameService().fetchLevelByName(game.getGameId() + "")
                    .subscribe(new ErrorHandlingObserver<ExpReward>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            ToastHelper.showMessage(e.getMessage());
                            getView().showCollected(game.isCollection());
                        }

                        @Override
                        public void onResult(ExpReward data) {
                            // Both collection lists are told to refresh before the game flag is
                            // set.
                            ContentMessage.forClass(GameCollectingPresenter.class)
                                    .setRefresh(true).post();
                            ContentMessage.forClass(CollectGamePresenter.class).setRefresh(true).post();
                            ToastHelper.showStringRes(R.string.collect_done);
                            game.setCollection(true);
                            // With reward data, the level-up dialog is shown and a notice toast
                            // follows once it finishes.
                            if (data != null) {
                                LevelUpDialog.getInstance().showWithCallback(data.getExpPromote(), 0,
                                        new LevelUpDialog.Callback() {
                                            @Override
                                            public void onFinished() {
                                                DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(),
                                                        R.string.notification_prompt_collect);
                                            }
                                        });
                            }
                        }
                    });
        } else {
            AppServices.getGameService().deleteCollection(game.getGameId() + "")
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            ToastHelper.showMessage(e.getMessage());
                            getView().showCollected(game.isCollection());
                        }

                        @Override
                        public void onResult(String s) {
                            ContentMessage.forClass(GameCollectingPresenter.class)
                                    .setRefresh(true).post();

                            ContentMessage.forClass(CollectGamePresenter.class).setRefresh(true).post();
                            ToastHelper.showStringRes(R.string.discollect_done);
                            game.setCollection(false);
                        }
                    });

        }
    }

    /**
     * Before any download has started, a visible VIP area opens the game; otherwise the action
     * depends on the stored state, and states not listed do nothing.
     */
    @Override
    public void setVipVisible(boolean isVipVisible) {
        if (isVipVisible && !downloadStarted) {
            openGame(false);
        } else {
            switch (getModel().getPosition()) {
                case 4:
                    getDownloadAction().checkUpdate(true);
                    Analytics.trackEvent("action_works_update");
                    break;
                case 2:
                    getDownloadAction().startDownloadWithNetworkCheck();
                    Analytics.trackEvent("action_works_g");
                    break;
                case 1:
                    // The view switches to state 2 first; then the download is reset without a
                    // record, or handleFileError is called with the record's task id and path.
                    updateViewByState(2);
                    if (getModel().getDownloadItem() == null) {
                        getDownloadAction().resetDownload();
                    } else {
                        getDownloadAction().handleFileError(getModel().getDownloadItem().getTaskId(),
                                getModel().getDownloadItem().getFilepath());
                    }
                    Analytics.trackEvent("action_works_stop");
                    break;
                case 10:
                    ToastHelper.showStringRes(R.string.work_zip_error);
                    getModel().incrementClickCount();
                    getDownloadAction().extractResource(getModel().getGameId(), downloadListener,
                            getModel().getGame().getDisplayName(), getModel().getClickCount());
                    break;
                case 3:
                case 7:
                    getDownloadAction().startDownloadWithNetworkCheck();
                    Analytics.trackEvent("action_works_reappear");
                    break;
                // With a resource zip, a cancel-unzip dialog is offered; otherwise
                // checkDownloadState runs with check true, which may register the listener and
                // report completion.
                case 9:
                    if (DownloadManager2.getInstance().hasResourceZip(getModel().getGameId())) {
                        getView().showCancelUnzipDialog();
                    } else {
                        checkDownloadState(true);
                    }
                    break;
                case 8:
                    // State 8 turns off network permission in the manager.
                    DownloadManager2.getInstance().setNetworkAllowed(false);
                    break;
            }
        }
    }

    /**
     * Type 13 ends a detail task: it disposes the callback, calls removeDownloading, draws state 4
     * on success or 6 on failure, then posts event 16; needs a loaded game. Type 22 only locks
     * VIP.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType() == 13) {
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            downloadManager.removeDownloading(getModel().getGameId());
            if (event.isSuccess()) {
                updateViewByState(4);
            } else {
                updateViewByState(6);
            }
            getView().showCollected(getModel().getGame().isCollection());
            EventBus2.post(new Event(16));
        } else if (event.getType() == 22) {
            getModel().setVipLocked(true);
        }

    }

    /**
     * Ignored once unbound or without a view. Code 1 saves the share image without sharing, code 2
     * with sharing, and code 99 hides news.
     */
    public void onEvent(ShareStatus status) {
        if (isUnbound() || getView() == null) {
            return;
        }
        switch (status.getCode()) {
            case 1:
                Analytics.trackEvent("action_work_sharebox_save");
                getView().saveShareImage(false);
                break;
            case 2:
                Analytics.trackEvent("action_work_sharebox_share");
                getView().saveShareImage(true);
                break;
            case 99:
                if (!isUnbound()) {
                    getView().hideNews();
                }
                break;
        }
    }

    /**
     * Switches the page to index 1.
     */
    public void onEvent(PlaceholderGameDetail event) {
        getView().selectPage(1);
    }

    /**
     * Keeps the stored tab in step with broadcast positions, including those sent by selectTab.
     */
    public void onEvent(CommentPosition event) {
        getModel().setStatus(event.getIndex());
    }

    /**
     * Only events whose page equals this game's id update the collected view.
     */
    public void onEvent(PageState vo) {
        if (vo.getPage() == getModel().getGameId()) {
            getView().showCollected(vo.isLoaded());
        }
    }

    /**
     * A true flag reloads the coupons.
     */
    public void onEvent(MutableFlag flag) {
        if (flag.getValue()) {
            loadPayItems();
        }
    }

    /**
     * Only type-99 events for this game check for an update.
     */
    public void onEvent(DownloadEvent event) {
        if (event.getType() == 99 && getModel().getGameId() == event.getGameId()) {
            getDownloadAction().checkUpdate(true);
        }
    }

    /**
     * A visible state reloads all data; otherwise the selected flag sets both downloadable and
     * has-more.
     */
    public void onEvent(ToggleState state) {
        if (state.isVisible()) {
            onDataLoad();
        } else {
            getView().setDownloadable(state.isSelected());
            getView().setHasMore(state.isSelected());
        }
    }

    /**
     * Exits only when the player event is both disabled and finished.
     */
    public void onEvent(PlayerStateEvent event) {
        if (!event.isEnabled() && event.isFinished()) {
            getRouter().exit();
        }
    }

    /**
     * Any login state change reloads all data.
     */
    public void onEvent(LoginStateEvent event) {
        onDataLoad();
    }

}
