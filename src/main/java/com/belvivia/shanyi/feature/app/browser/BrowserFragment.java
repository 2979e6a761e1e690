package com.belvivia.shanyi.feature.app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.web.WebFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.VersionUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.network.ApiConstants;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.share.PartyShareImageView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.user.myaccount.shanbi.MyShanbiActivity;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.util.BitmapLoader;
import com.belvivia.shanyi.util.RichTextUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;

public class BrowserFragment extends WebFragment<BrowserContract.Presenter> implements BrowserContract.View2 {
    String lastUrl;
    /**
     * QR bitmap held softly so memory pressure can reclaim it; showShareImage reuses it while
     * present and reloads it otherwise.
     */
    SoftReference<Bitmap> shareBitmap;

    /**
     * The share image last saved by finishShare; releaseResources deletes it.
     */
    private Uri capturedUri;
    private Game game;
    private View loadingView;
    private ImageView loadingBg;
    private ImageView loadingLogo;
    /**
     * From the "offline" argument; gates all local-file interception and file-URL access in
     * initWebSettings.
     */
    private boolean offline;
    /**
     * Game work directory plus a trailing "/", set only when offline with a game; paths are built
     * by plain string concatenation, so the slash is required.
     */
    private String cacheDir;
    private PartyShareImageView shareView;
    /**
     * When true, overrideUrlLoading skips its normal routing and sends every non-empty URL to
     * handleAppScheme.
     */
    private boolean schemeLocked;

    public BrowserFragment() {
        schemeLocked = false;
        lastUrl = "";
        // onCreate reads this argument back and hands it to the app config as the layout.
        putIntArg("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_browser);
    }

    private WebResourceResponse loadLocalResource(String url) {
        try {
            String mimeType = "image/png";
            if (url.lastIndexOf(".") != -1) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null) {
                    mimeType = "*/*";
                }
            }
            FileInputStream fileInputStream = new FileInputStream(cacheDir + FilePathUtils.getBaseName(url));
            return new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
        } catch (FileNotFoundException e) {
            return new WebResourceResponse();
        }
    }

    /**
     * Example: gameId "abc" opens cacheDir + "json/abc.json". With callError, a missing file also
     * shows the offline toast, reports the failure and stops loading. That path reads game, so it
     * needs a non-null game.
     */
    private WebResourceResponse loadOfflineJson(String gameId, boolean callError) {
        try {
            StringBuilder path = new StringBuilder(cacheDir)
                    .append("json").append("/")
                    .append(gameId).append(".").append("json");
            FileInputStream fileInputStream = new FileInputStream(path.toString());
            return new WebResourceResponse("text/json", "UTF-8", fileInputStream);
        } catch (FileNotFoundException e) {
            if (callError) {
                showOfflineError();
                getPresenter().reportOfflineFailure(game.getGameId(), gameId);
                getPresenter().setLoading(false);
            }
            return new WebResourceResponse();
        }
    }

    private WebResourceResponse loadLocalAudio(String url) {
        try {
            String mimeType = "audio/mpeg";
            if (url.lastIndexOf(".") != -1) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(url.substring(url.lastIndexOf(".") + 1));
                if (mimeType == null) {
                    mimeType = "*/*";
                }
            }
            boolean needModify = false;
            url = url.replace("file://", "");

            File file = new File(cacheDir, FilePathUtils.getFileName(url));

            if (file.exists()) {
                needModify = true;
            }

            if (needModify) {
                File fake = new File(url);
                fake.renameTo(new File(cacheDir, FilePathUtils.getBaseName(url)));
            }
            FileInputStream fileInputStream = new FileInputStream(cacheDir + FilePathUtils.getBaseName(url));
            return new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
        } catch (FileNotFoundException e) {
            return new WebResourceResponse();
        }
    }

    /**
     * Runs from both destroyWebView and onDestroy; nulling capturedUri afterwards means the second
     * run passes null instead of the same Uri.
     */
    private void releaseResources() {
        if (shareBitmap != null) {
            shareBitmap.clear();
        }
        if (shareView != null) {
            shareView = null;
        }
        if (loadingView != null) {
            loadingView = null;
        }
        if (this.game != null) {
            this.game = null;
        }
        FileUtils.deleteUri(ActivityStack.getInstance().getTopPassiveActivity(), capturedUri);
        capturedUri = null;
    }

    @Override
    protected void initWebSettings(WebSettings settings) {
        super.initWebSettings(settings);

        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // Local file access is needed for the offline game files served from cacheDir.
        settings.setAllowFileAccess(true);

        // App cache directory derived from the activity's cache path, created on first use.
        File cacheDir = new File(getActivity().getCacheDir().getAbsolutePath() + "cache/");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        settings.setCacheMode(-1);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(cacheDir.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Cross-file and universal access from file URLs follow the offline flag that onCreate
            // sets.
            settings.setAllowFileAccessFromFileURLs(offline);
            settings.setAllowUniversalAccessFromFileURLs(offline);
        }

        // 1024 * 1024 * 100 = 104,857,600 bytes of app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 100);

        if (VersionUtils.isAtLeastLollipop()) {
            settings.setMixedContentMode(0);
        }
        // The app's own user-agent token is appended to the WebView default, separated by a space.
        settings.setUserAgentString(settings.getUserAgentString() + " " + ApiConstants.getUserAgent());
        // One-shot flag in the "shanyi_launch" prefs file: when set, the cache is cleared and the
        // flag reset to false, so it happens once per setting.
        if (SharedPrefs.getBooleanFromFile("shanyi_launch", "clear.cache", false)) {
            clearCache();
            SharedPrefs.putBooleanInFile("shanyi_launch", "clear.cache", false);
        }
    }

    @Override
    public void showOfflineError() {
        // Posted to the UI thread because loadOfflineJson can reach it while a request is being
        // intercepted.
        getActivity().runOnUiThread(() -> ToastHelper.showStringResThrottled(R.string.offline_error));
    }

    /**
     * 离线游戏时从本地缓存返回请求的资源
     */
    @Override
    protected WebResourceResponse interceptRequest(WebView view, String url) {

        // Blob URLs return null at once and bypass both the local lookup and the base class.
        if (url.startsWith("blob:")) {
            return null;
        }

        // Offline game-info and game-test calls are answered from json/<game uuid>.json, and
        // chapter info from json/<chapter_uuid>.json. A missing file reports an error. Any other
        // URL containing "game" plus the numeric id, e.g. "game12", is served from local JSON (no
        // error report), audio or asset files.
        if (offline && (url.startsWith("https://mapi.gameapi.example/apis/soft/v1.0/game-info.html")
                || url.startsWith("https://mapi.gameapi.example/apis/soft/v1.0/game-test.html"))) {
            return loadOfflineJson(game.getUuid(), true);
        } else if (offline && url.startsWith("https://mapi.gameapi.example/apis/soft/v1.0/chapter-chapterInfo.html")) {
            Uri uri = Uri.parse(url);
            String chapterId = uri.getQueryParameter("chapter_uuid");
            return loadOfflineJson(chapterId, true);
        } else if (offline && url.contains("game" + game.getGameId())) {
            WebResourceResponse response;
            if (url.endsWith(".json")) {
                response = loadOfflineJson(FilePathUtils.getBaseName(url), false);
            } else if (RichTextUtils.isAudioFile(url)) {
                response = loadLocalAudio(url);
            } else {
                response = loadLocalResource(url);
            }
            return response;
        }
        // Online play, and URLs outside the game, go to the base class.
        return super.interceptRequest(view, url);
    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mqqwpa://") && lastUrl.equals(url)) {
            return true;
        } else {
            lastUrl = url;
        }
        if (StringUtils2.isEmpty(url)) {
            return super.overrideUrlLoading(view, url);
        }
        Uri uri = Uri.parse(url);
        // URLs outside the lzj3000 scheme get normal routing unless schemeLocked is set; the rest
        // go to handleAppScheme below.
        if (!"lzj3000".equalsIgnoreCase(uri.getScheme()) && !schemeLocked) {
            if (url.contains("://tool.gamesite.example")) {
                getPresenter().openToolPage(url);
                return true;
            }
            // Reached by every URL that is not a tool page, whether it is later consumed or passed
            // to the base class.
            MyShanbiActivity.setBrowserBackVisible(true);
            if (url.startsWith("intent://")) {
                String packageName = uri.getQueryParameter("package");
                // 判断应用是否存在
                if (PackageUtils.isInstalled(packageName)) {
                    PackageUtils.launchApp(getContext(), packageName);
                    return true;
                } else {
                    // 应用不存在则下载安装
                    url = uri.getQueryParameter("download");
                    if (!StringUtils2.isEmpty(url)) {
                        Uri downloadUri = Uri.parse(url);
                        startActivity(new Intent(Intent.ACTION_VIEW, downloadUri));
                        return true;
                    } else {
                        ToastHelper.show("下载链接为空，无法下载！");
                    }
                }
            } else {
                // startsWith("http") also covers https. Any other scheme is offered to the system;
                // when no app can take it, the exception is swallowed and the base class handles
                // the URL.
                if (!url.startsWith("http")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // 防止没有安装的情况
                    }
                }
            }
            return super.overrideUrlLoading(view, url);
        }
        getPresenter().handleAppScheme(url);
        MyShanbiActivity.setBrowserBackVisible(true);
        return true;
    }

    /**
     * The WebView is paused before being destroyed, and the field is nulled so later calls skip
     * this block.
     */
    @Override
    public void destroyWebView() {
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        releaseResources();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The JS bridge is added after the base initialisation has run.
        addJsBridge(new BrowserJsInterface());
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        ViewUtils.setVisible(loadingView, isVisible);
    }

    @Override
    public void showShareImage(String url, String cover, String message, String qrCode) {
        // Both qrCode and url are required. If the root's first child is already a
        // PartyShareImageView, the overlay is showing, so nothing is added twice.
        if (StringUtils2.isEmpty(qrCode) || StringUtils2.isEmpty(url)) {
            return;
        }
        if (getView() instanceof ViewGroup) {
            View view = ((ViewGroup) getView()).getChildAt(0);
            if (view != null && view instanceof PartyShareImageView) {
                return;
            }
        }
        // The overlay instance is reused across calls until releaseResources drops it.
        if (shareView == null) {
            shareView = new PartyShareImageView(getActivity());
        }
        if (shareBitmap != null && shareBitmap.get() != null) {
            shareView.setQrCode(shareBitmap.get());
        } else {
            // The async callback checks shareView again, since releaseResources may have cleared
            // it before the bitmap arrives.
            BitmapLoader.load(qrCode, bitmap -> {
                shareBitmap = new SoftReference<>(bitmap);
                if (shareView != null) {
                    shareView.setQrCode(shareBitmap.get());
                }
            });
        }
        shareView.loadCover(cover);
        shareView.setInviteInfo(url, message);
        // Index 0 puts the overlay first among the root's children, so it is drawn beneath the
        // others. If adding fails, it is removed again.
        try {
            if (getView() instanceof ViewGroup) {
                ((ViewGroup) getView()).addView(shareView, 0);
            }
        } catch (Exception e) {
            removeShareView();
        }
    }

    @Override
    public void showUnlockTimeDialog(int limitTime) {
        // limitTime fills two placeholders in the tip text.
        new AlertDialog
                .Builder(getContext(), R.style.AlertDialog)
                .setMessage(getString(R.string.limit_time_unlock_tip, limitTime, limitTime))
                .setTitle(R.string.unlock_done)
                .setCancelable(true)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    public void setSchemeLocked(boolean locked) {
        this.schemeLocked = locked;
    }

    @Override
    public void initView() {
        super.initView();
        // Client-two games inflate the mini loading stub and size its background to a 9:16
        // portrait frame, e.g. width 1080 gives 1080 / 9 * 16 = 1920. Other games inflate the
        // normal stub and keep the background and logo for adjustLoadingLayout. A stub that has
        // already been inflated throws, and the exception is ignored.
        if (this.game != null && this.game.isClientTwo()) {
            ViewStub loadingViewStub = findView(R.id.mini_loading);
            try {
                this.loadingView = loadingViewStub.inflate();
            } catch (Exception e) {
                // ignore exception
            }
            ViewUtils.setHeight((View) findView(R.id.loading_view_bg), DimenUtils.getScreenWidth() / 9 * 16);
        } else {
            ViewStub loadingViewStub = findView(R.id.normal_loading);
            try {
                this.loadingView = loadingViewStub.inflate();
            } catch (Exception e) {
                // ignore exception
            }
            this.loadingBg = findView(R.id.loading_view_bg);
            this.loadingLogo = findView(R.id.loading_logo);
        }
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        View appbar = findView(com.belvivia.arch.R.id.appbar);
        if (appbar != null) {
            appbar.setVisibility(visibility);
        }
    }

    @Override
    public void adjustLoadingLayout(boolean portrait) {
        // game is read in onCreate just before the first call, so client-two games return here.
        // loadingBg and loadingLogo are set only by initView, which is why both are null-checked.
        if (this.game != null && this.game.isClientTwo()) {
            return;
        }
        int offset, offsetX;
        offset = DimenUtils.getScreenWidth();
        offsetX = DimenUtils.getScreenHeight();
        if (this.loadingBg != null) {
            if (portrait) {
                this.loadingBg.setImageResource(R.mipmap.app_green_bg_2);
            } else {
                this.loadingBg.setImageResource(R.mipmap.app_green_bg_1);
            }
        }
        if (this.loadingLogo != null) {
            if (portrait) {
                // Portrait scales by screen height and landscape by width, multiplying before
                // dividing: height 1920 gives 1920 * 227 / 960 = 454 wide and 1920 * 106 / 960 =
                // 212 high.
                this.loadingLogo.getLayoutParams().width = offsetX * 227 / 960;
                this.loadingLogo.getLayoutParams().height = offsetX * 106 / 960;
            } else {
                this.loadingLogo.getLayoutParams().width = offset * 227 / 960;
                this.loadingLogo.getLayoutParams().height = offset * 106 / 960;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getArgument("com.belvivia.arch.extra.LAYOUT_ID", 0);
        game = getArgument("game", null);
        offline = (boolean) getArgument("offline", false);
        getAppConfig().setLayoutId(layoutId);
        adjustLoadingLayout(getArgument("portrait", false));
        if (offline && this.game != null) {
            // cacheDir stays null unless the page is offline and has a game.
            this.cacheDir = DownloadManager2.getWorkDirOrFallback(game.getGameId()) + "/";
        }
        // QbSdk.forceSysWebView is chosen for joint games and for any device below Android P; all
        // others call unForceSysWebView.
        boolean useThirdPartyX5 = game != null && (game.isJointGame());

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            useThirdPartyX5 = true;
        }

        if (useThirdPartyX5) {
            QbSdk.forceSysWebView();
        } else {
            QbSdk.unForceSysWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        // Audio is paused and resumed through page JavaScript, before the base lifecycle call.
        callJs("pauseAudio", null);
        super.onPause();
    }

    @Override
    public void onResume() {
        callJs("resumeAudio", null);
        super.onResume();
    }

    @Override
    public void removeShareView() {
        // Only the view is detached; shareView is kept so the next showShareImage reuses it.
        if (shareView != null && getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeView(shareView);
        }
    }

    @Override
    public void showLoginDialog() {
        // The dialog cannot be dismissed, so the presenter always receives either onLoginClicked
        // or onLoginCancelled.
        new AlertDialog.Builder(getContext()).setMessage(getString(R.string.unlock_login))
                .setCancelable(false)
                .setPositiveButton(R.string.login, (dialog, which) -> {
                    getPresenter().onLoginClicked();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    getPresenter().onLoginCancelled();
                }).show();
    }

    @Override
    public void suppressActivityDialog(boolean suppress) {
        ((BrowserActivity) getActivity()).setDialogSuppressed(suppress);
    }

    @Override
    public void finishShare(boolean isSave) {
        // A non-empty saved path is remembered as capturedUri so releaseResources deletes that
        // file later. saveShareUrl is called only when isSave is true, and the overlay is detached
        // in both cases.
        if (shareView != null) {
            String path = shareView.saveImage(isSave);
            if (!StringUtils2.isEmpty(path)) {
                capturedUri = Uri.fromFile(new File(path));
            }
            if (isSave) {
                getPresenter().saveShareUrl(path);
            }
            if (getView() instanceof ViewGroup) {
                ((ViewGroup) getView()).removeView(shareView);
            }
        }
    }
}
