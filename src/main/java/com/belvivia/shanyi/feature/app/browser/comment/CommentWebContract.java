/*
 * Pairs the comment page's presenter, which adds opening the comments, with its view, which adds
 * showing the total comment count, on top of the base web contract.
 */
package com.belvivia.shanyi.feature.app.browser.comment;

import com.belvivia.shanyi.feature.app.webview.BaseWebContract;

/**
 * <p>
 * Web页带有评论功能模块调用
 * </p>
 */
public interface CommentWebContract {
    /***
     *Presenter
     */
    interface Presenter extends BaseWebContract.Presenter {

        void openComment();

    }

    /***
     *View
     */
    interface CommentView extends BaseWebContract.BaseWebView2 {
        /**
         * 显示评论总数
         *
         * @param statistics 评论总数
         */
        void showCommentCount(int statistics);
    }
}
