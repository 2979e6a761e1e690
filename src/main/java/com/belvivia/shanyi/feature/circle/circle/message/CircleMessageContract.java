package com.belvivia.shanyi.feature.circle.circle.message;

import com.belvivia.arch.core.Contracts;


/**
 * 圈子消息的契约
 */
public interface CircleMessageContract {

    /**
     * Each open method routes to its message list and records a tracking event.
     */
    interface Presenter extends Contracts.Presenter {

        /**
         * 打开点赞的消息
         */
        void openLikes();

        /**
         * 打开评论的消息
         */
        void openComments();

        /**
         * 打开提醒的消息
         */
        void openRemind();

    }


    /**
     * Counts come from the MessageItem passed to the screen and drop to 0 when the matching
     * AppEvent arrives.
     */
    interface View extends Contracts.View {

        /**
         * 显示赞的数量
         * @param count 赞数量
         */
        void showLikeCount(int count);

        /**
         * 显示评论的数量
         * @param count 回复数量
         */
        void showCommentCount(int count);

        /**
         * 显示提醒的数量
         * @param count 提醒数量
         */
        void showRemindCount(int count);
    }
}
