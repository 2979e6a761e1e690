/*
 * Event naming a topic and a comment, posted on EventBus2 by post and applied to a list by
 * bindRemoveHandler. The handler visits each TopicCommentItem in the presenter, asks it to remove
 * the reply matching the event's ids, and refreshes only the rows whose item reports a removal.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;

/**
 * 回复被删除后发出的事件
 */
public class TopicReplyRegistrar {

    private String topicId;

    private String commentId;

    /**
     * Private, so instances come only from post.
     */
    private TopicReplyRegistrar(String topicId, String commentId) {
        this.topicId = topicId;
        this.commentId = commentId;
    }

    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void bindRemoveHandler(
            TopicReplyRegistrar registrar, CollectionPresenter<V, M, R> presenter) {
        presenter.forEachItem(TopicCommentItem.class, new ItemVisitor<TopicCommentItem>() {

            @Override
            public boolean visit(int position, TopicCommentItem item) {
                // The ids come from the registrar argument because the handler is static.
                if (item.removeReply(registrar.getTopicId(), registrar.getCommentId())) {
                    presenter.getView().refreshItem(position);
                    return true;
                }
                // Items that removed nothing are left untouched and are not redrawn.
                return false;
            }
        });
    }


    public static void post(String topicId, String commentId) {
        EventBus2.post(new TopicReplyRegistrar(topicId, commentId));
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCommentId() {
        return commentId;
    }
}
