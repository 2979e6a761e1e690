/*
 * Exposes app calls to the page's JavaScript through @JavascriptInterface methods. Most methods
 * hand straight to the presenter. Others post events on EventBus2 for the player screen, or answer
 * the page's identity queries with fixed strings, the device id or the signed-in user's fields.
 * Sharing comes in three forms: share() only announces a share and waits for its outcome, while
 * setShareData and share(String) open the share sheet with content the page supplies.
 */
package com.belvivia.shanyi.feature.lite.player.fragment;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonSyntaxException;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.game.flag.DefaultFlag;
import com.belvivia.shanyi.feature.game.flag.EnabledEvent;
import com.belvivia.shanyi.feature.game.flag.EnabledFlag;

public class LiteJsBridge extends com.belvivia.arch.app.web.JsBridge<LiteBrowserContract.Presenter> {

    public LiteJsBridge() {
        setUrl("app");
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
    public String getDeviceId() {
        return DeviceUtils.getInstance().getDeviceId();
    }

    @JavascriptInterface
    public String getU() {
        AccountManager instance = AccountManager.getInstance();
        // Each of the three identity getters returns an empty string, not null, when there is no
        // account manager or no signed-in user.
        if (instance != null && instance.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getEncryptedUserId();
        }
        return "";
    }

    @JavascriptInterface
    public String getUid() {
        AccountManager instance = AccountManager.getInstance();
        if (instance != null && instance.isLoggedIn()) {
            return "" + AccountManager.getInstance().getUserInfo().getUid();
        }
        return "";
    }

    @JavascriptInterface
    public String getUserToken() {
        AccountManager instance = AccountManager.getInstance();
        if (instance != null && instance.isLoggedIn()) {
            return AccountManager.getInstance().getUserInfo().getToken();
        }
        return "";
    }

    @JavascriptInterface
    public String getV() {
        return "1.0.0";
    }

    @JavascriptInterface
    public void gameEnd() {
        // Posts both flags as false; gameStart posts their default-constructed forms.
        EventBus2.post(new EnabledFlag(false));
        EventBus2.post(new DefaultFlag(false));
    }

    @JavascriptInterface
    public void gameStart() {
        EventBus2.post(new EnabledFlag());
        EventBus2.post(new DefaultFlag());
    }

    @JavascriptInterface
    public void onQdDetail(String param) {
        getPresenter().openQdDetail(param);
    }

    @JavascriptInterface
    public void onReportGame() {
        getPresenter().reportGame();
    }

    @JavascriptInterface
    public void onStartUserHomePage(String param) {
        getPresenter().openUserHomePage(param);
    }

    @JavascriptInterface
    public void onUrgeUpdate() {
        getPresenter().urgeUpdate();
    }

    @JavascriptInterface
    public void previewImage(String url) {
        getPresenter().previewImage(url);
    }

    @JavascriptInterface
    public void refresh() {
        getPresenter().loadFirstPage();
    }

    @JavascriptInterface
    public void setVolumeState(String param) {
        // Only the exact string "true" means gone. "true" posts EnabledEvent(false), while
        // "false", any other text or null posts EnabledEvent(true). The event is sticky, so a
        // subscriber registered later still gets the last state.
        boolean isGone = "true".equals(param);
        EventBus2.postSticky(new EnabledEvent(!isGone));
    }

    @JavascriptInterface
    public void share() {
        // The waiting flag is set before the share is announced, so the outcome handler will
        // answer the page through shareback.
        getPresenter().prepareShare();
        EventBus2.postSticky(new ShareStatus(true));
    }

    @JavascriptInterface
    public void shareCopy(String text) {
        // The text goes to the clipboard under the label "String".
        ClipboardUtils.copyText("String", text);
    }

    @JavascriptInterface
    public void onAttentionAuthor(String param) {
        getPresenter().attentionAuthor(param);
    }

    @JavascriptInterface
    public void onShowChapterMenu(String chapterId, int title) {
        getPresenter().showChapterMenu(chapterId, title);
    }

    @JavascriptInterface
    public void collectGame() {
        getPresenter().collectGame();
    }

    @JavascriptInterface
    public void finish(String action) {
        // Acts only when hosted by LiteBrowserFragment. The FinishEvent is posted before teardown.
        // The web view is then destroyed and the fragment finished on the UI thread, in that
        // order.
        if (getFragment() instanceof LiteBrowserFragment) {
            EventBus2.post(new FinishEvent(action));
            getFragment().getActivity().runOnUiThread(() -> {
                ((LiteBrowserFragment) getFragment()).destroyWebView();
                getFragment().finish();
            });
        }
    }

    @JavascriptInterface
    public void collectResult(boolean result) {
        getPresenter().postCollectResult(result);
    }

    @JavascriptInterface
    public void exit() {
        // Posts a generic Event of type 23 for whichever subscriber handles it.
        EventBus2.post(new Event(23));
    }

    @JavascriptInterface
    public void loadSuccess() {
        // Passes the loaded notice to the host through setImmersive(true); nothing happens under
        // any other fragment.
        if (getFragment() instanceof LiteBrowserFragment) {
            ((LiteBrowserFragment) getFragment()).setImmersive(true);
        }
    }

    @JavascriptInterface
    public void bindEvent(String eventType, String callbackName) {
        // Only the share event type with a non-empty name is registered, and other types are
        // ignored. The presenter runs registered names when a ShareEvent arrives.
        if ("share".equals(eventType) && callbackName != null && callbackName.length() > 0) {
            getPresenter().bindEvent(callbackName);
        }
    }

    @JavascriptInterface
    public void unBindEvent(String eventType, String callbackName) {
        // Removes a name registered by bindEvent, under the same rules.
        if ("share".equals(eventType) && callbackName != null && callbackName.length() > 0) {
            getPresenter().unbindEvent(callbackName);
        }
    }

    /**
     * 设置分享数据回调方法
     *
     * @param title       分享标题
     * @param content     分享内容
     * @param image       分享图片地址
     * @param url         分享连接
     * @param sharWebName 分享名称
     */
    @JavascriptInterface
    public void setShareData(String title, String content, String image, String url, String sharWebName) {
        // Builds share content from the first four arguments and opens the share sheet without
        // validation.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(title);
        shareContent.setContent(content);
        shareContent.setImage(image);
        shareContent.setLink(url);
        getPresenter().shareContent(shareContent);
    }

    @JavascriptInterface
    public void share(String shareContent) {
        try {
            // Malformed JSON and content that fails isShareValid both end in the same retry toast.
            ShareContent content = ApiClient.GSON.fromJson(shareContent, ShareContent.class);
            if (isShareValid(content)) {
                getPresenter().shareContent(content);
            }
        } catch (JsonSyntaxException e) {
            ToastHelper.show("分享出错，请重试~");
        }
    }

    private boolean isShareValid(ShareContent shareContent) {
        // Requires a non-null image and a non-empty link; title and content are not checked. The
        // toast is shown here, so callers only test the result.
        if (shareContent != null && shareContent.getImage() != null && shareContent.getLink() != null && shareContent.getLink().length() > 0) {
            return true;
        }
        ToastHelper.show("分享出错，请重试~");
        return false;
    }
}
