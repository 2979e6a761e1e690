/*
 * Controls an embedded web page row. When the highlight state changes, it pushes the model's type
 * and URL to the view. It answers the contract's calls by routing, sharing, posting events or
 * adding and removing URLs on the model. Audio plays through MediaPlayer instances kept in
 * players, which are stopped and released when the view is released. Activation, deactivation and
 * destruction are forwarded so the view's WebView pauses, resumes or is destroyed with the row.
 */
package com.belvivia.shanyi.feature.app.item.webview;

import android.media.MediaPlayer;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.route.PageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewItemPresenter extends ItemPresenter<WebViewItemContract.WebViewView, WebViewModel, PageView> implements
        WebViewItemContract.Presenter {


    /**
     * Keyed by audio URL, so each URL gets one player that later requests reuse.
     */
    private LinkedHashMap<String, MediaPlayer> players;

    public WebViewItemPresenter() {
        setHighlighted(true);
        players = new LinkedHashMap<>();
    }

    @Override
    public void shareWithMedia(ShareContent content, SHARE_MEDIA media) {
        // API errors show their message as a toast, and a successful share shows a throttled
        // success toast.
        getRouter().shareToPlatform(content, media).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(String rs) {
                ToastHelper.showStringResThrottled(R.string.share_success);
            }
        });
    }

    @Override
    public void postRefreshEvents() {
        EventBus2.post(new Event(18));
        EventBus2.post(new Event(19));
    }

    @Override
    public void removeUrl(String url) {
        getModel().removeUrl(url);
    }

    @Override
    public void goBack() {
        getRouter().exit();
    }

    @Override
    public void openShareDialog(ShareContent shareContent) {
        getRouter().showShareFragment(shareContent.getTitle(), shareContent.getContent(), shareContent.getImage(), shareContent.getLink());
    }

    @Override
    public void addUrl(String url) {
        getModel().addUrl(url);
    }

    @Override
    public void resizeHeight(float dp) {
        // Drops height reports once the presenter is unbound, when there is no view to resize.
        if (!isUnbound()) {
            getView().resizeHeight(dp);
        }
    }

    @Override
    protected void onHighlightState(boolean highlighted) {
        getView().setTopMargin(getModel().getType());
        // An empty URL skips loading, but the top margin is still applied.
        if (!getModel().getUrl().isEmpty()) {
            getView().loadUrl(getModel().getUrl(), highlighted);
        }
    }

    @Override
    public void playAudio(String audioUrl, boolean forceNewMediaPlayer) {
        try {
            // The first request for a URL creates, prepares and starts a player and stores it.
            // Later requests stop the stored player, prepare it again and restart it. prepare() is
            // synchronous, so it blocks the calling thread until the source is ready.
            if (players == null || players.get(audioUrl) == null) {

                final MediaPlayer mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(audioUrl);//数据源
                mMediaPlayer.prepare();//准备播放
                mMediaPlayer.start();//开始播放
                players.put(audioUrl, mMediaPlayer);
            } else {
                MediaPlayer mMediaPlayer = players.get(audioUrl);
                mMediaPlayer.stop();
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (IOException e) {
            // A source that fails to load is only logged, and no player is stored for it.
            e.printStackTrace();
        }
    }

    @Override
    public void openExternalUrl(String url) {
        WebViewModel model = getModel();
        // Once the model is marked ready, link clicks from the page are ignored here. The view has
        // already returned true for them, so the WebView does not navigate either.
        if (model.isReady()) {
            return;
        }
        getRouter().openUrl(url);
    }

    @Override
    protected void onViewReleased() {

        super.onViewReleased();
        if (players != null && players.size() != 0) {
            for (Map.Entry<String, MediaPlayer> entry : players.entrySet()) {
                MediaPlayer mMediaPlayer = entry.getValue();
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }

            players.clear();
            players = null;
        }

    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        // The view may already be released, hence the null check before forwarding.
        if (getView() != null) {
            getView().onPause();
        }
    }

    @Override
    public void onActivated() {
        super.onRenderComplete();
        if (getView() != null) {
            getView().onResume();
        }
    }

    @Override
    public void handleAppScheme(String appUrl) {
        WebViewModel model = getModel();
        // Applies the same ready gate as openExternalUrl, here for URLs with the custom scheme.
        if (model.isReady()) {
            return;
        }
        getRouter().openUrl(appUrl);
    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        if (getView() != null) {
            getView().onDestroy();
        }
    }

    @Override
    public void openPage(String link) {
        getRouter().openUrl(link);
    }
}
