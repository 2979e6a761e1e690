/*
 * Gives the page inside a list item's web view the same kind of script bridge as the browser
 * screen. Identity and version getters answer locally, while audio, sizing, share and refresh
 * calls go to the item presenter, which is fetched from the WebViewViewHolder on each call. Share
 * JSON is parsed with ApiClient.GSON and checked the same way as in BrowserJsInterface, with a
 * toast on bad input. Calls that reach the presenter need the view-holder constructor, because the
 * no-argument constructor leaves viewHolder null.
 */
package com.belvivia.shanyi.feature.app.browser;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonSyntaxException;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.feature.app.item.webview.WebViewItemContract;
import com.belvivia.shanyi.feature.app.item.webview.WebViewViewHolder;
import com.belvivia.shanyi.feature.game.flag.EnabledEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebViewJsInterface {

    /**
     * The presenter is read from this holder at call time rather than cached, so it follows
     * whatever the holder currently returns.
     */
    private WebViewViewHolder viewHolder;

    @JavascriptInterface
    public void foo() {

    }

    public WebViewJsInterface(WebViewViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public WebViewJsInterface() {
    }

    private WebViewItemContract.Presenter getPresenter() {
        return viewHolder.getPresenter();
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getInstance().getDeviceId();
    }

    /**
     * Returns an empty string when no AccountManager instance exists or nobody is logged in;
     * getUid and getU do the same.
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

    @JavascriptInterface
    public String getAppVersion() {
        return "1.17.0";
    }

    @JavascriptInterface
    public String getClient() {
        return "android";
    }

    @JavascriptInterface
    public void playMusic(String url, boolean loop) {
        getPresenter().playAudio(url, loop);
    }

    /**
     * Passes the height reported by the page to the presenter unchanged.
     */
    @JavascriptInterface
    public void resizeHeight(float height) {
        getPresenter().resizeHeight(height);
    }

    @JavascriptInterface
    public void previewImage(String url) {
        getPresenter().openPage(url);
    }

    /**
     * Only "share" with a non-empty URL reaches addUrl. unBindEvent filters the same way before
     * removeUrl, so adding and removing accept the same inputs.
     */
    @JavascriptInterface
    public void bindEvent(String name, String url) {
        if ("share".equals(name) && url != null && url.length() > 0) {
            getPresenter().addUrl(url);
        }
    }


    @JavascriptInterface
    public void unBindEvent(String name, String url) {
        if ("share".equals(name) && url != null && url.length() > 0) {
            getPresenter().removeUrl(url);
        }
    }

    /**
     * Asks the presenter to post its refresh events; nothing is returned to the page.
     */
    @JavascriptInterface
    public void getVipCardCoin() {
        getPresenter().postRefreshEvents();
    }

    /**
     * Only the exact text "true" counts as disabled; any other value, null included, posts an
     * enabled state.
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

    /**
     * A parse error and invalid content both end in the same toast; valid content opens the
     * presenter's share dialog.
     */
    @JavascriptInterface
    public void share(String json) {
        try {
            ShareContent shareContent = ApiClient.GSON.fromJson(json, ShareContent.class);
            if (isValidShare(shareContent)) {
                getPresenter().openShareDialog(shareContent);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    @JavascriptInterface
    public void shareCopy(String content) {
        ClipboardUtils.copyText("String", content);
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
     * Serves the five platform methods, sending the parsed content and the fixed SHARE_MEDIA
     * target to shareWithMedia.
     */
    private void shareByMedia(String json, SHARE_MEDIA media) {
        try {
            ShareContent shareContent = ApiClient.GSON.fromJson(json, ShareContent.class);
            if (isValidShare(shareContent)) {
                getPresenter().shareWithMedia(shareContent, media);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    /**
     * Needs a non-null image and a non-empty link. It shows the toast itself on failure, so
     * callers simply stop when it returns false.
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
