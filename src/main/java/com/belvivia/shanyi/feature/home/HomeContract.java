/*
 * Defines the contract between the user home page view and its presenter. The presenter pushes
 * data into the page through the HomeView show methods. The page forwards taps to the Presenter on
 * methods. HomeFragment implements HomeView, and it also hands its presenter to the user and honor
 * header views as their listener.
 */
package com.belvivia.shanyi.feature.home;

import androidx.annotation.DrawableRes;

import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.home.model.ImageListData;
import com.belvivia.shanyi.feature.home.model.UserProfile;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

public interface HomeContract {

    /**
     * In HomeFragment, showLiteGames, showWorksGames and showMiniGames hide their section when the
     * list is empty. showHonor hides only when both arguments are null. For showAttention, status
     * 0 or 2 gives a follow button, 1 followed and 3 mutual, unless the user id is the current
     * account's.
     */
    interface HomeView extends GroupContract.GroupView {

        /**
         * 展示用户信息
         *
         * @param paramInfo
         */
        void showUserInfo(UserProfile paramInfo);

        /**
         * 显示微游戏
         *
         * @param liteGames
         * @param count
         */
        void showLiteGames(List<LiteGame> liteGames, int count);

        /**
         * 显示头像
         *
         * @param avatar
         */
        void showAvatar(String avatar);

        /**
         * 显示昵称
         *
         * @param nickname
         */
        void showNickname(String nickname);

        /**
         * 显示原创集
         *
         * @param games
         */
        void showWorksGames(List<Game> games);

        /**
         * 显示大头像
         *
         * @param imageUrl
         */
        void showAvatarPreview(String imageUrl);

        /**
         * 展示关注状态
         *
         * @param userId
         * @param status
         */
        void showAttention(String userId, int status);

        /**
         * 展示取消关注的提示
         */
        void showUnfollowConfirm();

        /**
         * 展示背景
         *
         * @param resId
         */
        void showBackground(@DrawableRes int resId);

        /**
         * 展示荣耀
         *
         * @param isMyself
         * @param badgeData
         * @param painting
         */
        void showHonor(boolean isMyself, Badge badgeData, ImageListData painting);

        /**
         * 展示迷你玩
         *
         * @param miniGames
         */
        void showMiniGames(List<Game> miniGames);

        /**
         * 显示专辑/圈子数量
         *
         * @param topicCount
         * @param circleCount
         */
        void showCounts(int topicCount, int circleCount);

    }

    /**
     * Builds on the group presenter, so one object drives both the header sections and the tab
     * group below them.
     */
    interface Presenter extends GroupContract.Presenter {
        void onHeadClick();

        void onHonorClick();

        void onLevelClick();

        void onWorkClick();

        void onFollowingClick();

        /**
         * 关注/取消关注/编辑我的信息
         */
        void onAttentionClick();

        /**
         * 点击原创集
         *
         * @param game
         */
        void onWorksGameClick(Game game);

        /**
         * 点击迷你游戏
         *
         * @param game
         */
        void onMiniGameClick(Game game);

        /**
         * 点击微游戏
         *
         * @param game
         */
        void onLiteGameClick(LiteGame game);

        /**
         * 确定不再关注
         */
        void onUnfollowConfirm();

        /**
         * 点击迷你游戏更多
         */
        void onMiniMoreClick();

        /**
         * 点击原创集更多
         */
        void onWorksMoreClick();

        /**
         * 点击微游戏更多
         */
        void onLiteMoreClick();

        void onFollowersClick();

        void onAchievementClick();

        void onBadgeClick();
    }
}
