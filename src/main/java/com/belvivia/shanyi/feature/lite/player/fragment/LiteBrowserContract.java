/*
 * Declares both sides of the lite game browser. The presenter carries out the actions the page's
 * JavaScript asks for, and the view can tear down its web view and be told that the game record
 * has loaded. Both extend the shared web contract, so only the extra calls appear here.
 */
package com.belvivia.shanyi.feature.lite.player.fragment;

import com.belvivia.arch.app.web.WebContract;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LiteBrowserContract {

    /**
     * Implemented by LiteBrowserPresenter. Most methods are entered from LiteJsBridge on the
     * page's behalf, so string parameters arrive exactly as the script sent them.
     */
    interface Presenter extends WebContract.Presenter {

        /**
         * 收藏游戏。
         */
        void collectGame();

        /**
         * 推送收藏结果
         */
        void postCollectResult(boolean collected);

        /**
         * 举报游戏。
         */
        void reportGame();

        /**
         * 催更。
         */
        void urgeUpdate();

        /**
         * 展示内置章节目录。
         *
         * @param chapterId
         */
        void showChapterMenu(String chapterId, int title);

        /**
         * 显示图片
         *
         * @param url
         */
        void previewImage(String url);

        /**
         * 返回详情页并退出
         */
        void openQdDetail(String param);

        /**
         * 打开用户主页。
         */
        void openUserHomePage(String param);

        /**
         * 关注作者。
         */
        void attentionAuthor(String param);

        /**
         * 分享网页。
         */
        void shareWeb(String url);

        /**
         * h5分享弹框
         *
         * @param shareContent 分享内容
         */
        void shareContent(ShareContent shareContent);

        /**
         * 绑定H5的方法
         *
         * @param eventName
         */
        void bindEvent(String eventName);

        /**
         * 解绑H5的方法
         *
         * @param eventName
         */
        void unbindEvent(String eventName);

        /**
         * 请求分享
         */
        void prepareShare();

        /**
         * 分享
         *
         * @param shareContent 要分享的内容
         * @param platform     要分享到的平台，参考 {@link com.umeng.socialize.bean.SHARE_MEDIA}
         */
        void share(ShareContent shareContent, SHARE_MEDIA platform);

        /**
         * 打开页面
         */
        void openPage(String target);
    }

    /**
     * Implemented by LiteBrowserFragment. The presenter calls destroyWebView for game event type
     * 19, and calls notifyGameLoaded after each game fetch even when the fetched game is null.
     */
    interface View2 extends WebContract.View2 {
        /**
         * 结束浏览器。
         */
        void destroyWebView();

        /**
         * 页面资源加载完通知响应。
         *
         * @param game
         */
        void notifyGameLoaded(LiteGame game);
    }

}
