package com.belvivia.shanyi.feature.game.comment.reply;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;

/**
 * 当删除回复后，使其他评论删除该回复。
 */
public class ReplyRemovedEvent {

    private int commentId;

    private int replyId;

    /**
     * Private; instances are created only by post.
     */
    private ReplyRemovedEvent(int commentId, int replyId) {
        this.commentId = commentId;
        this.replyId = replyId;
    }

    /**
     * Visits every CommentItem and refreshes the row of each one whose removeReply reports a
     * change; the visitor returns that same result.
     */
    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router>
    void bindRemover(ReplyRemovedEvent event, CollectionPresenter<V, M, R> presenter) {
        presenter.forEachItem(CommentItem.class, new ItemVisitor<CommentItem>() {
            @Override
            public boolean visit(int index, CommentItem item) {
                if (item.removeReply(event.getCommentId(), event.getReplyId())) {
                    presenter.getView().refreshItem(index);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Posted on EventBus2 so every list that receives it can run bindRemover.
     */
    public static void post(int commentId, int replyId) {
        EventBus2.post(new ReplyRemovedEvent(commentId, replyId));
    }

    public int getCommentId() {
        return commentId;
    }

    public int getReplyId() {
        return replyId;
    }

}
