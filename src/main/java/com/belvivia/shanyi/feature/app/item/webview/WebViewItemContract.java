/*
 * Declares the two sides of the web view row. The view takes layout, load and WebView lifecycle
 * commands, and the presenter takes requests such as sharing, audio, navigation and URL tracking.
 */
package com.belvivia.shanyi.feature.app.item.webview;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.analytics.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface WebViewItemContract {

    interface WebViewView extends ItemContract.ItemView {

        void resizeHeight(float px);

        /**
         * The holder applies the given value directly as the top margin in pixels.
         */
        void setTopMargin(int type);

        void loadUrl(String url, boolean highlighted);

        void onDestroy();
        void onResume();
        void onPause();

    }


    interface Presenter extends ItemContract.Presenter {
        void resizeHeight(float dp);

        void openShareDialog(ShareContent shareContent);

        void playAudio(String audioUrl, boolean forceRefresh);

        void openExternalUrl(String url);

        void removeUrl(String url);

        void addUrl(String url);

        void goBack();

        void shareWithMedia(ShareContent shareContent, SHARE_MEDIA platform);

        void postRefreshEvents();

        void openPage(String link);

        void handleAppScheme(String appUrl);
    }
}
