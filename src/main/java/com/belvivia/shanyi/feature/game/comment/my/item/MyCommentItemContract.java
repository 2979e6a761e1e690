/*
 * Declares what a comment row view must render and what its presenter must handle. ExtendedView
 * adds the counts, the content, the target info and the delete controls to the base ItemView. The
 * Presenter adds link taps to the generic item and action callbacks.
 */
package com.belvivia.shanyi.feature.game.comment.my.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.AppCallbacks;

/**
 * 我的评论 item。<br>
 *
 */
public interface MyCommentItemContract {

    interface ItemView extends ItemContract.ItemView {

        void setAuthorVisible(boolean visible);

        void setTime(String time);


    }

    interface ExtendedView extends ItemView {

        void setGoodCount(int goodCount);

        void setContent(String content);

        void setReplyCount(int replyCount);

        /**
         * For type 1, isFeatured picks one of two label and icon pairs.
         */
        void setAuthorInfo(int type, String targetTitle, boolean isFeatured);

        void showDeleteDialog();

        /**
         * 是否显示删除按钮
         */
        void setDeleteVisible(boolean visible);

    }

    interface Presenter extends ItemContract.Presenter, AppCallbacks.ActionListener {

        void onLinkClick(String url);

    }

}
