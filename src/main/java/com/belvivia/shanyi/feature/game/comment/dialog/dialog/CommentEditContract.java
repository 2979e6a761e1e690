/*
 * Declares the comment editor's two sides. The view shows pre-filled text and toggles the soft
 * keyboard; the presenter receives live text updates and publishes the final comment. The fragment
 * calls updateContent on each text change, so the presenter holds the latest trimmed text.
 */
package com.belvivia.shanyi.feature.game.comment.dialog.dialog;

import com.belvivia.arch.core.Contracts;

/**
 * 评论编辑输入框
 */
public interface CommentEditContract {

    interface View2 extends Contracts.View {

        /**
         * 显示输入内容
         *
         * @param content
         */
        void showEditContent(String content);

        /**
         * 设置键盘显示
         *
         * @param visible 是否显示
         */
        void setKeyboardVisible(boolean visible);
    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 更新评论内容
         *
         * @param content
         */
        void updateContent(String content);


        /**
         * 发表评论
         *
         * @param comment
         */
        void publishComment(String comment);

    }
}
