/*
 * Pairs a Presenter with a DetailView. The page calls the Presenter for each user action:
 * collecting, sorting, appeal, report, and composing comments with text, photos and @-mentions.
 * The presenter drives the DetailView to show state. Both extend the collection contract's
 * presenter and view types and add only the topic-specific calls.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

/**
 * 话题详情。
 */
public interface TopicDetailContract {

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 收藏
         */
        void collect();

        /**
         * 切换排序
         */
        void toggleSort();

        /**
         * 申诉
         */
        void appeal();

        void loadTopic();

        /**
         * 举报
         */
        void report();

        void scrollToTargetComment();

        /**
         * 发布评论。
         *
         * @param content 内容。
         */
        void publish(String content);

        /**
         * 更新输入的内容。
         *
         * @param content 内容。
         */
        void updateContent(String content);

        /**
         * 增图片。
         *
         * @param fragment
         */
        void addPhoto(Fragment fragment);

        /**
         * 删图片。
         */
        void removePhoto(int position);


        /**
         * 登录
         */
        void login();

        /**
         * 打开@用户界面
         */
        void openAtUser();
    }

    /**
     * TopicDetailFragment implements this by mapping each call onto its bound views and the
     * toolbar menu.
     */
    interface DetailView extends CollectionContract.View2 {

        /**
         * 设置收藏状态。
         *
         * @param collected 是否已收藏。
         */
        void setCollected(boolean collected);

        /**
         * 设置加载动画的显隐。
         */
        void setLoadingVisible(boolean visible);

        /**
         * 显示图片。
         */
        void showPhotos(List<String> paths);

        /**
         * 设置排序按钮是否可见
         */
        void setSortVisible(boolean visible);

        /**
         * 显示申诉
         */
        void showAppealStatus(boolean show, int status);

        /**
         * 显示评论输入框
         */
        void showCommentInput();

        /**
         * 清空输入框
         */
        void clearInput();


        /**
         * 插入@用户
         *
         * @param user 用户
         */
        void insertEmoticon(UserInfo user);

        /**
         * 设置menu是否可见
         */
        void setMenuVisible(boolean visibility);

        /**
         * In the fragment, true shows the soft keyboard on the composer, and false hides it and
         * clears the composer's focus.
         */
        void setKeyboardVisible(boolean visibility);

        /**
         * Touches only the post-comment button, while setMenuVisible also toggles the menu group.
         */
        void setPostCommentVisible(boolean visibility);

        /**
         * 排序
         *
         * @param sort
         * @param totalCount
         */
        void updateSort(int sort, int totalCount);

        /**
         * The fragment leaves this as a no-op.
         */
        void setEmpty(boolean empty);
    }

}
