/*
 * Carries out the lite game page's requests and pushes app events back into the page. Actions from
 * LiteJsBridge arrive as contract calls. Most become router navigation or game and account service
 * requests, whose observers toast the outcome and answer the page through callJs. The onEvent
 * handlers turn share, login, pause, message and game events into script calls or reloads. State
 * lives in LiteBrowserState: the page URL, the game id and record, the registered share callbacks,
 * and the flags that link prepareShare to a share outcome and a pause event to the next render
 * completion.
 */
package com.belvivia.shanyi.feature.lite.player.fragment;

import android.view.View;

import com.belvivia.arch.app.web.WebPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareOutcome;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.detail.PageState;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.lite.player.LiteMessage;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wujilin.doorbell.Doorbell;

import java.util.ArrayList;

public class LiteBrowserPresenter extends WebPresenter<LiteBrowserContract.View2, LiteBrowserState, PageView>
        implements LiteBrowserContract.Presenter {

    @Override
    public void share(ShareContent shareContent, SHARE_MEDIA target) {
        // Each emitted item shows a throttled success toast; API errors show the server's message.
        getRouter().shareToPlatform(shareContent, target).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                ToastHelper.showStringResThrottled(R.string.share_success);
            }
        });
    }

    @Override
    public void openUrl(String url) {
        super.openUrl(url);
    }

    @Override
    public void unbindEvent(String callbackName) {
        // Callback names registered by the page are kept in the model's visited-url list; the
        // ShareEvent handler below runs them.
        getModel().removeVisitedUrl(callbackName);
    }

    @Override
    public void openLink(String url) {
        super.openLink(url);
        LiteGame game = getModel().getGame();
        // Once a game record is known, the progress bar is hidden after a link opens.
        if (game != null) {
            getView().setProgressVisible(false);
        }
    }

    @Override
    public void onDataLoad() {
        // Clears the failed state before loading url2, which may already carry login parameters
        // added by setUrl2.
        setFailed(false);
        getView().load(getModel().getUrl2());
    }

    @Override
    public void shareContent(ShareContent shareContent) {
        getRouter().showShareFragment(shareContent.getTitle(), shareContent.getContent(), shareContent.getImage(), shareContent.getLink());
    }

    @Override
    public void bindEvent(String callbackName) {
        getModel().addVisitedUrl(callbackName);
    }

    @Override
    public void openQdDetail(String param) {
        // Worked cases: "123" opens detail 123 and then exits; "abc" only exits, because exit runs
        // whatever the parameter is.
        if (NumberUtils.isNumeric(param)) {
            getRouter().openLiteGameDetail(Integer.parseInt(param));
        }
        getRouter().exit();
    }

    @Override
    public void openUserHomePage(String param) {
        getRouter().openAuthorHome(param);
    }

    @Override
    public void urgeUpdate() {
        AppServices.getGameService()
                .fetchPayload(getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastHelper.show("催更成功~");
                    }
                });
    }

    @Override
    public void reportGame() {
        getRouter().openGameReport(getModel().getGameId(), 2);
    }

    @Override
    public void prepareShare() {
        getModel().setWaitingForShare(true);
    }

    @Override
    public void postCollectResult(boolean result) {
        // Broadcasts the collect state the page reported, keyed by this game id.
        EventBus2.post(new PageState(getModel().getGameId(), result));
    }

    @Override
    public void shareWeb(String title) {
        getRouter().showShareFragment("", getModel().getContent(), title, getModel().getSiteName());
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Parameters are read only when present. The URL is built from the extras, gaining login
        // parameters, and the game id is set before the fetch below; without parameters the fetch
        // uses whatever id the model already holds.
        if (getModel().hasParams()) {
            getModel().initUrl();
            LiteGame game = (LiteGame) getParameters().get("game");
            if (game != null) {
                getModel().setGameId(game.getGameId());
                getModel().setGame(game);
            }
        }
        AppServices.getGameService().fetchLiteGame(getModel().getGameId(), true)
                .subscribe(new ErrorHandlingObserver<LiteGame>() {

                    // A null game leaves the stored record alone, but the view is still notified
                    // with null. The isUnbound check skips a view that has gone away.
                    @Override
                    public void onNext(LiteGame game) {
                        if (game != null) {
                            getModel().setGame(game);
                        }
                        if (!isUnbound()) {
                            getView().notifyGameLoaded(game);
                        }
                    }

                });
    }


    @Override
    public void collectGame() {
        // Returns without any request when Doorbell.ring refuses the router.
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        AppServices.getGameService()
                .fetchUserLevel("" + getModel().getGameId(), 1)
                .subscribe(new ErrorHandlingObserver<ExpReward>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        // The page hears -1 on failure and 1 on success through collectedBack.
                        ToastHelper.showMessage(e.getMessage());
                        if (!isUnbound()) {
                            getView().callJs("collectedBack", -1);
                        }
                    }

                    @Override
                    public void onNext(ExpReward expReward) {
                        ToastHelper.showStringRes(R.string.collect_done);
                        if (!isUnbound()) {
                            getView().callJs("collectedBack", 1);
                        }
                        // Success also broadcasts collected=true for this game, independent of
                        // what the page later reports through postCollectResult.
                        EventBus2.post(new PageState(getModel().getGameId(), true));
                        if (expReward != null) {
                            // The notice toast waits for the level-up dialog's callback and is
                            // skipped if the view has been released by then.
                            LevelUpDialog.getInstance().showWithCallback(expReward.getExpPromote(), 0, () -> {
                                if (getView() != null) {
                                    DownloadNoticeToast.show(getView().getActivity(),
                                            R.string.notification_prompt_collect);
                                }
                            });
                        }
                    }

                });
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // needReload takes precedence over pausePending. Each flag is cleared before acting so it
        // fires once; if both were set, pausePending waits for the next render completion.
        if (getModel().isNeedReload()) {
            getModel().setNeedReload(false);
            onDataLoad();
        } else if (getModel().isPausePending()) {
            getModel().setPausePending(false);
            getView().reload();
        }
    }

    @Override
    public void showChapterMenu(String chapterId, int title) {
        getRouter().showChapterMenu(getModel().getGameId(), chapterId, title);
    }

    //分享回调
    public void onEvent(ShareOutcome shareOutcome) {
        // Only answers a share that prepareShare announced. Clearing the flag stops a second
        // outcome from calling shareback again. The page gets 1 for success and -1 otherwise.
        if (shareOutcome != null && getModel().isWaitingForShare()) {
            getModel().setWaitingForShare(false);
            getView().callJs("shareback", shareOutcome.getSuccess() ? 1 : -1);
        }
    }

    @Override
    public void attentionAuthor(String param) {
        // Works like collectGame: the page hears -1 or 1 through attentionBack, and a non-null
        // result shows its experience promotion.
        AppServices.getAccountService().getAttentionItem(param)
                .subscribe(new ErrorHandlingObserver<AttentionResult>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                        if (!isUnbound()) {
                            getView().callJs("attentionBack", -1);
                        }
                    }

                    @Override
                    public void onNext(AttentionResult atr) {
                        ToastHelper.showStringRes(R.string.attention_success);
                        if (atr != null) {
                            LevelUpDialog.getInstance().show(atr.getExpPromote(), 0);
                        }
                        if (!isUnbound()) {
                            getView().callJs("attentionBack", 1);
                        }
                    }

                });
    }

    @Override
    protected void onViewBound(boolean recreated, boolean firstRun, boolean firstResume) {
        super.onViewBound(recreated, firstRun, firstResume);
        // Hides the toolbar on every bind, including after recreation.
        getView().setToolbarVisibility(View.GONE);
    }

    @Override
    public void openPage(String target) {
        getRouter().openUrl(target);
    }

    @Override
    public void previewImage(String url) {
        // Shown in the image dialog; tapping it opens the image itself.
        getRouter().showImageDialog(url, url);
    }

    public void onEvent(LoginStateEvent e) {
        // Logged-out changes are ignored; on login the page receives the token JSON through
        // setLoginInfo.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        getView().callJs("setLoginInfo", AccountManager.getTokenJson());
    }

    public void onEvent(ToggleFlag flag) {
        if (flag != null) {
            // gamePause gets 1 when the flag is true and 0 otherwise.
            getView().callJs("gamePause", flag.getValue() ? 1 : 0);
        }
    }

    public void onEvent(LiteMessage message) {
        // A non-empty message becomes the new URL through setUrl2, so login parameters are
        // appended, and then the page reloads.
        if (message != null && !StringUtils2.isEmpty(message.getMessage())) {
            getModel().setUrl2(message.getMessage());
            onDataLoad();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Only event type 24 is handled, and only while a view is bound.
        if (event.getType() == 24 && !isUnbound()) {
            getView().setTitle2("backspace");
        }
    }

    public void onEvent(GameEvent event) {
        // Ignored until a game record is in the model. Type 19 tears down the web view; 4 defers a
        // reload to the next render completion; 1, 10, 12 and 13 send the named command through
        // setTitle2. Other types do nothing.
        if (event == null || getModel().getGame() == null) {
            return;
        }
        switch (event.getType()) {
            case 19: {
                getView().destroyWebView();
                break;
            }
            case 4: {
                getModel().setPausePending(true);
                break;
            }
            case 1: {
                getView().setTitle2("restart");
                break;
            }
            case 10: {
                getView().setTitle2("review");
                break;
            }
            case 12: {
                getView().setTitle2("showSettings");
                break;
            }
            case 13: {
                getView().setTitle2("showPlayback");
                break;
            }
        }
    }

    public void onEvent(ShareEvent event) {
        // Each registered callback name runs as a script URL; for example, the name onShared
        // becomes javascript:onShared().
        if (getModel().getVisitedUrls() != null && getModel().getVisitedUrls().size() > 0) {
            ArrayList<String> ArrayResult = getModel().getVisitedUrls();
            for (int i = 0; i < ArrayResult.size(); i++) {
                String loadFun = "javascript:" + ArrayResult.get(i) + "()";
                getView().load(loadFun);
            }
        }
    }

}
