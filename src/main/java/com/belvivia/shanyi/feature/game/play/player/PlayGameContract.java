/*
 * Declares the passive view and presenter pair for the in-game player screen. The view exposes
 * menu, overlay, share-card and countdown operations, and the presenter receives the player's
 * touches, clicks, back actions and timer ends. Presenter calls such as shareScreenshot lead back
 * into view calls such as showScreenShare and onShareImageRemoved, which in turn call
 * saveShareImage.
 */
package com.belvivia.shanyi.feature.game.play.player;

import android.app.Activity;

import com.belvivia.arch.app.PassiveContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;

import java.util.List;

/**
 * 游戏玩法界面。
 */
public interface PlayGameContract {

    /**
     * View side of the contract; the landscape activity implements it and returns itself from
     * getActivity.
     */
    interface PlayGameView extends PassiveContract.PassiveView {

        Activity getActivity();

        /**
         * The landscape activity implements this as a no-op.
         */
        void setScreenLock(boolean lock);

        /**
         * In the landscape activity this sets the menu's collected state rather than blocking the
         * menu.
         */
        void setMenuLocked(boolean locked);

        /**
         * 显示菜单
         */
        void showMenu(String commentCount, boolean vote, boolean achievement, boolean info, boolean guard, boolean notice);

        /**
         * 隐藏菜单
         */
        void hideMenu();

        /**
         * 移除分享截图视图
         */
        void hideShareImages();

        /**
         * 更新菜单信息
         */
        void updateMenu(String nick, String description, String avatar);

        /**
         * 设置评论总数
         */
        void setCommentCount(String commentCount);

        /**
         * 显示或隐藏退出引导
         */
        void showQuitGuide(boolean isShow);

        /**
         * 隐藏虚拟导航栏
         */
        void hideSystemBars(String reason, String sdkID, boolean isSdkPlay);

        /**
         * 设置滑动返回是否可用。
         */
        void setBackEnabled(boolean enable);

        /**
         * 更新菜单关注信息。
         */
        void updateMenuState(boolean follow, boolean ableToEdit);

        /**
         * 更新菜单红点
         */
        void updateMenuOptions(boolean vote, boolean achievement, boolean info);

        /**
         * 显示分享截图内容
         */
        void showScreenShare(Game game, String shareUrl);

        /**
         * Receives the id of the share target; the landscape activity leaves it empty.
         */
        void onShareResult(String shareMziId);

        /**
         * 显示倒计时。
         */
        void showCountDown(List<ChapterCouponInfo> coupons);

        /**
         * 隐藏倒计时。
         */
        void hideCountDown();

        /**
         * 更新倒计时。
         */
        void updateCountDown(String title, String time);

        /**
         * 移除分享图，第一个参数为 true 时保存图片
         */
        void onShareImageRemoved(boolean ignore, boolean discard);
    }

    /**
     * Presenter side; the landscape activity forwards back presses, right swipes, touch releases
     * and overlay clicks to it.
     */
    interface Presenter extends PassiveContract.Presenter {

        /**
         * 处理截屏分享
         */
        void shareScreenshot(String shareMziId);

        /**
         * 保存分享图片
         */
        void saveShareImage(String path);

        void onScreenShareShow();

        /**
         * 退出游戏
         */
        void onQuitGame();

        void onQuitClick();

        void onMenuClick();

        void onGameRestart();

        void onMenuClose();

        void onShareClick();

        void onScreenLock();

        /**
         * 倒计时结束。
         */
        void onCountDownFinish(int gameId);

        void onResumePlay();

        void onPlayPause();

        /**
         * 返回键处理。
         */
        void onBackPressed();

        void onDataReload();

        void onPlayStart();

        /**
         * The landscape activity calls this on every ACTION_UP, before the swipe detector sees the
         * event.
         */
        void onTouchUp();

        /**
         * Called when the countdown overlay's close button is clicked.
         */
        void onCloseCountDown();
    }

}
