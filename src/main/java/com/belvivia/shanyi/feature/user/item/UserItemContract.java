/*
 * Defines the contract for a user row. UserItemPresenter pushes profile data into the view through
 * the View2 setters during binding. UserViewHolder forwards taps on follow, avatar, VIP card,
 * status mark and badges back to the Presenter callbacks. The badge callback passes the badge
 * position as a string, and the presenter validates and parses it.
 */
package com.belvivia.shanyi.feature.user.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

public interface UserItemContract {

    /**
     * presenter
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 点击关注。
         */
        void onFollowClick();

        /**
         * 头像点击事件。
         */
        void onAvatarClick();

        /**
         * VIP图标点击
         */
        void onVipCardClick();

        /**
         * 头像状态标识点击
         */
        void onFansClick();

        /**
         * 徽章点击
         */
        void onBadgeClick(String index);
    }

    /**
     * view
     */
    interface View2 extends ItemContract.ItemView {

        /**
         * nickname
         */
        void setNickname(String nickname);

        /**
         * avatar
         */
        void setAvatar(String url);

        /**
         * hide follow layout.
         */
        void hideAddFans();

        /**
         * set follow button.
         */
        void setFollowButton(boolean unfollowed);

        /**
         * set author rank info
         */
        void setRankInfo(int rank, String hot, String games);

        /**
         * Called for the author layout and for unranked rows; ranked rows use setRankInfo instead.
         */
        void setFansCount(int fans);

        /**
         * Shown alongside setFansCount and never called for ranked rows.
         */
        void setGameCount(int gameCount);

        /**
         * 设置头像状态
         */
        void setAvatarState(boolean signed, boolean officialStatus);

        /**
         * 设置头像框
         */
        void setAvatarFrame(String img);

        /**
         * 设置vip标识
         * @param vipStatus 是否显示vip
         */
        void setVipCard(boolean vipStatus, int cardType);

        /**
         * 设置玩家徽章
         */
        void setBadges(List<Badge> badges);
    }
}
