/*
 * Event posted on EventBus2 when a comment's likes or reply count change, carrying the changed
 * Comment and the object that raised it. A receiver passes it to bindUpdateHandler, which copies
 * the new counters into every matching CommentItem and refreshes that row; isTarget lets the
 * sender recognise its own event by reference.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;

/**
 * 评论更新事件
 */
public class CommentUpdateEvent {

    // 触发事件的对象
    private Object target;

    private Comment comment;

    /**
     * Set only by postWithFlag; post leaves it false.
     */
    private boolean flag;

    private CommentUpdateEvent() {
    }

    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void bindUpdateHandler(
            final CommentUpdateEvent event, final CollectionPresenter<V, M, R> presenter, final boolean flag) {

        presenter.forEachItem(CommentItem.class, new ItemVisitor<CommentItem>() {
            @Override
            public boolean visit(int position, CommentItem item) {
                // updateFrom changes the item only when the ids match.
                if (item.getComment().updateFrom(event.getComment())) {
                    presenter.getView().refreshItem(position);
                    // Returns the flag argument, not the event's own flag, for the matched row.
                    return flag;
                }
                return false;
            }
        });

    }

    /**
     * 点赞、回复数量变化
     *
     * @param target 触发事件的对象
     * @param comment 评论
     */
    public static void post(Object target, Comment comment) {
        CommentUpdateEvent event = new CommentUpdateEvent();
        event.target = target;
        event.comment = comment;
        EventBus2.post(event);
    }

    public static void postWithFlag(Object target, Comment comment, boolean flag) {
        CommentUpdateEvent event = new CommentUpdateEvent();
        event.target = target;
        event.comment = comment;
        event.flag = flag;
        EventBus2.post(event);
    }

    public Comment getComment() {
        return comment;
    }

    public Object getTarget() {
        return target;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * @param target 对象
     * @return 是否为触发事件的对象
     */
    public boolean isTarget(Object target) {
        // Reference comparison: an equal but different object does not count.
        return this.target == target;
    }
}
