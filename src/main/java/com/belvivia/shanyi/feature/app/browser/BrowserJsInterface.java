/*
 * Exposes app functions to the page loaded in the browser screen. Each @JavascriptInterface method
 * is callable from page script and does one of three things: it answers from local state (device
 * id, login data, Wi-Fi, fixed version strings), forwards to the BrowserContract presenter that
 * JsBridge supplies, or posts an event on EventBus2. Share calls parse the page's JSON with
 * ApiClient.GSON and pass it through one validity check before the presenter sees it, so bad input
 * ends in a toast. Storage calls act on a key only after it resolves inside the localStorage
 * folder.
 */
package com.belvivia.shanyi.feature.app.browser;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonSyntaxException;
import com.belvivia.arch.app.web.JsBridge;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.flag.DefaultFlag;
import com.belvivia.shanyi.feature.game.flag.EnabledEvent;
import com.belvivia.shanyi.feature.game.flag.EnabledFlag;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;

public class BrowserJsInterface extends JsBridge<BrowserContract.Presenter> {

    public BrowserJsInterface() {
        setUrl("app");
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getInstance().getDeviceId();
    }

    /**
     * Returns the logged-in user's token, or an empty string when there is no AccountManager
     * instance or nobody is logged in, so a logged-out page gets "" rather than null; getUid and
     * getU follow the same rule.
     */
    @JavascriptInterface
    public String getUserToken() {
        AccountManager manager = AccountManager.getInstance();
        if (manager != null && manager.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getToken();
        }
        return "";
    }

    @JavascriptInterface
    public String getUid() {
        AccountManager manager = AccountManager.getInstance();
        if (manager != null && manager.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getUid() + "";
        }
        return "";
    }

    @JavascriptInterface
    public String getU() {
        AccountManager manager = AccountManager.getInstance();
        if (manager != null && manager.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getEncryptedUserId();
        }
        return "";
    }

    @JavascriptInterface
    public String getV() {
        return "1.0.0";
    }

    /**
     * Cancels through the presenter first, then posts EnabledFlag and DefaultFlag built with
     * false; gameStart posts the same two event types built with their no-argument constructors.
     */
    @JavascriptInterface
    public void gameEnd() {
        getPresenter().onCancel();
        EventBus2.post(new EnabledFlag(false));
        EventBus2.post(new DefaultFlag(false));
    }

    @JavascriptInterface
    public void gameStart(Object message) {
        EventBus2.post(new EnabledFlag());
        EventBus2.post(new DefaultFlag());
    }

    @JavascriptInterface
    public void playMusic(String url, boolean loop) {
        getPresenter().loadChapter(url, loop);
    }

    @JavascriptInterface
    public void refreshEnable(boolean enabled) {
        getPresenter().setShareEnabled(enabled);
    }

    /**
     * Acts only when the host fragment is a BrowserFragment; with any other host the call does
     * nothing.
     */
    @JavascriptInterface
    public void loadSuccess() {
        if (getFragment() instanceof BrowserFragment) {
            BrowserFragment browserFragment = (BrowserFragment) getFragment();
            browserFragment.suppressActivityDialog(true);
        }
    }

    @JavascriptInterface
    public void previewImage(String url) {
        getPresenter().onTitleUpdate(url);
    }

    /**
     * Only the "share" event with a non-empty URL is passed on; other names and null or empty URLs
     * are dropped without notice. unBindEvent applies the same filter before storePendingUrl.
     */
    @JavascriptInterface
    public void bindEvent(String name, String url) {
        if ("share".equals(name) && url != null && url.length() > 0) {
            getPresenter().onTitleChanged(url);
        }
    }


    @JavascriptInterface
    public void unBindEvent(String name, String url) {
        if ("share".equals(name) && url != null && url.length() > 0) {
            getPresenter().storePendingUrl(url);
        }
    }

    /**
     * This four-argument form is for pages that send no price and passes -1 in the price slot of
     * reportGame; the five-argument overload passes the page's price through.
     */
    @JavascriptInterface
    public void unlock(String isExchange, String number, int phone, String callBackEvent) {
        getPresenter().reportGame(isExchange, number, phone, callBackEvent, -1);
    }

    @JavascriptInterface
    public void unlock(String isExchange, String number, int phone, String callBackEvent, int price) {
        getPresenter().reportGame(isExchange, number, phone, callBackEvent, price);
    }

    @JavascriptInterface
    public void worksmall(String msg) {
        getPresenter().reportError(msg);
    }

    @JavascriptInterface
    public void collectGame(int limitTime) {
        getPresenter().setLimitTime(limitTime);
    }

    /**
     * Returns false without writing when the key is null or escapes the localStorage folder;
     * otherwise returns whatever FileUtils.writeString reports. localStorage_getItem returns null
     * for a key refused by the same check.
     */
    @JavascriptInterface
    public boolean localStorage_setItem(String key, String content) {
        if (!isInLocalStorage(key)) {
            return false;
        }
        return FileUtils.writeString(GameConstants.EXTERNAL_STORAGE_DIR, key, content);
    }

    @JavascriptInterface
    public String localStorage_getItem(String key) {
        if (!isInLocalStorage(key)) {
            return null;
        }
        return FileUtils.readString(GameConstants.EXTERNAL_STORAGE_DIR, key);
    }

    /**
     * Resolves the key against the localStorage folder and compares canonical paths, so ".." steps
     * are followed before the check. Because a separator is appended to the folder path, the file
     * must lie strictly below the folder: "../x" resolves beside the folder and "." resolves to
     * the folder itself, so both fail. An IOException while resolving also counts as outside.
     */
    private static boolean isInLocalStorage(String key) {
        if (key == null) {
            return false;
        }
        File directory = new File(GameConstants.EXTERNAL_STORAGE_DIR + "/localStorage");
        File file = new File(directory, key);
        try {
            return file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the same canonical-path rule as isInLocalStorage, then removes the file or subtree with
     * GameResourceFiles.deleteRecursively. The result says whether the path is gone afterwards, so
     * a key that never existed also returns true.
     */
    @JavascriptInterface
    public boolean removeLocalStorage(String key) {
        File directory = new File(GameConstants.EXTERNAL_STORAGE_DIR + "/localStorage");
        File file = new File(GameConstants.EXTERNAL_STORAGE_DIR + "/localStorage", key);
        // 只允许删除 localStorage 目录内的文件
        try {
            if (!file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        if (file.exists()) {
            GameResourceFiles.deleteRecursively(file);
        }
        return !file.exists();
    }

    @JavascriptInterface
    public void refresh() {
        getPresenter().loadFirstPage();
    }

    @JavascriptInterface
    public void getVipCardCoin() {
        getPresenter().login();
    }

    /**
     * Only the exact text "true" counts as disabled; "TRUE", "1" or null all post an enabled
     * state.
     */
    @JavascriptInterface
    public void setVolumeState(String state) {
        boolean disabled = "true".equals(state);
        EventBus2.postSticky(new EnabledEvent(!disabled));
    }

    @JavascriptInterface
    public boolean getWifiStatus() {
        return NetworkUtils.isWifi();
    }

    @JavascriptInterface
    public void exit() {
        EventBus2.post(new Event(23));
    }

    @JavascriptInterface
    public void finish() {
        getPresenter().onFinish();
    }

    /**
     * Starts the presenter's share flow for the page's JSON. A parse error and content that fails
     * isValidShare both show the same toast and stop there; Gson returns null for null input, and
     * isValidShare then rejects it.
     */
    @JavascriptInterface
    public void share(String json) {
        try {
            ShareContent shareContent = ApiClient.GSON.fromJson(json, ShareContent.class);
            if (isValidShare(shareContent)) {
                getPresenter().prepareShare(shareContent);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    @JavascriptInterface
    public void shareQzone(String json) {
        shareByMedia(json, SHARE_MEDIA.QZONE);
    }

    @JavascriptInterface
    public void shareQQ(String json) {
        shareByMedia(json, SHARE_MEDIA.QQ);
    }

    @JavascriptInterface
    public void shareSina(String json) {
        shareByMedia(json, SHARE_MEDIA.SINA);
    }

    @JavascriptInterface
    public void shareWeiGroup(String json) {
        shareByMedia(json, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @JavascriptInterface
    public void shareWeixin(String json) {
        shareByMedia(json, SHARE_MEDIA.WEIXIN);
    }

    /**
     * This no-argument form sends no content: it marks the presenter as waiting for a share result
     * and posts a ShareStatus(true) with postSticky.
     */
    @JavascriptInterface
    public void share() {
        getPresenter().awaitShareBack();
        EventBus2.postSticky(new ShareStatus(true));
    }

    @JavascriptInterface
    public void setShareData(String img, String title, String desc, String url, String downloadUrl) {
        getPresenter().shareContent(img, title, desc, url, downloadUrl);
    }

    @JavascriptInterface
    public void shareCopy(String content) {
        ClipboardUtils.copyText("String", content);
    }

    @JavascriptInterface
    public String getAppVersion() {
        return "1.17.0";
    }

    @JavascriptInterface
    public String getClient() {
        return "android";
    }

    /**
     * Serves the five per-platform methods above. Parsing and checks match share(String), but the
     * presenter's share receives the chosen SHARE_MEDIA target directly.
     */
    private void shareByMedia(String json, SHARE_MEDIA media) {
        try {
            ShareContent shareContent = ApiClient.GSON.fromJson(json, ShareContent.class);
            if (isValidShare(shareContent)) {
                getPresenter().share(shareContent, media);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    /**
     * Requires a non-null image and a non-empty link; the title and other fields are not checked.
     * The method shows the error toast itself, so callers only need to stop on false.
     */
    private boolean isValidShare(ShareContent shareContent) {
        if (shareContent == null || shareContent.getImage() == null || shareContent
                .getLink() == null || shareContent.getLink().length() <= 0) {
            ToastHelper.show("分享出错，请重试~");
            return false;
        }
        return true;
    }
}
