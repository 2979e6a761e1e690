/*
 * Declares the view and presenter sides of the browser page on top of the generic web contract.
 * BrowserFragment implements View2 and calls into the Presenter for login, sharing, app schemes,
 * loading state and offline failures.
 */
package com.belvivia.shanyi.feature.app.browser;

import com.belvivia.arch.app.web.WebContract;
import com.belvivia.shanyi.analytics.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface BrowserContract {

    interface View2 extends WebContract.View2 {
        /**
         * BrowserFragment posts a throttled toast to the UI thread, so callers off the main thread
         * may use it.
         */
        void showOfflineError();

        /**
         * 调整loading界面的大小
         */
        void adjustLoadingLayout(boolean portrait);

        /**
         * 销毁 Web View
         */
        void destroyWebView();

        /**
         * 设置loading是否显示
         */
        void setLoadingVisible(boolean isVisible);

        /**
         * 显示分享的二维码
         */
        void showShareImage(String url, String cover, String message, String qrCode);

        /**
         * isSave decides whether the rendered image is reported through saveShareUrl; the overlay
         * is removed either way.
         */
        void finishShare(boolean isSave);

        void removeShareView();

        void showLoginDialog();

        /**
         * Forwards to BrowserActivity's dialogSuppressed flag, which holds back its network
         * timeout dialog.
         */
        void suppressActivityDialog(boolean suppress);

        /**
         * limitTime fills two placeholders in the unlock tip text.
         */
        void showUnlockTimeDialog(int limitTime);

        /**
         * Shows or hides the page's app bar (a View visibility constant).
         */
        void setHeaderVisibility(int visibility);
    }

    interface Presenter extends WebContract.Presenter {

        void storePendingUrl(String url);

        void loadChapter(String json, boolean isModify);

        void awaitShareBack();

        void onShareClicked();

        void share(ShareContent shareContent, SHARE_MEDIA share_media);

        void prepareShare(ShareContent shareContent);

        void saveShareUrl(String path);

        void handleAppScheme(String url);

        void login();

        void onCancel();

        void onLoginClicked();

        void onLoginCancelled();

        void setShareEnabled(boolean shareEnabled);

        void reportError(String message);

        void onTitleUpdate(String title);

        void onTitleChanged(String title);

        void reportGame(String type, String gameId, int status, String url, int time);

        /**
         * Receives each tool-host URL the page navigates to, in place of the WebView loading it.
         */
        void openToolPage(String url);

        void setLoading(boolean isLoading);

        void setLimitTime(int limitTime);

        /**
         * Called with the game's numeric id and the key of the offline JSON file that could not be
         * opened.
         */
        void reportOfflineFailure(int gameId, String fileKey);

        void onFinish();
    }
}
