/*
 * Exposes native functions to the comment web page's JavaScript: device and account values as
 * strings, share requests, clipboard copy, game sound and start events, and deletion inside the
 * local storage folder. Share calls parse a JSON ShareContent, check it with isValidShare and then
 * hand it to the presenter, which does the sharing. Several other calls pass their arguments
 * straight to the presenter or post to EventBus2. Account getters return an empty string when no
 * one is logged in.
 */
package com.belvivia.shanyi.feature.app.browser.comment;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonSyntaxException;
import com.belvivia.arch.app.web.JsBridge;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.flag.EnabledEvent;
import com.belvivia.shanyi.feature.game.flag.EnabledFlag;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;

public class CommentJsBridge extends JsBridge<CommentWebContract.Presenter> {
    public CommentJsBridge() {
        // WebFragment.addJsBridge registers every bridge under the page name "app".
    }


    /**
     * 检查分享是否有效
     *
     * @param shareContent 分享内容
     * @return 是否有效
     */
    private boolean isValidShare(ShareContent shareContent) {
        // Only the title and link are checked. A missing object, a null title, or a null or empty
        // link is rejected with a toast, while an empty title passes.
        if (shareContent == null
                || shareContent.getTitle() == null
                || shareContent.getLink() == null
                || shareContent.getLink().length() <= 0) {
            ToastHelper.show("分享出错，请重试~");
            return false;
        }
        return true;
    }

    /**
     * 使用指定的平台分享
     *
     * @param string      分享内容
     * @param shareMedia  分享的媒介
     */
    private void shareWithMedia(String string, SHARE_MEDIA shareMedia) {
        // Only JsonSyntaxException is caught, so a malformed string shows the same toast as an
        // invalid share. Exceptions thrown inside the presenter's share propagate to the caller.
        try {
            // 解析分享内容
            ShareContent shareContent = ApiClient.GSON.fromJson(string, ShareContent.class);
            // 保证分享内容有效
            if (isValidShare(shareContent)) {
                getPresenter().share(shareContent, shareMedia);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getInstance().getDeviceId();
    }

    @JavascriptInterface
    public String getAppVersion() {
        return "1.17.0";
    }

    @JavascriptInterface
    public String getClient() {
        return "android";
    }

    @JavascriptInterface
    public String getV() {
        return "1.0.0";
    }

    @JavascriptInterface
    public String getUid() {
        AccountManager accountManager = AccountManager.getInstance();
        // The logged-in check guards the getUserInfo call, so a logged-out page gets an empty
        // string instead of a uid.
        if (accountManager != null && accountManager.isLoggedIn()) {
            // Concatenating with an empty string turns the uid into text.
            return AccountManager.getInstance().getUserInfo().getUid() + "";
        }
        return "";
    }

    @JavascriptInterface
    public String getU() {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager != null && accountManager.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getEncryptedUserId();
        }
        return "";
    }
    /**
     * Uses the same parsing and validation as shareWithMedia, but the content goes to shareImage
     * and no platform is chosen here.
     */
    @JavascriptInterface
    public void share(String string) {
        try {
            ShareContent shareContent = ApiClient.GSON.fromJson(string, ShareContent.class);
            // 保证分享内容有效
            if (isValidShare(shareContent)) {
                getPresenter().shareImage(shareContent);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    @JavascriptInterface
    public void shareWeiGroup(String string) {
        shareWithMedia(string, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @JavascriptInterface
    public void shareWeixin(String string) {
        shareWithMedia(string, SHARE_MEDIA.WEIXIN);
    }

    @JavascriptInterface
    public void shareSina(String string) {
        shareWithMedia(string, SHARE_MEDIA.SINA);
    }

    @JavascriptInterface
    public void shareQQ(String string) {
        shareWithMedia(string, SHARE_MEDIA.QQ);
    }

    @JavascriptInterface
    public void shareQzone(String string) {
        shareWithMedia(string, SHARE_MEDIA.QZONE);
    }

    @JavascriptInterface
    public void shareCopy(String string) {
        // The raw argument is copied without parsing or checking, under the clip label "String".
        // Unlike the other share calls, it is not JSON.
        ClipboardUtils.copyText("String", string);
    }

    @JavascriptInterface
    public void bindEvent(String event, String url) {
        // The bridge acts only on the event name "share" with a non-empty url. Any other event is
        // ignored.
        if ("share".equals(event) && url != null && url.length() > 0) {
            getPresenter().callScript(url);
        }
    }

    @JavascriptInterface
    public void unBindEvent(String event, String url) {
        // Uses the same filter as bindEvent, but the url goes to loadScript instead of callScript.
        if ("share".equals(event) && url != null && url.length() > 0) {
            getPresenter().loadScript(url);
        }
    }

    @JavascriptInterface
    public String getUserToken() {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager != null && accountManager.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getToken();
        }
        return "";
    }

    @JavascriptInterface
    public void collectGame(int gameId) {
        getPresenter().collect(gameId);
    }

    @JavascriptInterface
    public void setVolumeState(String state) {
        // Only the exact lowercase string "true" mutes. "TRUE", null or any other value leaves
        // mute false, so EnabledEvent is posted with true, which is the inverse of mute.
        boolean mute = "true".equals(state);
        EventBus2.postSticky(new EnabledEvent(!mute));
    }

    @JavascriptInterface
    public void gameStart(Object o) {
        // The argument is ignored, and each call posts a new EnabledFlag.
        EventBus2.post(new EnabledFlag());
    }

    @JavascriptInterface
    public void previewImage(String url) {
        getPresenter().openWindow(url);
    }

    @JavascriptInterface
    public void playMusic(String url, boolean flage) {
        getPresenter().playAudio(url, flage);
    }

    @JavascriptInterface
    public void setShareData(String title, String description, String url, String image, String draft) {
            getPresenter().shareContent(title,description,url,image,draft);
    }

    @JavascriptInterface
    public boolean removeLocalStorage(String key) {
        // The target is built as a child of the localStorage folder under the external storage
        // directory. Because key may hold separators or "..", the path is checked below before
        // anything is deleted.
        File root = new File(GameConstants.EXTERNAL_STORAGE_DIR + "/localStorage");
        File dir = new File(root, key);
        // 只允许删除 localStorage 目录内的文件
        try {
            // Canonical paths resolve ".." and symbolic links. A key such as "../other" therefore
            // resolves outside root and returns false, while a key that resolves to root itself
            // passes. An IOException while resolving also returns false.
            String rootPath = root.getCanonicalPath();
            String path = dir.getCanonicalPath();
            if (!path.equals(rootPath) && !path.startsWith(rootPath + File.separator)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        if (dir.exists()) {
            GameResourceFiles.deleteRecursively(dir);
        }
        // Returns true when the target is gone afterwards, including when it never existed, and
        // false if deletion left it in place.
        return !dir.exists();
    }

}
