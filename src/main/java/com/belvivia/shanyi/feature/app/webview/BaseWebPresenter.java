/*
 * Handles the actions of web pages: it collects topics, shares content, plays audio by URL and
 * reacts to ShareStatus, ShareEvent and LoginStateEvent objects. callScript records script names
 * in the model, loadScript removes them, and a ShareEvent calls each listed one in the page. Audio
 * players live in a map keyed by URL. Hiding the page pauses the playing ones, showing resumes
 * them, and releasing the view stops and frees them all.
 */
package com.belvivia.shanyi.feature.app.webview;

import com.belvivia.arch.core.Contracts;
import android.media.MediaPlayer;

import com.belvivia.arch.app.web.WebPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wujilin.doorbell.Door;
import com.wujilin.doorbell.Doorbell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseWebPresenter<V extends BaseWebContract.BaseWebView2, M extends BaseWebModel, R extends Contracts.Router>
        extends WebPresenter<V, M, PageView> implements BaseWebContract.Presenter {

    /**
     * Created on the first playAudio call and set back to null in onViewReleased; each URL maps to
     * one reused player.
     */
    private LinkedHashMap<String, MediaPlayer> mediaPlayers;

    /**
     * Players paused while the page is hidden; they start again when it shows.
     */
    private ArrayList<MediaPlayer> pausedPlayers = new ArrayList<>();

    @Override
    public void collect(int topicId) {
        // Collecting goes ahead only when Doorbell.ring returns true for the router, which must be
        // a Door for the cast to succeed.
        if (!Doorbell.ring((Door) getRouter())) {
            return;
        }
        // The topic id is sent as text, so 42 becomes "42".
        AppServices.getGameService()
                .fetchLevelByName(topicId + "")
                .subscribe(new ErrorHandlingObserver<ExpReward>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ExpReward expReward) {
                        ToastHelper.showStringRes(com.belvivia.shanyi.R.string.collect_done);
                        if (expReward != null) {
                            // With a reward, the level-up dialog shows its exp promote value.
                            // Through the callback, a download notice then appears over the top
                            // passive activity.
                            LevelUpDialog.getInstance().showWithCallback(expReward.getExpPromote(),
                                    0,
                                    () -> DownloadNoticeToast.show(
                                            ActivityStack.getInstance().getTopPassiveActivity(),
                                            com.belvivia.shanyi.R.string.notification_prompt_collect));

                        }
                    }
                });
    }

    @Override
    public void share(ShareContent shareContent, SHARE_MEDIA shareMedia) {
        getRouter().shareToPlatform(shareContent, shareMedia).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                ToastHelper.showStringResThrottled(com.belvivia.shanyi.R.string.share_success);
            }
        });
    }

    @Override
    public void loadScript(String scrpt) {
        // Removes the name from the model's visited list, the reverse of callScript; only names
        // still listed are called on the next ShareEvent.
        getModel().removeVisitedUrl(scrpt);
    }

    @Override
    public void refresh3() {
        getView().reload();
    }

    @Override
    public void shareImage(ShareContent shareContent) {
        getRouter().showShareFragment(shareContent.getTitle(), shareContent.getContent(), shareContent.getImage(),
                shareContent.getLink());
    }

    @Override
    public void callScript(String scrpt) {
        getModel().addVisitedUrl(scrpt);
    }

    @Override
    public void playAudio(String url, boolean loop) {
        // Recreated here after onViewReleased has set the map to null.
        if (mediaPlayers == null) {
            mediaPlayers = new LinkedHashMap<>();
        }
        try {
            // A URL seen before replays its player from a fresh prepare with the new loop flag.
            // prepare is synchronous, so this waits until the source is ready.
            if (mediaPlayers != null && mediaPlayers.get(url) != null) {
                MediaPlayer mediaPlayer = mediaPlayers.get(url);
                mediaPlayer.stop();
                // A stopped player has to be prepared again before it can restart.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(loop);
                mediaPlayer.start();
            } else {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setLooping(loop);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The player is stored only after it has started, so an IOException before this
                // leaves no map entry for the URL.
                mediaPlayers.put(url, mediaPlayer);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareUrl(String path) {
        // Arguments follow shareImage's order: empty title and content, the saved image path as
        // the image and the site name as the link.
        getRouter().showShareFragment("", "", path, getModel().getSiteName());
    }

    @Override
    public void openLink2(String link) {
        getRouter().openUrl(link);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The page's audio pauses while the page is away, as its web view does.
        if (mediaPlayers != null) {
            // Only players playing at that moment are paused and remembered, so onShown does not
            // start ones that were stopped or had finished.
            for (MediaPlayer mediaPlayer : mediaPlayers.values()) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedPlayers.add(mediaPlayer);
                }
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        for (MediaPlayer mediaPlayer : pausedPlayers) {
            mediaPlayer.start();
        }
        // Cleared after resuming so the next hide starts from an empty list.
        pausedPlayers.clear();
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // Emptied first so a later onShown cannot start the players released below.
        pausedPlayers.clear();
        if (mediaPlayers != null && mediaPlayers.size() != 0) {
            for (Map.Entry<String, MediaPlayer> entry : mediaPlayers.entrySet()) {
                MediaPlayer mediaPlayer = entry.getValue();
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayers.clear();
            mediaPlayers = null;
        }
    }

    public void onEvent(ShareStatus shareStatus) {
        // Nothing happens once the view is unbound, and any code other than 1, 2 or 99 is ignored.
        if (!isUnbound() && getView() != null) {
            // 1 saves the share image, 2 saves and shares it, 99 dismisses it.
            switch (shareStatus.getCode()) {
                case 1:
                    getView().completeShareImage(false);
                    break;
                case 2:
                    getView().completeShareImage(true);
                    break;
                case 99:
                    if (!isUnbound()) {
                        getView().hideShareImage();
                    }

                default:
                    break;
            }
        }
    }

    @Override
    public void showTitle(String title) {
        // A non-empty model URL replaces the title passed in; for example, a title "Home" with URL
        // "u" becomes "u".
        if (!StringUtils2.isEmpty(getModel().getUrl())) {
            title = getModel().getUrl();
        }
        if (getModel().isValid()) {
            // By position, the page URL becomes the share message, the resolved title the cover,
            // the model title the invite code and the site name the QR code. The card appears only
            // when the page URL and site name are both non-empty.
            getView().showShareImage(getModel().getPageUrl(), title, getModel().getTitle(),
                    getModel().getSiteName());
            getRouter().setShareInfo(getModel().getPageUrl(), getModel().getTitle(), getModel().getSiteName(),
                    title);
        }

    }

    @Override
    public void routeUrl(String link) {
        getRouter().openUrl(link);
    }

    @Override
    public void openWindow(String link) {
        getRouter().openUrl(link);
    }

    public void onEvent(ShareEvent shareEvent) {
        ArrayList<String> visitedUrls = getModel().getVisitedUrls();
        if (visitedUrls != null && visitedUrls.size() > 0) {
            for (int i = 0; i < visitedUrls.size(); i++) {
                // Each visited name is called with no arguments, in list order; for example,
                // "onShare" becomes javascript:onShare().
                String script = "javascript:" + visitedUrls.get(i) + "()";
                getView().load(script);
            }
        }
    }


    public void onEvent(LoginStateEvent stateEvent) {
        // Events while logged out are ignored. After login, the pending flag is cleared and the
        // page's setLoginInfo function receives the token JSON.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        getView().setLoginPending(false);
        getView().callJs("setLoginInfo", AccountManager.getTokenJson());
    }
}
