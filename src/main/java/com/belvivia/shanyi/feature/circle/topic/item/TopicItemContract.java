/*
 * Defines the view and presenter contracts for a topic list item. HeaderView carries title and
 * time, StatsView carries like, view-count and summary state, and TopicView combines both with
 * setters for author, content, images, tags and buttons. The presenter receives taps from the view
 * and pushes state back through these setters, and onContentBuilt lets the view hand rendered
 * content back to be stored on the model.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.api2.ApiCallbacks;

import java.util.List;

/**
 * 话题列表子项契约类。
 *
 */
public interface TopicItemContract {

    /**
     * TopicItemPresenter uses the inherited onSuccess and onFailure to set the creator's avatar
     * URL and name.
     */
    interface HeaderView extends ItemContract.ItemView, ApiCallbacks.Callback {

        /**
         * 显示标题。
         *
         * @param title 标题
         */
        void setTitle(String title);

        /**
         * 显示话题发布时间。
         *
         * @param time 时间
         */
        void setTime(String time);
    }

    interface TopicView extends HeaderView, StatsView {

        /**
         * 设置关注按钮是否可见。
         *
         * @param visible 关注按钮是否可见。
         */
        void setAttentionVisible(boolean visible);

        /**
         * TopicItemPresenter passes the model's pinned index here.
         */
        void setFloor(int floor);

        void setTags(List<CircleTag> tags);

        void setFavorVisible(boolean visible);

        /**
         * 设置头像的边框样式。
         */
        void setAvatarFrame(String url);

        /**
         * 加载内容。
         *
         * @param content 内容
         */
        void loadContent(String content);

        /**
         * 设置图片列表。
         *
         * @param images       图片列表
         * @param displayCount 显示数量。
         */
        void setImages(List<String> images, int displayCount);

        /**
         * 设置点赞按钮是否可见
         *
         * @param visible 点赞按钮是否可见
         */
        void setLikeVisible(boolean visible);

        /**
         * 设置删除按钮是否可见。
         *
         * @param visible 删除按钮是否可见。
         */
        void setDeleteVisible(boolean visible);

        void setVip(boolean isVip, int cardLevel, boolean self);

        /**
         * 设置首楼标记是否可见。
         */
        void setFirstFloorVisible(boolean visible);

        /**
         * The first flag comes from the model's special-level check, and the second is whether the
         * topic is pinned.
         */
        void setCommentState(boolean canSelect, boolean isChosen);

        void setFollowButton(boolean isFollowed, boolean isOfficial);

        /**
         * Used instead of loadContent when the model already holds spanned content.
         */
        void setContent(CharSequence content);
    }

    interface StatsView extends Contracts.View {

        /**
         * 设置是否已点赞。
         */
        void setLikeState(boolean isFavor, int count);

        /**
         * 设置浏览数量。
         *
         * @param count 浏览数量。
         */
        void setLookCount(String count);

        /**
         * Receives the topic's comment count string.
         */
        void setSummary(String content);
    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * The implementation passes this value to the router as a circle id.
         */
        void openTagPage(int selectIndex);

        void openCircleDetail();

        void openCircleHome();

        void openUserPage(String uid, String nickName);

        void followAuthor();

        void openTopicCategory();

        void openGradeInfo();

        void openCircleRank();

        void openLevelInfo();

        void openBadge(String position);

        void deleteTopic();

        void updateCommentState();

        void toggleLike();

        void openCircleFromTag();

        void openTopicLink();

        void toggleTop();

        /**
         * Non-empty content passed here is kept on the model, so the next bind shows it through
         * setContent.
         */
        void onContentBuilt(SpannableStringBuilder content);
    }
}
