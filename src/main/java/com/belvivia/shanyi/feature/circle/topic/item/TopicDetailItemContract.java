/*
 * Declares the contract between the topic-detail list item's presenter and its views. Presenter
 * collects every user action the item offers, from following and liking to deleting and routing
 * links. The view side is split into a base view for counters, favor users and circle name, an
 * author view for date and title, and the full item view that combines both and adds the remaining
 * display setters. The presenter implementation pushes a topic's data into these setters and
 * receives the taps back through Presenter.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.TopicZanUser;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.api2.ApiCallbacks;

import java.util.List;

/**
 * Groups the item's presenter and view interfaces so that both sides of the item are typed against
 * one another.
 */
public interface TopicDetailItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 打开评论
         */
        void openComments();

        /**
         * 打开帖子详情
         */
        void openTopicDetail();

        /**
         * 打开用户主页
         *
         * @param uid
         * @param nickName
         */
        void openAuthor(String uid, String nickName);

        /**
         * 关注作者
         */
        void followAuthor();

        /**
         * 打开等级说明
         */
        void openGradeIcon();

        /**
         * 编辑话题
         */
        void editTopic();

        /**
         * 获取等级帮助
         */
        void openGradeHelp();

        /**
         * 打开徽章页面
         *
         * @param indexStr
         */
        void openBadge(String indexStr);

        /**
         * 跳转到指定链接
         *
         * @param scheme
         */
        void openScheme(String scheme);

        /**
         * 打开游戏荣誉页
         */
        void openGameHonor();

        /**
         * 删除话题
         */
        void deleteTopic();

        /**
         * 打开圈子
         *
         * @param circleId
         */
        void openCircle(int circleId);

        /**
         * 收藏或者取消收藏
         */
        void likeTopic();

        /**
         * Returns whether the link was recognised; the implementation in this package returns
         * false only when no known address pattern matches, so callers can fall back to another
         * handler.
         */
        boolean handleLink(String url);

        void openUrl(String url);

        void openSearch(String keyword);
    }

    /**
     * Takes the hit count as text, exactly as the topic model supplies it, and the favor state
     * together with its count so both refresh at once.
     */
    interface TopicDetailBaseView extends Contracts.View {

        void showHitTimes(String hitTimes);

        void showFavorState(boolean isFavored, int count);

        void showFavorUsers(List<TopicZanUser> users);

        void showCircleName(String circleName);
    }

    /**
     * Also extends ApiCallbacks.Callback; the presenter in this package feeds the creator avatar
     * through onSuccess and the creator name through onFailure.
     */
    interface TopicAuthorView extends ItemContract.ItemView, ApiCallbacks.Callback {

        void showDate(String date);

        void showTitle(String title);

    }

    /**
     * The full item view binds everything onNormalState renders, so a new display setter added
     * here must also be called from there.
     */
    interface TopicDetailItemView extends TopicAuthorView, TopicDetailBaseView {

        /**
         * The presenter hides this for the topic's own author, and otherwise shows it only when
         * the relation status is 0.
         */
        void setFollowVisible(boolean visible);

        /**
         * 设置类型
         *
         * @param pageType
         */
        void setPageType(int pageType);

        /**
         * 显示打赏
         *
         * @param level
         * @param isAuthor
         */
        void showRewardState(int level, boolean isAuthor);

        /**
         * 显示会员状态
         *
         * @param isVIp
         * @param level
         */
        void showLikeState(boolean isVIp, int level, boolean isSelf);

        /**
         * onNormalState always passes true.
         */
        void setItemEnabled(boolean enabled);

        /**
         * 显示荣誉
         *
         * @param honor
         */
        void showHonor(GameHonor honor, List<Badge> badgeList, boolean isAuthor);

        /**
         * 创作者或官方
         *
         * @param author
         * @param official
         */
        void showFlagState(boolean author, boolean official);

        /**
         * 显示标签
         *
         * @param tags
         */
        void showTags(List<CircleTag> tags);

        /**
         * 显示头像框
         *
         * @param url
         */
        void showPhotoFrame(String url);

        /**
         * 显示内容
         *
         * @param content
         */
        void showContent(String content);

        /**
         * Receives whether the topic's creator uid matches the signed-in account.
         */
        void showSelfFlag(boolean isSelf);
    }

}
