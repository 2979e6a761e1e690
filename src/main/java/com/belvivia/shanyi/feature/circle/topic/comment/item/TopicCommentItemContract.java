package com.belvivia.shanyi.feature.circle.topic.comment.item;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.ApiCallbacks;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyItemContract;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

/**
 * 帖子评论。
 */
public interface TopicCommentItemContract {

    /**
     * Besides setTime, the presenter sends the avatar URL through the inherited onSuccess and the
     * nickname through onFailure.
     */
    interface TimeView extends ItemContract.ItemView, ApiCallbacks.Callback {

        /**
         * 设置时间字符串。
         *
         * @param time
         *         字符串形式时间格式。
         */
        void setTime(String time);
    }

    /**
     * Like, reply-count and delete-confirm controls at the bottom of a comment row.
     */
    interface ActionView extends Contracts.View {

        /**
         * 设置点赞状态。
         *
         * @param isGood
         *         是否已点赞。
         */
        void setFavorState(boolean isGood, int count);

        /**
         * 设置回复数。
         *
         * @param count
         *         回复数。
         */
        void setReplyCount(String count);

        /**
         * 展示删除评论对话框
         */
        void showDeleteConfirm();
    }

    interface ReplyDialogView {

        /**
         * 打开回复内容对话框。
         */
        void openReplyDialog();
    }

    /**
     * The full view of a comment row; TopicCommentViewHolder implements it for all three comment
     * layouts.
     */
    interface TopicCommentView extends TimeView, ActionView, ReplyDialogView {

        /**
         * 设置评论分割线的可见性
         *
         * @param shown
         */
        void setDivider(boolean shown);

        /**
         * 设置评论图片。
         *
         * @param images
         *         图片地址集合。
         */
        void setImages(List<String> images);

        /**
         * 设置头像显示。
         *
         * @param isAuthor
         *         是否楼主。
         * @param isOfficial
         *         是否官方。
         */
        void setAvatarVip(boolean isAuthor, boolean isOfficial);

        void setAvatarFrame(String url);

        /**
         * vip单词显示
         *
         * @param vip
         * @param level
         * @param isCareer
         */
        void setVip(boolean vip, int level, boolean isCareer);

        /**
         * 设置等级信息。
         *
         * @param level
         *         等级。
         * @param hide
         *         是否隐藏等级。
         */
        void setLevel(int level, boolean hide);

        /**
         * 设置评论内容。
         *
         * @param content
         *         内容。
         */
        void setContentText(SpannableStringBuilder content);

        /**
         * 设置徽章集合。
         *
         * @param badges
         *         徽章集合。
         * @param hideBadge
         *         是否隐藏徽章。
         */
        void setBadges(List<Badge> badges, boolean hideBadge);

        /**
         * 设置楼层。
         *
         * @param floor
         *         楼层。
         */
        void setFloor(int floor);

        /**
         * 设置评论内容
         */
        void setContent(String content);

        /**
         * 设置评论的回复信息。
         *
         * @param operatorName
         *         回复人名称。
         * @param toName
         *         被回复人名称。
         * @param content
         *         回复内容。
         * @param isAuthor
         *         是否楼主。
         * @param isCurrent
         *         当前登录者和回复的是否同一个人
         * @param isReplyUid
         *         当前登录者和被回复的是否同一个人
         */
        void addReply(String operatorName, String toName, String content, boolean isAuthor,
                      boolean isCurrent, boolean isReplyUid);

        /**
         * 清除评论的回复信息。
         *
         * @param show
         *         是否显示清除后的空布局。
         */
        void clearReplies(boolean show);

        /**
         * 评论下的评论总数量
         *
         * @param replyCount
         */
        void setViewAllReplies(int replyCount);

        /**
         * The presenter passes comment.isOwnComment() here.
         */
        void setFirstFloorVisible(boolean visible);

        /**
         * 设置删除按钮是否可见
         *
         * @param shown
         *         是否可见
         */
        void setDeleteVisible(boolean shown);

        /**
         * 设置是否显示查看详情
         *
         * @param visible
         */
        void setDetailVisible(boolean visible);
    }


    /**
     * Delete goes through ActionListener: onCancel asks for confirmation and onConfirm sends the
     * request. Reply deletion comes from ReplyNavigation.
     */
    interface Presenter extends ItemContract.Presenter, AppCallbacks.ActionListener, TopicReplyItemContract.ReplyNavigation {

        /**
         * 楼主和官方头像点击。
         */
        void onAvatarClick();

        /**
         * 等级点击。
         */
        void onLevelClick();

        /**
         * 昵称点击。
         */
        void onNicknameClick(String nickname, String uid);

        /**
         * 内容点击。
         *
         * @param position
         *         点击内容位置。
         */
        void onContentClick(int position);

        /**
         * 查看详情
         */
        void onCheckDetailClick();

        /**
         * 图片的点击
         *
         * @param position
         *         点击的图片位置。
         */
        void onImageClick(int position);

        /**
         * 徽章条目点击。
         *
         * @param index
         *         具体徽章索引。
         */
        void onBadgeClick(String index);

        /**
         * 点赞条目点击。
         */
        void onGoodClick();

        /**
         * 回复条目点击。
         *
         * @param position
         *         需要打开评论的位置。
         * @param currentPosition
         *         当前条目在整个列表中的实际位置
         */
        void onReplyItemClick(int position, int currentPosition);

        /**
         * Opens the comment detail page, with the last argument true.
         */
        void onViewAllReplyClick();

        /**
         * Opens the grade intro and records the same analytics event as onLevelClick.
         */
        void onVipCardClick();

        /**
         * 点击评论文本后，打开相关的人的主页。
         *
         * @param position
         *         评论的索引位置。
         * @param isCommentName
         *         是不是被该用户回复，true表示需要打开当前回复用户的主页，false需要打开被回复用户的主页。
         * @param currentPosition
         *         当前条目在整个列表中的实际位置
         */
        void onReplyTextClick(int position, boolean isCommentName, int currentPosition);

        /**
         * 评论内容文本处理后回调
         *
         * @param spannedString
         *         要保存的加高亮的实体对象
         */
        void onContentEdited(SpannableStringBuilder spannedString);

        /**
         * 当点击评论中的链接。
         *
         * @param url
         *         需要打开的评论链接。
         */
        void onMoreContentUrlClick(String url);

        /**
         * 点击后会回调该方法
         */
        void onSubjectClick();
    }
}
