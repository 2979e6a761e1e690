/*
 * Defines how one reply row's presenter and view talk to each other. The view reports taps on the
 * nickname, avatar, level, badges, like button and VIP card to the presenter. The presenter pushes
 * the avatar, content, badges, level, flags and like state back to the view. ReplyNavigation and
 * ReportDialogView group the routing, deletion and action-dialog members.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItemContract;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

/**
 * 话题评论回复项协议类
 *
 */
public interface TopicReplyItemContract {
    /**
     * Extends ReplyNavigation, so each reply presenter also exposes its router and reply deletion.
     */
    interface Presenter extends ItemContract.Presenter, TopicReplyItemContract.ReplyNavigation {

        /**
         * 昵称点击处理
         */
        void openUserProfile(String id, String account);

        /**
         * 会员点击
         */
        void onVipCardClick();

        /**
         * 头像点击
         */
        void onAvatarClick();


        /**
         * 等级点击
         */
        void onLevelClick();

        /**
         * 徽章点击
         *
         * @param index 第index个
         */
        void onBadgeClick(String index);

        /**
         * 点赞
         */
        void onLikeClick();

        /**
         * 跳转到回复详情
         */
        void openReplyDetail();
    }

    /**
     * Also extends TimeView, which supplies the setTime call the presenter uses for the creation
     * time.
     */
    interface TopicReplyView extends ReportDialogView, TopicCommentItemContract.TimeView {

        void setFirstFloorVisible(boolean visible);

        /**
         * isAdmin is true for official or author replies, and the view hides the badges in that
         * case.
         */
        void setBadges(List<Badge> badges, boolean isAdmin);

        void setContent(SpannableStringBuilder stringBuilder);

        /**
         * The same isAdmin flag as in setBadges; when it is true, the level view is hidden.
         */
        void setLevel(int level, boolean isAdmin);

        /**
         * isAuthor and isOfficialHonor come from the reply's author and official flags.
         */
        void setAvatarFlags(boolean isAuthor, boolean isOfficialHonor);

        void setAvatarFrame(String frameUrl);

        /**
         * Here isAdmin is the current viewer's admin flag, not the reply author's.
         */
        void setDeleteVisible(boolean isAdmin);

        void setVipStyle(boolean isVip, int level);

        /**
         * 设置点赞状态
         *
         * @param isGood 是否点赞
         */
        void setGoodStatus(boolean isGood, String count);
    }

    interface ReportDialogView {
        /**
         * 显示操作弹窗
         */
        void showReportDialog();
    }

    interface ReplyNavigation {
        /**
         * 获取页面路由
         */
        PageView getRouter();

        /**
         * 删除回复
         */
        void deleteReply();
    }
}
