/*
 * Defines what the game detail presenter offers the page: loading chapters by page, refresh,
 * start, share, image sharing and collect actions. It also defines the setters and events the page
 * exposes, so the presenter can drive the title bar, the share poster and the collect button.
 */
package com.belvivia.shanyi.feature.lite.detail;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.game.LiteGame;

public interface LiteGameDetailContract {


    interface Presenter extends CollectionContract.Presenter {

        /**
         * 加载章节
         */
        void loadChapters(int page);

        /**
         * 刷新
         */
        void onRefresh();

        // 点击开始阅读
        void onStartPlayingClick();

        //分享
        void onShareClick();

        /**
         * Takes the file path returned when the share poster is saved.
         */
        void shareImage(String imgPath);

        // 收藏
        void onCollectClick();


    }

    interface LiteGameDetailView extends CollectionContract.View2 {

        void showVersionOutdated();

        void setGameName(String name, boolean hasRead);

        void setPageTitle(String title);

        void setTitleBarColor(int colorRes);

        //是否显示分享按钮
        void setShareVisible(boolean isVisible);

        //显示分享海报
        void showShareImage(LiteGame liteGame);

        //顶部滑动监听
        void onScrollChanged(int maxHeight, int scrollY);

        void removeShareView();

        void onShareImageReady(boolean isShared);

        void setCollected(boolean collected);
    }

}
