/*
 * Broadcasts a deleted comment id over EventBus2 and removes that comment from a collection
 * presenter's list. removeComments visits TopicCommentItem entries. For an entry whose id matches,
 * it removes the entry from both the model data and the view, then removes one neighbouring
 * divider, so model and adapter positions stay aligned.
 */
package com.belvivia.shanyi.feature.circle.topic.comment;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;

public class CommentDeleteEvent {

    private String commentId;

    private CommentDeleteEvent(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * This is the only way to create an event, since the constructor is private.
     */
    public static void post(String commentId) {
        EventBus2.post(new CommentDeleteEvent(commentId));
    }

    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void removeComments(CommentDeleteEvent event, CollectionPresenter<V, M, R> presenter,
                                                                                                                                 boolean dealDelete) {
        presenter.forEachItem(TopicCommentItem.class, (p, t) -> {
            if (t.getComment().getCommentId().equals(event.getCommentId())) {
                // 删除评论
                ListUtils.removeAt(presenter.getModel().getData(), p);
                presenter.getView().removeItemAt(p);
                // After the removal, index p holds the item that followed the comment. Example:
                // deleting C1 from [C1, D, C2] leaves D at 0, which is removed too, giving [C2].
                // If index p is not a divider, the item at p + 1 is checked instead.
                CollectionItem next = presenter.getModel().getItem(p);
                if (next instanceof DividerItemModel) {
                    ListUtils.removeAt(presenter.getModel().getData(), p);
                    presenter.getView().removeItemAt(p);
                } else {
                    next = presenter.getModel().getItem(p + 1);
                    if (next instanceof DividerItemModel) {
                        ListUtils.removeAt(presenter.getModel().getData(), p + 1);
                        presenter.getView().removeItemAt(p + 1);
                    }
                }
                return true;
            }
            return false;
        });
    }

}
