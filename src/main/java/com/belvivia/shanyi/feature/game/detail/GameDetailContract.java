/*
 * Declares the game detail screen's presenter and view pair on top of the collection contract. The
 * presenter loads and refreshes the detail and reacts to share, report, follow, download and
 * comment actions. The view shows the game, its header, scores and play times, and toggles the
 * follow, download and comment buttons together with the empty, error and retry states.
 */
package com.belvivia.shanyi.feature.game.detail;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.game.Game;

/**
 * 游戏详情
 */
public interface GameDetailContract {

    /**
     * Builds on the collection presenter, so list behaviour comes from that contract and only
     * detail-specific actions are added here.
     */
    interface Presenter extends CollectionContract.Presenter {
        /**
         * 加载详情
         */
        void loadDetail();

        /**
         * 更新动作
         */
        void updateActions(boolean result, boolean isStickup);

        /**
         * 点击分享
         */
        void onShareClicked();

        /**
         * 点击举报
         */
        void onReportClicked();

        /**
         * 关注用户
         */
        void onFollowClicked();

        /**
         * 设置关注状态
         */
        void setFollowed(boolean followed);

        /**
         * 游戏下载详情点击
         */
        void onDownloadClicked();

        /**
         * 游戏发帖动作
         */
        void onCommentClicked();

        /**
         * 刷新
         */
        void refresh();
    }

    /**
     * Extends the collection contract's View2, so the screen is a collection view with
     * detail-specific extras.
     */
    interface GameDetailView extends CollectionContract.View2 {

        void showRating(float time);

        /**
         * 展示游戏数据
         */
        void showGame(Game game, long hasNotice);

        /**
         * 展示头部信息
         */
        void showHeader(String name, String info, int version);

        /**
         * Passing true shows the loading indicator and false hides it, so one method covers both
         * states.
         */
        void showLoading(boolean isShow);

        /**
         * 展示关注按钮
         */
        void showFollowButton();

        /**
         * 隐藏关注按钮
         */
        void hideFollowButton();

        /**
         * 展示下载按钮
         */
        void showDownloadButton();

        /**
         * 隐藏下载按钮
         */
        void hideDownloadButton();

        /**
         * 显示评论按钮
         */
        void showCommentButton();

        /**
         * 隐藏评论按钮
         */
        void hideCommentButton();

        /**
         * 展示游戏基础信息
         */
        void showGameInfo(Game detail, long version);

        /**
         * 展示游戏评分
         */
        void showScore(float score);

        /**
         * 平均玩法时间
         */
        void showAverage(float time);

        /**
         * 展示总时长
         */
        void showTotal(float information);

        /**
         * 收藏展示
         */
        void setFavorite(boolean isFavorite);

        /**
         * 设置标题
         */
        void showTitle(String title);

        /**
         * 设置是否可用
         */
        void setEnabled(boolean enable);

        /**
         * 设置显示
         */
        void setVisible(boolean visible);

        /**
         * 切换tab
         */
        void showTab(int position);

        /**
         * 显示空状态
         */
        void showEmptyState();

        /**
         * 隐藏空状态
         */
        void hideEmptyState();

        /**
         * 显示错误状态
         */
        void showErrorState();

        /**
         * 隐藏错误状态
         */
        void hideErrorState();

        /**
         * 显示重试按钮
         */
        void showRetry();

        /**
         * 隐藏重试按钮
         */
        void hideRetry();
    }
}
