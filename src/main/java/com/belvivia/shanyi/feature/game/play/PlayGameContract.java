/*
 * Defines the two sides of the game play screen. One side is a passive view that only renders what
 * it is told. The other is a presenter that receives the view's user and lifecycle events. In the
 * shown activity, touches, swipes, back presses, menu actions, countdown ends and screenshots all
 * flow to the presenter. When a share card is dismissed for sharing, the image path it produced
 * goes back through shareImage.
 */
package com.belvivia.shanyi.feature.game.play;

import android.app.Activity;

import com.belvivia.arch.app.PassiveContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.pay.CollectionItem;

import java.util.List;

public interface PlayGameContract {

    /**
     * This is the render-only side, implemented by the landscape play activity. Most of its menu
     * setters there return quietly until showMenu has built the menu.
     */
    interface PlayGameView extends PassiveContract.PassiveView {

        void showTitle(String title);

        /**
         * 隐藏导航栏
         */
        void hideSystemBars(String title, String avatar, boolean showSystemBarId);

        /**
         * 设置玩家信息
         */
        void setPlayerInfo(String title, String avatar, String level);

        /**
         * 显示菜单
         */
        void showMenu(String comment, boolean friends, boolean record, boolean share, boolean replay,
                      boolean exit);

        /**
         * 隐藏菜单
         */
        void hideMenu();

        /**
         * 设置菜单状态
         */
        void setMenuState(boolean hasVoice, boolean isVoiceMuted);

        void onMenuStateChanged(boolean open);

        /**
         * 更新菜单选项
         */
        void updateMenuOptions(boolean canReplay, boolean canConfig, boolean canComment);

        /**
         * 设置菜单是否可点击
         */
        void setMenuEnabled(boolean enable);

        /**
         * 显示收藏列表
         */
        void setCollectionList(List<CollectionItem> items);

        /**
         * 移除倒计时
         */
        void hideCountDown();

        /**
         * 设置倒计时的收藏标题和时间
         */
        void setCountDown(String collectionTitle, String countDownTitle);

        /**
         * 设置评论总数
         */
        void setCommentTotal(String commentTotal);

        /**
         * 设置是否显示退出引导
         */
        void showQuitGuide(boolean show);

        /**
         * 显示图片分享框
         */
        void showShareImage(Game game, String type);

        /**
         * 滑动返回是否可用
         */
        void setBackPressEnabled(boolean enabled);


        /**
         * 关闭图片分享框
         */
        void dismissShare(boolean isShare, boolean isScreen);

        /**
         * The activity returns itself here. Its callers use it as the context for share cards,
         * dialogs and exit handling.
         */
        Activity getActivity();

        /**
         * 移除两个分享图片的view
         */
        void removeShareViews();
    }


    /**
     * This is the event side. The activity calls onUserTouch on every finger lift and
     * onBackPressed for the back key, right swipes and the quit guide. It calls onScreenshotReady
     * with either a saved file path or the literal "game".
     */
    interface Presenter extends PassiveContract.Presenter {

        void onPlayStart();

        /**
         * 用户有点击触摸
         */
        void onUserTouch();

        void onMenuOpen();

        /**
         * 返回或确认退出
         */
        void onBackPressed();

        /**
         * 菜单中点击退出
         */
        void onQuitGame();

        void onResumePlay();

        void onRestartGame();

        void onMenuToggle();

        void onHideMenu();

        void onMenuItemSelected();

        void onCollectionTap();

        /**
         * 收藏滚动结束
         */
        void onCountDownFinish(int activeIndex);

        void onQuitGuideClick();

        /**
         * 关闭倒计时
         */
        void onCloseCountDown();

        /**
         * 截图完成
         *
         * @param filePath 截图路径
         */
        void onScreenshotReady(String filePath);

        void cancelPlay();

        /**
         * shareImage is reached from the view's dismissShare, which passes on the file path
         * returned by the dismissed share card.
         */
        void onShareRequest();

        /**
         * 分享
         *
         * @param filePath 分享图片路径
         */
        void shareImage(String filePath);
    }

}
