/*
 * Declares the view and presenter sides of web pages on top of WebContract. BaseWebFragment
 * implements the view, whose share-image methods show, dismiss or finish a share card, and
 * BaseWebPresenter implements the presenter actions.
 */
package com.belvivia.shanyi.feature.app.webview;

import com.belvivia.arch.app.web.WebContract;
import com.belvivia.shanyi.analytics.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface BaseWebContract {

    interface BaseWebView2 extends WebContract.View2 {


        void showShareImage(String payLoad, String coverUrl, String code, String qrCode);

        void setLoginPending(boolean pending);

        void hideShareImage();

        /**
         * True saves the card and shares the file; false only saves it to the picture directory.
         */
        void completeShareImage(boolean shareImage);
    }

    interface Presenter extends WebContract.Presenter {

        void collect(int topicId);

        void share(ShareContent shareContent, SHARE_MEDIA shareMedia);

        void loadScript(String url);

        void refresh3();

        void shareImage(ShareContent shareContent);

        void callScript(String url);

        void playAudio(String url,boolean bool);

        void shareUrl(String url);

        void openLink2(String url);

        void routeUrl(String url);

        void openWindow(String url);
    }

}
