/*
 * Extends the collection contract for this page: the presenter adds reply(), which the fragment
 * calls when the edit area is clicked, and the view adds hideKeyboard().
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 话题评论详情页面协议。
 */
public interface TopicCommentDetailContract {

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 回复评论。
         */
        void reply();

    }

    interface View2 extends CollectionContract.View2 {

        /**
         * 隐藏键盘
         */
        void hideKeyboard();

    }
}
