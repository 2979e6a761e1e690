package com.belvivia.shanyi.feature.game.comment.reply;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.comment.item.CommentItemContract;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

/**
 * Contract for one reply row under a game comment: the actions, the presenter callbacks and the
 * view.
 */
public interface ReplyItemContract {

    /**
     * Only what the action menu dialog needs, kept apart from Presenter so the dialog depends on
     * nothing else.
     */
    interface ReplyActions {

        PageView getRouter();

        void deleteComment();

    }

    /**
     * Shown when the current user taps their own reply.
     */
    interface ActionMenuView {

        void showActionMenu();
    }

    /**
     * Click callbacks from the row. The badge index arrives as text and is ignored unless it
     * parses as an integer below the badge count.
     */
    interface Presenter extends ItemContract.Presenter, ReplyActions {

        /**
         * 当用户点击勋章时。
         *
         * @param index 勋章的索引
         */
        void onBadgeClick(String index);

        /**
         * 当用户点击荣誉时。
         */
        void onHonorClick();

        /**
         * Opens the page of the reply's author.
         */
        void onUserClick();

        /**
         * 点击目标用户
         */
        void onTargetUserClick();

        /**
         * 当用户点击VIP卡时。
         */
        void onVipCardClick();

        /**
         * 当点击头像时。
         */
        void onAvatarClick();

        /**
         * 当点击等级时。
         */
        void onLevelClick();

    }

    /**
     * 评论展开项的视图。
     */
    interface ReplyItemView extends CommentItemContract.ContentView, ActionMenuView {

        /**
         * 显示荣誉信息。
         *
         * @param honor  荣誉
         * @param badges 徽章
         */
        void setHonorAndBadges(GameHonor honor, List<Badge> badges, boolean highlighted);

        /**
         * 设置作者、官方。
         *
         * @param signAuthor 是否为作者。
         * @param official   是否官方。
         */
        void setAvatarState(boolean signAuthor, boolean official);

        /**
         * 设置等级
         *
         * @param level 等级值
         */
        void setLevel(int level);

        /**
         * 设置回复内容。
         *
         * @param spannable SpannableStringBuilder
         */
        void setContent(SpannableStringBuilder spannable);

        /**
         * 设置头像框
         *
         * @param photoFrameUrl 头像框地址
         */
        void setAvatarFrame(String photoFrameUrl);

        /**
         * 设置显示VIP
         *
         * @param cardVip   是否VIP
         * @param cardLevel 卡等级
         */
        void setVip(boolean cardVip, int cardLevel);

    }

}
