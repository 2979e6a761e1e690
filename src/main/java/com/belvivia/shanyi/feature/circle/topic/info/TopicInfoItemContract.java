package com.belvivia.shanyi.feature.circle.topic.info;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.core.Contracts;

public interface TopicInfoItemContract {
    /**
     * Full topic row view; the counts part is its own interface.
     */
    interface TopicInfoView extends ItemContract.ItemView, TopicInfoCountView {
        /**
         * 设置图片
         *
         * @param image 图片 URL
         */
        void showImage(String image);

        /**
         * 设置内容
         *
         * @param content 内容
         */
        void showContent(String content);

        /**
         * 设置名字
         *
         * @param name 名字
         */
        void showName(String name);

        /**
         * 设置圈子
         *
         * @param circle 圈子
         */
        void showCircle(String circle);

        /**
         * 设置背景
         *
         * @param favored 是否显示热帖背景
         */
        void showBackground(boolean favored);

        /**
         * 显示分割线
         *
         * @param visible
         */
        void showDivider(boolean visible);
    }

    /**
     * Reply and look counts are passed as strings so non-numeric values can still be shown as is.
     */
    public interface TopicInfoCountView extends Contracts.View {

        /**
         * 设置点赞
         *
         * @param favored 是收已点赞
         * @param count   点赞数
         */
        void showLike(boolean favored, int count);

        /**
         * 显示评论
         *
         * @param count 评论数
         */
        void showReply(String count);

        /**
         * 显示查看
         *
         * @param count 查看数
         */
        void showLook(String count);
    }

    public interface Presenter extends ItemContract.Presenter {

        /**
         * 点击点赞
         */
        void onLikeClick();

        /**
         * 点击圈子
         */
        void onCircleClick();
    }
}
