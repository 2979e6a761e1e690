/*
 * Runs an in-app browser page that hosts H5 works and games, and bridges the page's JavaScript
 * requests to native sharing, chapter unlocking, mall purchases, favourites and background audio.
 * Results go back to the page through getView().callJs, mostly as unlockChapterFinished true/false
 * or mallPay codes. Model flags carry a flow across asynchronous steps. chapterUnlock and mallPay
 * mark which pay flow is pending, waitingShareBack marks a share awaiting its result, and
 * needReload and needRefreshGame defer work to onRenderComplete. A chapter unlock runs reportGame,
 * then the delayed checkChapterUnlock, then the pay selector, then onEvent(DeviceIdentifier), then
 * handleUnlockPay. A mall purchase runs reportError, then the pay selector, then
 * onEvent(DeviceIdentifier), then handleMallPay.
 */
package com.belvivia.shanyi.feature.app.browser;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.app.web.WebPresenter;
import com.belvivia.arch.db.DbUtils;
import com.belvivia.arch.event.DeviceIdentifier;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.event.PlayerVersion;
import com.belvivia.shanyi.download.manager.event.PlayerVersionResponse;
import com.belvivia.shanyi.feature.account.login.EmptyLoginHelper;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareOutcome;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.PaymentInfo;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.flag.MutableFlag;
import com.belvivia.shanyi.feature.game.flag.TextValue;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.pay.ChapterUnlockResult;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.myaccount.ShanbiAccount;
import com.belvivia.shanyi.feature.user.myaccount.shanbi.MyShanbiActivity;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wujilin.doorbell.Doorbell;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Page callbacks arrive through the BrowserContract.Presenter methods. Bus events arrive through
 * the onEvent overloads, and each one ends in a view, router or model call.
 */
public class BrowserPresenter extends WebPresenter<BrowserContract.View2, BrowserParams, PageView>
        implements BrowserContract.Presenter {

    /**
     * Holds one MediaPlayer per audio URL, so loadChapter reuses a player when the same URL is
     * asked for again. onViewReleased releases every entry and swaps in a new empty map.
     */
    private LinkedHashMap<String, MediaPlayer> mediaPlayers = new LinkedHashMap<>();

    /**
     * Players paused while the page is hidden; they start again when it shows.
     */
    private ArrayList<MediaPlayer> pausedPlayers = new ArrayList<>();
    /**
     * Set only on the first bind, from the "game" parameter, and stays null when the page was
     * opened without one. A null value turns off the game-only behaviour in openUrl, openLink,
     * onCancel and onEvent(GameEvent).
     */
    private Game game;

    /**
     * Hides the loading overlay and loads the model's authenticated URL. onRenderComplete and
     * GameEvent type 1 also call it to reload the whole page.
     */
    @Override
    public void onDataLoad() {
        setLoading(false);
        getView().load(getModel().getUrlWithAuth());
    }

    @Override
    public void setLoading(boolean isLoading) {
        getView().setLoadingVisible(isLoading);
    }

    /**
     * The offline chapter json is missing; the game and file go to the download error log.
     */
    @Override
    public void reportOfflineFailure(int gameId, String fileKey) {
        // The entry is the formatted time followed by the fixed text; for example, game 7 and key
        // "c1" end in "offline json missing: 7/c1".
        GameResourceFiles.logDownloadError(TimeUtils.formatDateWithPattern(0, DateFormats.defaultPattern())
                + " offline json missing: " + gameId + "/" + fileKey);
    }

    /**
     * 分享
     */
    @Override
    public void prepareShare(ShareContent shareContent) {
        // Passes the title, text, image and URL from the page's share content to the share
        // fragment unchanged.
        getRouter().showShareFragment(shareContent.getTitle(), shareContent.getText(), shareContent.getImage(), shareContent.getUrl());
    }

    /**
     * 监听h5的分享事件
     */
    @Override
    public void saveShareUrl(String url) {
        // The title is left empty. Text and icon come from the model, and only the URL comes from
        // the page.
        getRouter().showShareFragment("", getModel().getShareText(), getModel().getShareIcon(), url);
    }

    @Override
    public void onTitleUpdate(String title) {
        getView().setToolbarTitle(title);
    }

    @Override
    public void showTitle(String title) {
        // A non-empty share title replaces the page title. Share info is pushed to the router
        // only when the model has it.
        if (!StringUtils2.isEmpty(getModel().getShareTitle())) {
            title = getModel().getShareTitle();
        }
        // Without share info the method changes nothing, so the chosen title only reaches the
        // router together with the share URL, description and icon.
        if (getModel().hasShareInfo()) {
            getRouter().setShareInfo(getModel().getShareUrl(), getModel().getShareDescription(),
                    getModel().getShareIcon(), title);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        getModel().setTitle(title);
    }

    @Override
    public void awaitShareBack() {
        // The ShareOutcome handler and ShareStatus code 99 read this flag. Each of them clears it
        // before calling shareback, so one share reports back once.
        getModel().setWaitingShareBack(true);
    }

    @Override
    public void setShareEnabled(boolean enabled) {
        // The same flag controls pull-to-refresh; onViewBound applies it again.
        getModel().setShareEnabled(enabled);
        getView().setRefreshEnabled(enabled);
    }

    @Override
    public void openUrl(String url) {
        // On game pages the overlay is hidden one second after the load starts, whatever the
        // load's progress. new Handler() binds to the calling thread's Looper, so this must run on
        // a thread that has one.
        super.openUrl(url);
        if (game != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().setLoadingVisible(false);
                }
            }, 1000);
        }
    }

    @Override
    public void storePendingUrl(String url) {
        getModel().setPendingUrl(url);
    }

    @Override
    public void openToolPage(String url) {
        getRouter().openBrowser(url, "", false, false, "", true);
    }

    @Override
    public void openLink(String url) {
        // Game pages stop the pull-to-refresh spinner and show the loading overlay for the new
        // link.
        super.openLink(url);
        if (game != null) {
            getView().setRefreshing(false);
            getView().setLoadingVisible(true);
        }
    }

    public void openHome() {
        getRouter().openMainDefault();
    }

    public void notifyRefresh() {
        // Posts three plain events in this fixed order. Subscribers elsewhere react to them.
        EventBus2.post(new Event(22));
        EventBus2.post(new Event(18));
        EventBus2.post(new Event(19));
    }

    public void setGameInfo(int gameId, String chapterId) {
        getModel().setGameId(gameId);
        getModel().setChapterId(chapterId);
    }

    /**
     * The parameter names do not match their use. charge is parsed as the game id, url is stored
     * as the chapter id, and money becomes the charge. For example, ("42", "7", 30, ...) stores
     * game 42 and chapter "7" at charge 30. A non-numeric charge returns before any model change
     * and before the unlock check is scheduled.
     */
    @Override
    public void reportGame(String charge, String url, int
            money, String characterId, int isOutReach) {
        if (!NumberUtils.isNumber(charge)) {
            return;
        }
        getModel().setGameId(Integer.parseInt(charge));
        getModel().setChapterId(url);
        getModel().setCharge(money);
        getModel().setCharacterId(characterId);
        getModel().setSpecialPrice(isOutReach);
        // Only the chapter flow is armed. applyChapterAndRoute then shows the chapter pay
        // selector, and a later login resumes checkChapterUnlock.
        getModel().setMallPay(false);
        getModel().setChapterUnlock(true);
        // The first resource's md5 becomes the downloaded version that checkChapterUnlock compares
        // with the chapter version. An empty list or an error stores "", which forces that
        // comparison to fail. The request runs alongside the 300 ms timer, and the timer does not
        // wait for it.
        AppServices.getGameService().fetchDownloadPage(getModel().getGameId(), getModel().getChapterId()).subscribe(new ErrorHandlingObserver<PagedList<DownloadResource>>() {
            @Override
            protected void onApiError(CodedException e) {
                getModel().setDownloadedVersion("");
            }

            @Override
            public void onResult(PagedList<DownloadResource> pagedList) {
                if (null != pagedList && !StringUtils2.isEmptyList(pagedList.getList())) {
                    getModel().setDownloadedVersion(pagedList.getList().get(0).getMd5());
                } else {
                    getModel().setDownloadedVersion("");
                }
            }
        });
        // The check runs 300 ms later on the main thread, not inside this call.
        scheduleUnlockCheck();
    }


    /**
     * Fires once, 300 ms after reportGame. A chapter unlock runs only if the model is not aborted
     * and router.test() passes. An aborted unlock tells the page it failed. A failed test goes to
     * the view and never reaches dispose on either path.
     */
    private void scheduleUnlockCheck() {
        // The timer emits a single value and then completes. observeOn moves every callback onto
        // the main thread, where view and router calls are made.
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
            @Override
            protected void onApiError(CodedException e) {
                if (!getModel().isUnlockAborted()) {
                    // When router.test() returns false, the login dialog opens and the unlock
                    // waits. A later LoginStateEvent calls checkChapterUnlock if chapterUnlock is
                    // still set.
                    if (!getRouter().test()) {
                        getView().showLoginDialog();
                        return;
                    } else {
                        checkChapterUnlock(true);
                    }
                } else {
                    onLoginCancelled();
                }
                dispose();
            }

            @Override
            public void onResult(Long aLong) {
                if (!getModel().isUnlockAborted()) {
                    if (!getRouter().test()) {
                        getView().showLoginDialog();
                    } else {
                        checkChapterUnlock(true);
                    }
                } else {
                    onLoginCancelled();
                }
            }

            @Override
            public void onComplete() {
                // Completion follows the single emission, so the subscription is released here on
                // the normal path.
                dispose();
            }
        });
    }

    /**
     * Fetches the chapter's payment info. For an unlocked chapter it makes sure the offline JSON
     * is present and current, then reports unlockChapterFinished true. For a locked chapter it
     * clears stale offline JSON, stores the price and opens the pay selector. isTest decides
     * whether a failure is also reported to the page as unlockChapterFinished false.
     */
    public void checkChapterUnlock(boolean isTest) {
        AppServices.getGameService().fetchLiteDetail(getModel().getGameId(), getModel().getChapterId()).observeOn(AndroidSchedulers.mainThread()).

                subscribe(new ErrorHandlingObserver<PaymentInfo>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        boolean offline;
                        try {
                            // If reading the offline flag throws, the request error is shown and
                            // the method returns before the offline check below.
                            offline = getModel().isOffline();
                        } catch (Exception ex) {
                            ToastHelper.showText(e.getMessage());
                            if (isTest) {
                                onLoginCancelled();
                            }
                            return;
                        }
                        // An offline page that gets error code -1 during a test unlock is told the
                        // unlock finished, and no toast is shown.
                        if (offline && e.getCode() == -1 && isTest) {
                            getView().callJs("unlockChapterFinished", true);
                            return;
                        }
                        ToastHelper.showText(e.getMessage());
                        if (isTest) {
                            onLoginCancelled();
                        }
                    }

                    @Override
                    public void onResult(PaymentInfo paymentInfo) {
                        getModel().setPayInfo(paymentInfo);
                        if (paymentInfo.isUnlock()) {
                            // downloaded starts from whether a JSON entry is stored. It is forced
                            // to false when the chapter version is empty or differs from the md5
                            // saved by reportGame. For example, version "a1" against a saved ""
                            // shows the updating toast. Only offline pages then download; online
                            // pages go straight to unlockChapterFinished true.
                            boolean downloaded = DownloadManager2.getInstance().hasJsonEntry(getModel().getGameId(), getModel().getChapterId());
                            if (StringUtils2.isEmpty(getModel().getChapterVersion()) || !getModel().getChapterVersion().equals(getModel().getDownloadedVersion())) {
                                downloaded = false;
                                ToastHelper.showRes(R.string.updating_chapter_json);
                            }
                            if (getModel().isOffline() && !downloaded) {
                                requestChapterJson();
                            } else {
                                getView().callJs("unlockChapterFinished", true);
                            }
                        } else {
                            if (getModel().isOffline()) {
                                // A locked chapter's stored JSON is removed on offline pages, so a
                                // later unlock downloads it again instead of using an old copy.
                                boolean isDownload = DownloadManager2.getInstance().hasJsonEntry(getModel().getGameId(), getModel().getChapterId());
                                if (isDownload) {
                                    DownloadManager2.getInstance().deleteJson(getModel().getGameId(), getModel().getChapterId());
                                }
                            }
                            // The amount is stored before routing, and the pay selector reads it
                            // from the model.
                            getModel().setCharge(paymentInfo.getAmount());
                            // The coin balance: the pay selector shows payment_available as "my coins"
                            // (game_coin_available is its star balance).
                            applyChapterAndRoute(paymentInfo.getPaymentAvailable());
                        }
                    }
                });
    }

    /**
     * 请求章节的json
     */
    private void requestChapterJson() {
        // Asks the server for the chapter's file info at the model's chapter version. The chapter
        // id is stamped onto the result before downloading. A failure shows the message and
        // reports the unlock as failed.
        AppServices.getGameService().fetchGameScore(getModel().getGameId(), getModel().getChapterId(), getModel().getChapterVersion()).subscribe(new ErrorHandlingObserver<PlayerVersionResponse>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showText(e.getMessage());
                onLoginCancelled();
            }

            @Override
            public void onResult(PlayerVersionResponse response) {
                response.getResult().setChapterId(getModel().getChapterId());
                PlayerVersion version = response.getResult();
                downloadChapterJson(version);
            }
        });
    }

    /**
     * 下载游戏章节的配置json
     */
    private void downloadChapterJson(PlayerVersion version) {
        // The game id goes into code and the model's chapter version into version before the
        // download starts. The outer observer only absorbs the call's own result, and all outcomes
        // arrive through the listener.
        version.setCode(getModel().getGameId());
        version.setVersion(getModel().getChapterVersion());
        AppServices.getGameService().uploadFile(version, new FileDownloadSampleListener() {
            // The retry passes this same listener to the new task, so the count carries over. The
            // first error restarts with a forced re-download, and the second reports failure to
            // the page.
            private int retryCount = 0;

            @Override
            protected void completed(BaseDownloadTask task) {
                // The page is told the chapter is unlocked only once the JSON file has finished
                // downloading.
                getView().callJs("unlockChapterFinished", true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (retryCount >= 1) {
                    ToastHelper.showText("下载章节json失败！");
                    onLoginCancelled();
                } else {
                    retryCount = retryCount + 1;
                    task.pause();
                    // The new task keeps the same URL, tag and getPath() value as the failed one, with
                    // this listener attached.
                    FileDownloader.getImpl().create(task.getUrl()).setTag(task.getTag()).setPath(task.getPath()).setListener(this).setForceReDownload(true).start();
                }
            }
        }).subscribe(new ErrorHandlingObserver<>());
    }

    /**
     * Plays the audio at url, keeping one player per URL. A new URL gets a player that is prepared
     * synchronously, which blocks the calling thread until it is ready, then started and stored. A
     * known URL reuses its player, which restarts from the beginning with the new loop setting. An
     * IOException is printed and nothing is stored.
     */
    @Override
    public void loadChapter(String url, boolean loop) {
        try {
            if (mediaPlayers == null || mediaPlayers.get(url) == null) {
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(url);
                player.setLooping(loop);
                //同步准备
                player.prepare();
                player.start();

                // The player is stored only after prepare and start succeed, so a URL whose source
                // failed gets a fresh player on the next call.
                mediaPlayers.put(url, player);
            } else {
                MediaPlayer player = mediaPlayers.get(url);
                player.stop();
                // stop 之后需要重新准备才能再次播放
                player.prepare();
                player.setLooping(loop);
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The work's music pauses while the player is away, as its web view does.
        for (MediaPlayer mediaPlayer : mediaPlayers.values()) {
            // Only players that are sounding are recorded, so onShown resumes exactly these and
            // leaves finished or stopped ones silent. A second hide before a show adds nothing,
            // because the players are already paused.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedPlayers.add(mediaPlayer);
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        for (MediaPlayer mediaPlayer : pausedPlayers) {
            mediaPlayer.start();
        }
        // Clearing the list stops a later show from restarting players that this page paused on
        // its own since.
        pausedPlayers.clear();
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // The list is cleared before the players are released, so onShown can never start a
        // released player.
        pausedPlayers.clear();
        // Stops and releases every player, then replaces the map with a new empty one.
        if (mediaPlayers != null && mediaPlayers.size() != 0) {
            Iterator<Map.Entry<String, MediaPlayer>> mediaPlayerMap =
                    mediaPlayers.entrySet().iterator();
            while (mediaPlayerMap.hasNext()) {
                Map.Entry<String, MediaPlayer> playerMap = mediaPlayerMap.next();
                MediaPlayer mediaPlayer = playerMap.getValue();
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayers.clear();
            mediaPlayers = new LinkedHashMap<>();
        }
    }

    @Override
    public void onCancel() {
        // Only a page opened for a game with a positive id goes to the detail page. The detail
        // page uses the model's game id, which reportGame or setGameInfo may have replaced since
        // the bind.
        if (game != null && game.getGameId() > 0) {
            getRouter().openGameDetail(getModel().getGameId());
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // needReload is set by a login on outreach pages, and needRefreshGame by GameEvent type 4.
        // Each flag is cleared before it is acted on, so it runs once. If both are set, only the
        // reload runs now and the game refresh waits for the next render.
        if (getModel().isNeedReload()) {
            getModel().setNeedReload(false);
            onDataLoad();
        } else if (getModel().isNeedRefreshGame()) {
            getModel().setNeedRefreshGame(false);
            getView().reload();
        }


    }

    @Override
    protected void onViewBound(boolean destroyed, boolean isVisible, boolean isRestored) {
        super.onViewBound(destroyed, isVisible, isRestored);
        // destroyed false marks the first bind. Only then are the parameters read into the model,
        // and a later bind keeps the model's existing values.
        boolean firstLoad = !destroyed;
        // Android view visibility values: 0 is VISIBLE, and 8 (used below) is GONE.
        int visibility = 0;
        if (firstLoad) {
            boolean portrait = getParameters().getBoolean("portrait", false);
            boolean offline = getParameters().getBoolean("offline", false);
            if ((game = (Game) getParameters().getObject("game")) != null) {
                getModel().setGameId(game.getGameId());
                getModel().setGameTitle(game.getDisplayName());
                getModel().setOutreach(game.isJointGame());
            }
            getModel().setOffline(offline);
            getModel().setPortrait(portrait);
            getView().adjustLoadingLayout(portrait);
        }
        if (getModel().isOffline()) {
            // Offline pages mark this game's download record as looked at. The column is added
            // when missing, with default 1 for existing rows. The second column check guards the
            // update in case the ALTER did not take. Any exception is swallowed, so marking never
            // blocks the page.
            try {
                SQLiteDatabase database = AppServices.getDatabaseManager().getDatabase();
                ContentValues values = new ContentValues();
                values.put("looked", Integer.valueOf(1));
                if (!DbUtils.hasColumn(database, "game_download_record", "looked")) {
                    database.execSQL("ALTER TABLE game_download_record ADD looked INTEGER DEFAULT 1");
                }
                if (DbUtils.hasColumn(database, "game_download_record", "looked")) {
                    // The where clause is built from the integer game id, e.g. "game_id = 42".
                    database.update("game_download_record", values, "game_id = " + getModel().getGameId(), null);
                }
                EventBus2.post(new Event(12));
            } catch (Exception e) {
                // 标记失败不影响页面
            }
        }
        // Reapplied on every bind, so a rebound view keeps the refresh setting last chosen through
        // setShareEnabled.
        getView().setRefreshEnabled(getModel().isShareEnabled());
        getView().setHeaderVisibility(!getModel().isShowTitle() ? 8 : visibility);
    }

    /**
     * 广播
     */
    @Override
    public void onEvent(Event event) {
        // Only three event types are handled, and any other type is ignored. Type 11 stores the
        // success flag. Types 19 and 24 pass a command name to the view through setTitle2.
        if (event.getType() == 11) {
            getModel().setPaySuccess(event.isSuccess());
        } else if (event.getType() == 19) {
            MyShanbiActivity.setBrowserBackVisible(false);
            getView().setTitle2("pageBackCall");
        } else if (event.getType() == 24) {
            getView().setTitle2("backspace");
        }
    }

    /**
     * 购买后的回调
     */
    public void onEvent(DeviceIdentifier info) {
        // Pay type 1 is the chapter-unlock result and pay type 2 the mall result. A handled,
        // uncancelled result runs the success path. A handled, cancelled one runs the cancel path
        // and logs the "_r" event. An unhandled one is reported to the page as failed. Any other
        // type only stores the order id and result.
        getModel().setOrderId(info.getOrderId());
        getModel().setPayResult(info.getResult());
        if (info.getPayType() == 1) {
            if (info.isHandled()) {
                handleUnlockPay(!info.isCancelled());
                if (info.isCancelled()) {
                    Analytics.track("action_play_unlocked_r");
                } else {
                    Analytics.track("action_play_unlocked_y");
                }
            } else {
                onLoginCancelled();
                Analytics.track("action_play_unlocked_n");
            }
        } else if (info.getPayType() == 2) {
            if (info.isHandled()) {
                handleMallPay(!info.isCancelled());
                if (info.isCancelled()) {
                    Analytics.track("action_play_unlocked_r");
                } else {
                    Analytics.track("action_play_mall_y");
                }
            } else {
                onShareClicked();
            }
        }
    }

    /**
     * 分享
     */
    @Override
    public void share(ShareContent share, SHARE_MEDIA shareMedia) {
        ((PageView) getRouter()).shareToPlatform(share, shareMedia).subscribe(
                new ErrorHandlingObserver<String>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.showError(e.getMessage());
                    }

                    @Override
                    public void onResult(String s) {
                        ToastHelper.showSuccess(R.string.share_success);
                    }
                });
    }

    @Override
    public void reportError(String json) {
        // Parses the page's purchase JSON for a mall buy. Pay info is reset first, so values
        // missing from this JSON do not carry over from an earlier purchase. charge is required,
        // and balance is required only when the work is not outreach. A missing required field
        // throws JSONException, which shows params_error and reports mallPay 0. For example,
        // {"charge":30,"balance":50} on a normal work stores both and routes with balance 50.
        getModel().resetPayInfo();
        if (StringUtils2.isEmpty(json)) {
            ToastHelper.showRes(R.string.params_error);
            onShareClicked();
            return;
        }
        int isOutreach = 0;
        int charge = 0, actualprice = 0, balance = 0, stars = 0, enough = 0, top = 100;
        String special_price;
        try {
            JSONObject jObject = new JSONObject(json);
            charge = jObject.getInt("charge");
            getModel().setCharge(charge);
            if (!jObject.isNull("isOutreach")) {
                isOutreach = jObject.getInt("isOutreach");
                // The outreach flag is overwritten only when the JSON has it, otherwise the value
                // set on bind or earlier stays. It is read before balance because it decides
                // whether balance is required.
                getModel().setOutreach(isOutreach == 1 ? true : false);
            }
            if (!getModel().isOutreach()) {
                balance = jObject.getInt("balance");
                getModel().setBalance(balance);
            }
            if (!jObject.isNull("actualprice")) {
                actualprice = jObject.getInt("actualprice");
                getModel().setActualPrice(actualprice);
            }
            if (!jObject.isNull("ispackpay")) {
                // The ispackpay string is read into special_price, and only the exact text "true"
                // turns pack pay on.
                special_price = jObject.getString("ispackpay");
                getModel().setPackPay("true".equals(special_price) ? true : false);
            }
            if (!jObject.isNull("special_price")) {
                // isOutreach is reused here for the special_price number, after its own value was
                // already applied above.
                isOutreach = jObject.getInt("special_price");
                getModel().setSpecialPrice(isOutreach);
            }

            if (!jObject.isNull("stars")) {
                stars = jObject.getInt("stars");
                getModel().setStars(stars);
            }
            if (!jObject.isNull("starsNeed")) {
                enough = jObject.getInt("starsNeed");
                getModel().setStarsNeed(enough);
            }
            if (!jObject.isNull("starsUsed")) {
                top = jObject.getInt("starsUsed");
                getModel().setStarsUsed(top);
            }
            if (!jObject.isNull("starsLimited")) {
                int limited = jObject.getInt("starsLimited");
                getModel().setStarsLimited(limited);
            }

        } catch (JSONException e) {
            ToastHelper.showRes(R.string.params_error);
            onShareClicked();
            return;
        }
        // The raw JSON is kept for handleMallPay's server call. Only the mall flow is armed, so
        // applyChapterAndRoute shows the mall selector and skips the chapter one.
        getModel().setPayJson(json);
        getModel().setMallPay(true);
        getModel().setChapterUnlock(false);
        // When the gate refuses, mallPay stays set. After a login, the LoginStateEvent handler
        // then reports mallPay 0 and the page has to start the purchase again.
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        if (getModel().isOutreach()) {
            // Outreach works use the account's shanbi balance. On an error or a null account, the
            // balance falls back to payment_available from the cached user info.
            AppServices.getAccountService().getShanbiAccount().subscribe(new ErrorHandlingObserver<ShanbiAccount>() {
                @Override
                protected void onApiError(CodedException e) {
                    int shanbi = (int) AccountManager.getInstance().getUserInfo().getPaymentAvailable();
                    applyChapterAndRoute(shanbi);
                }

                @Override
                public void onResult(ShanbiAccount shanbiInfo) {
                    if (null != shanbiInfo) {
                        applyChapterAndRoute(shanbiInfo.getShanbi());
                    } else {
                        int shanbi = (int) AccountManager.getInstance().getUserInfo().getPaymentAvailable();
                        applyChapterAndRoute(shanbi);
                    }
                }
            });
        } else {
            applyChapterAndRoute((int) balance);
        }
    }

    /**
     * A charge of -1 leaves the stored available balance unchanged. Each flag is cleared before
     * its selector opens, so one request opens it once. The mall selector gets getMallPayParams,
     * and the chapter selector gets createPaySelectorResult.
     */
    private void applyChapterAndRoute(int charge) {
        if (charge != -1) {
            getModel().setAvailableBalance(charge);
        }
        if (getModel().isMallPay()) {
            getModel().setMallPay(false);
            getRouter().showPaySelector(getModel().getMallPayParams(),
                    getModel().isPortrait(), getModel().isOutreach());
        }
        if (getModel().isChapterUnlock()) {
            getModel().setChapterUnlock(false);
            getRouter().showPaySelector(getModel().createPaySelectorResult(), getModel().isPortrait(), getModel().isOutreach());
        }
    }


    /**
     * 购买解锁章节
     */
    private void handleUnlockPay(boolean paid) {
        // A cancelled payment arms chapterUnlock again, so a login event can reopen the selector.
        // It marks the payment cancelled and tells the page the unlock failed.
        if (!paid) {
            getRouter().closePayDialog();
            getModel().setChapterUnlock(true);
            getModel().setPayCancelled(true);
            onLoginCancelled();
            return;
        }
        if (getModel().isOutreach()) {
            // Outreach unlocks create no order here, and the page is told the unlock finished
            // straight away.
            getView().callJs("unlockChapterFinished", true);
            return;
        }
        int unlock = getModel().getPayInfo().getAmount();
        // A discount amount other than -1 replaces the base amount before the pay-mode choice
        // below.
        if (getModel().getPayInfo().getDiscountAmount() != -1) {
            unlock = getModel().getPayInfo().getDiscountAmount();
        }
        // Price rule: take charge, let the special charge replace it unless it is -1, and use the
        // star price (star_amount, the price the pay selector shows in star mode; single_game_star
        // is the work's star cap) for any pay mode other than 0. Example: charge 30 and special 20
        // give 20 in mode 0; in mode 1 the star price is used whatever those two are.
        unlock = getModel().getPayMode() == 0 ? unlock : getModel().getPayInfo().getStarAmount();
        // On success the unlock flag is cleared and a reward message opens its dialog and posts
        // MutableFlag(true). An offline page without stored chapter JSON downloads it before
        // reporting finished. Here only the JSON's presence is checked, not its version. The
        // level-up dialog is then shown with the experience gained.
        AppServices.getPayService().createGiftOrder(getModel().getGameId(), getModel().getChapterId(),
                unlock, getModel().getPayMode(), getModel().getPaySource()).subscribe(new ErrorHandlingObserver<ChapterUnlockResult>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showText(e.getMessage());
                onLoginCancelled();
            }

            @Override
            public void onResult(ChapterUnlockResult result) {
                ToastHelper.showRes(R.string.unlock_done);
                getModel().setChapterUnlock(false);
                if (!StringUtils2.isEmpty(result.getRewardMsg())) {
                    getRouter().showUnlockResult(result.getRewardMsg());
                    EventBus2.post(new MutableFlag(true));
                }
                if (getModel().isOffline() && !DownloadManager2.getInstance().hasJsonEntry(getModel().getGameId(), getModel().getChapterId())) {
                    requestChapterJson();
                } else {
                    getView().callJs("unlockChapterFinished", true);
                }
                LevelUpDialog.getInstance().show(result.getExpPromote(), 0);
            }
        });
    }

    private void handleMallPay(boolean paid) {
        // A cancelled purchase keeps mallPay set, marks the payment cancelled and reports mallPay
        // 0 to the page.
        if (!paid) {
            getRouter().closePayDialog();
            getModel().setMallPay(true);
            getModel().setPayCancelled(true);
            onShareClicked();
            return;
        }
        if (getModel().isOutreach()) {
            // Outreach purchases skip the server call and report code 1 to the page directly.
            getView().callJs("mallPay", 1);
            return;
        }
        getModel().setPayCancelled(false);
        // Sends the JSON stored by reportError with the chosen pay mode and source. An error
        // reports mallPay 0.
        AppServices.getPayService().loadLevelUpByCode(getModel().getPayJson(), getModel().getPayMode(), getModel().getPaySource()).subscribe(new ErrorHandlingObserver<ExpReward>() {

            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showText(e.getMessage());
                onShareClicked();
            }

            @Override
            public void onResult(ExpReward reward) {
                getModel().setMallPay(false);
                ToastHelper.showRes(R.string.buy_succeed);
                if (reward != null) {
                    LevelUpDialog.getInstance().show(reward.getExpPromote(), 0);
                }
                // The page gets the pay mode plus one, so mode 0 reports 1 and mode 1 reports 2. 0
                // is left to mean failure or cancel.
                getView().callJs("mallPay", getModel().getPayMode() + 1);
            }
        });
    }

    /**
     * 收藏
     */
    @Override
    public void setLimitTime(int issubmit) {
        // The integer is sent as a string, e.g. 5 becomes "5". The gate stops the request when it
        // refuses.
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        AppServices.getGameService().fetchLevelByName("" + issubmit).subscribe(new ErrorHandlingObserver<ExpReward>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showText(e.getMessage());
            }

            @Override
            public void onResult(ExpReward expReward) {
                ToastHelper.showRes(R.string.collect_done);
                if (expReward != null) {
                    // The notification prompt runs only after the level-up dialog's callback, and
                    // only if a view is still bound by then.
                    LevelUpDialog.getInstance().showWithCallback(expReward.getExpPromote(), 0,
                            () -> {
                                if (null != getView())
                                    DownloadNoticeToast.show(getView().getActivity(), R.string.notification_prompt_collect);
                            });
                }
            }
        });
    }

    public void onEvent(LoginStateEvent data) {
        // Logouts are ignored. Outreach pages defer to a full reload at the next render complete.
        // Other pages receive the token JSON, then resume a pending chapter unlock or report a
        // pending mall buy as failed.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        if (getModel().isOutreach()) {
            getModel().setNeedReload(true);
            return;
        }
        getView().callJs("setLoginInfo", AccountManager.getTokenJson());
        if (getModel().isChapterUnlock()) {
            checkChapterUnlock(true);
        } else if (getModel().isMallPay()) {
            onShareClicked();
        }
    }

    public void onEvent(EmptyLoginHelper data) {
        if (null == data) {
            return;
        }
        // If the user is still logged out, each pending flow is reported as failed. When both
        // flags are set, both reports are sent.
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (getModel().isMallPay()) {
                onShareClicked();
            }
            if (getModel().isChapterUnlock()) {
                onLoginCancelled();
            }
        }
    }


    /**
     * The page's login request; the login gate opens the login page when logged out.
     */
    @Override
    public void login() {
        // The gate's result is not used. Any login page opens through the gate itself.
        Doorbell.ring(getRouter());
    }

    /**
     * The unlock dialog's login button.
     */
    @Override
    public void onLoginClicked() {
        login();
    }

    @Override
    public void onLoginCancelled() {
        // The single failure signal for the chapter-unlock flow. The check, download, pay and
        // login paths all call it.
        getView().callJs("unlockChapterFinished", false);
    }

    @Override
    public void onShareClicked() {
        // Reports mallPay 0, the page's failure or cancel code for a purchase.
        getView().callJs("mallPay", 0);
    }

    public void onEvent(ShareEvent event) {
        // Each registered callback name runs in list order as a no-argument JavaScript call, e.g.
        // "onShared" loads "javascript:onShared()".
        ArrayList<String> list = ((BrowserParams) getModel()).getShareCallbacks();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String url = ("javascript:" + list.get(i) + "()");
                getView().load(url);
            }
        }
    }

    @Override
    public void handleAppScheme(String url) {
        getRouter().openUrl(url);
    }


    public void onEvent(ShareStatus event) {
        if (isUnbound() || getView() == null) {
            return;
        }
        // Code 1 finishes the share view unsuccessfully and code 2 successfully. Code 99 removes
        // it and, for a cancelled share the page is waiting on, reports shareback -1 once. Other
        // codes are ignored.
        switch (event.getCode()) {
            case 1:
                getView().finishShare(false);
                break;
            case 2:
                getView().finishShare(true);
                break;
            case 99:
                if (!isUnbound()) {
                    getView().removeShareView();
                }
                if (getModel().isWaitingShareBack() && event.isCancelled()) {
                    getModel().setWaitingShareBack(false);
                    getView().callJs("shareback", -1);
                }
                break;
            default:
                break;
        }

    }

    public void onEvent(TextValue event) {
        // The text becomes the "uuid" field of a JSON object, e.g. {"uuid":"abc"}, which is passed
        // to the page as a string.
        JsonObject json = new JsonObject();
        json.addProperty("uuid", event.getText());
        getView().callJs("preferentialFinished", json.toString());
    }

    public void onEvent(ShareOutcome result) {
        if (result == null) {
            return;
        }
        // Only a share started through awaitShareBack is reported, as 1 or -1. Clearing the flag
        // first stops a later ShareStatus 99 from reporting the same share again.
        if (getModel().isWaitingShareBack()) {
            getModel().setWaitingShareBack(false);
            getView().callJs("shareback", result.getSuccess() ? 1 : -1);
        }
    }

    public void onEvent(ToggleFlag result) {
        if (result == null) {
            return;
        }
        // The page gets 1 to pause and 0 to resume.
        getView().callJs("gamePause", result.getValue() ? 1 : 0);
    }

    @Override
    public void onFinish() {
        // The router's exit call ends the page.
        getRouter().exit();
    }

    public void onEvent(GameEvent event) {
        // Game events are ignored unless the page was opened for a game. Most types pass a command
        // name to the view through setTitle2. Type 1 reloads the whole URL for outreach works,
        // type 19 destroys the web view, type 4 defers a reload until the next render complete,
        // and unlisted types do nothing.
        if (event == null || game == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                if (getModel().isOutreach()) {
                    onDataLoad();
                } else {
                    getView().setTitle2("restart");
                }
                break;
            case 3:
                getView().setTitle2("showGameNotice");
                break;
            case 5:
                getView().setTitle2("showSave");
                break;
            case 10:
                getView().setTitle2("review");
                break;
            case 11:
                getView().setTitle2("showLoad");
                break;
            case 12:
                getView().setTitle2("showSettings");
                break;
            case 13:
                getView().setTitle2("showPlayback");
                break;
            case 19:
                getView().destroyWebView();
                break;
            case 4:
                getModel().setNeedRefreshGame(true);
                break;
        }

    }
}
