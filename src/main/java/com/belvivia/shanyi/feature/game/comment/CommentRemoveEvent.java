/*
 * Event posted on EventBus2 when a comment is deleted, carrying only its id; bindRemoveHandler is
 * called with a received event to drop the matching row from a collection presenter.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;

/**
 * 删除评论事件
 */

public class CommentRemoveEvent {

    private int commentId;

    private CommentRemoveEvent(int commentId) {
        this.commentId = commentId;
    }

    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void bindRemoveHandler(
            final CommentRemoveEvent event, final CollectionPresenter<V, M, R> presenter) {
        // Only CommentItem rows are visited, and each is compared by comment id.
        presenter.forEachItem(CommentItem.class, new ItemVisitor<CommentItem>() {
            @Override
            public boolean visit(int position, CommentItem item) {
                Comment comment = item.getComment();

                if (comment.getId() == event.getCommentId()) {
                    // The model list is trimmed before the view removes the row at the same
                    // position, so both keep the same size and indices.
                    ListUtils.removeAt(presenter.getModel().getData(), position);
                    presenter.getView().removeItemAt(position);
                    return true;
                }
                return false;
            }
        });
    }

    public int getCommentId() {
        return commentId;
    }

    /**
     * 提交事件
     *
     * @param commentId 删除的评论id
     */
    public static void postRemove(int commentId) {
        // The constructor is private, so outside code creates this event only through this method.
        EventBus2.post(new CommentRemoveEvent(commentId));
    }
}
