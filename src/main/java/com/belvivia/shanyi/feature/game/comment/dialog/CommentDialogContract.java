/*
 * Declares both sides of the comment dialog. The view shows or clears the input text and hides the
 * navigation bar. The presenter extends the collection presenter and either publishes a comment or
 * opens the full editor with the current text.
 */
package com.belvivia.shanyi.feature.game.comment.dialog;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 评论弹框
 */
public interface CommentDialogContract {

    interface View2 extends CollectionContract.View2 {

        /**
         * 显示输入内容
         *
         * @param content
         */
        void showEditContent(String content);

        /**
         * 清除输入框内容
         */
        void clearInput();

        /**
         * 隐藏导航栏
         */
        void hideNavigationBar();
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 发表评论
         *
         * @param comment
         */
        void publishComment(String comment);

        /**
         * 打开评论编辑
         *
         * @param content 内容
         */
        void openCommentEditor(String content);

    }
}
