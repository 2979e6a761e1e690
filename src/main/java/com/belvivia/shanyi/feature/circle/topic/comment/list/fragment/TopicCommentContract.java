/*
 * Pairs a presenter and a view for the topic comment list; both only extend the shared collection
 * contracts.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list.fragment;

import com.belvivia.arch.app.collection.CollectionContract;

public interface TopicCommentContract {

    interface Presenter extends CollectionContract.Presenter {

    }

    interface CommentListView extends CollectionContract.View2 {
    }

}
