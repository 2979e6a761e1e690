/*
 * Hosts the lite game page in a web view. In onCreate it chooses whether the QbSdk engine or the
 * system web view is used; it then tunes cache and file-access settings and installs LiteJsBridge
 * so the page can call into the app. The game argument only steers that engine choice, and
 * clearGame releases it on finish, destroy or destroyWebView. Loaded-game and immersive notices
 * are passed on to a PlayLiteGameActivity host.
 */
package com.belvivia.shanyi.feature.lite.player.fragment;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.web.WebFragment;
import com.belvivia.arch.util.VersionUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.chapter.ChapterMenuClosedEvent;
import com.belvivia.shanyi.feature.lite.player.PlayLiteGameActivity;
import com.belvivia.shanyi.network.ApiConstants;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;

public class LiteBrowserFragment extends WebFragment<LiteBrowserContract.Presenter>
        implements LiteBrowserContract.View2 {

    /**
     * Taken from the arguments in onCreate and read only there, to pick the web view engine.
     */
    private LiteGame game;
    private boolean fullScreen;

    public LiteBrowserFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_web_portrait);
    }

    private void clearGame() {
        if (game != null) {
            game = null;
        }
    }

    @Override
    protected void initWebSettings(WebSettings settings) {
        super.initWebSettings(settings);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        File cacheFiles = new File(getActivity().getCacheDir().getAbsolutePath() + "cache/");
        if (!cacheFiles.exists()) {
            cacheFiles.mkdir();
        }
        //允许加载缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(cacheFiles.getAbsolutePath());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        // 100M
        settings.setAppCacheMaxSize(100 * 1024 * 1024);
        if (VersionUtils.isAtLeastLollipop()) {
            settings.setMixedContentMode(0);
        }
        settings.setUserAgentString(settings.getUserAgentString() + " " + ApiConstants.getUserAgent());
        // One-shot flag in the shanyi_launch prefs file. When it is set, the cache is cleared once
        // and the flag is reset to false, so later page opens keep their cache.
        if (SharedPrefs.getBooleanFromFile("shanyi_launch", "clear.cache", false)) {
            clearCache();
            SharedPrefs.putBooleanInFile("shanyi_launch", "clear.cache", false);
        }

    }

    @Override
    public void destroyWebView() {
        // Web view calls belong on the UI thread, so teardown is posted there. The view is paused
        // before it is destroyed, then nulled so later null checks skip it.
        getActivity().runOnUiThread(() -> {
            if (this.webView != null) {
                this.webView.onPause();
                this.webView.destroy();
                this.webView = null;

            }
            clearGame();
        });
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (fullScreen && webView != null) {
            int statusHeight = DimenUtils.getStatusBarHeight();
            webView.setPadding(0, statusHeight, 0, 0);
        }
        addJsBridge(new LiteJsBridge());
    }

    @Override
    public void notifyGameLoaded(LiteGame game) {
        // Only a PlayLiteGameActivity host receives the game; the fragment's own game field is
        // left untouched.
        if (getActivity() instanceof PlayLiteGameActivity) {
            ((PlayLiteGameActivity) getActivity()).getPresenter().setGame(game);
        }

    }

    @Override
    public void finish() {
        clearGame();
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        game = getArgument("game", null);
        // Worked cases: below API 28 (P) with a game, or on API 28 and later in every case, the
        // system web view is forced. Below API 28 without a game, the QbSdk engine is allowed
        // again.
        boolean noX5 = game != null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                ? noX5
                : true) {
            QbSdk.forceSysWebView();
        } else {
            QbSdk.unForceSysWebView();
        }
        fullScreen = DimenUtils.isFullScreen(getActivity().getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearGame();
    }

    public void onEvent(ChapterMenuClosedEvent event) {
        if (getActivity() != null) {
            ImmersionBar.with(getActivity()).fullScreen(true).init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // A non-null dialog means the fragment is shown as a dialog, and full screen is applied
        // before super.onResume.
        final boolean inFullScreen = getDialog() != null;
        if (inFullScreen) {
            ImmersionBar.with(this).fullScreen(true).init();
        }
        super.onResume();
    }

    /**
     * Requires a PlayLiteGameActivity host because the cast is unchecked. The bridge's loadSuccess
     * calls this with true.
     */
    public void setImmersive(boolean immersive) {
        ((PlayLiteGameActivity) getActivity()).setGameLoaded(immersive);
    }

}
