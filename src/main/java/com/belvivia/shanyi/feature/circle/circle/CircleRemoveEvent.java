/*
 * Event sent through EventBus2 when a circle is removed, carrying the sender, a circle id and a
 * notify flag. post builds and sends the event, and registerRemove lets a receiving presenter drop
 * the matching circle row from its list.
 */
package com.belvivia.shanyi.feature.circle.circle;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;

/**
 * <p>
 * 圈子删除事件
 * </p>
 */
public class CircleRemoveEvent {

    private boolean notify;

    /**
     * The sender, compared by reference in isTarget so that the sender can ignore its own event.
     */
    private Object target;

    private String topicId;

    private CircleRemoveEvent() {
    }

    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void registerRemove(
            CircleRemoveEvent event,
            CollectionPresenter<V, M, R> presenter
    ) {
        if (event.isTarget(presenter)) {
            return;
        }
        // Both the model data and the view row are removed so that positions stay in step. The
        // visitor returns true on the first circle whose id equals topicId.
        presenter.forEachItem(CircleItem.class, new ItemVisitor<CircleItem>() {
            @Override
            public boolean visit(int position, CircleItem data) {
                if (data.getCircle().getId().equals(event.getTopicId())) {
                    presenter.getModel().getData().remove(data);
                    presenter.getView().removeItemAt(position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The constructor is private, so post is the only way to build this event.
     */
    public static void post(Object target, String topicId, boolean notify) {
        CircleRemoveEvent event = new CircleRemoveEvent();
        event.setNotify(notify);
        event.target = target;
        event.topicId = topicId;
        EventBus2.post(event);
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean getNotify() {
        return notify;
    }

    public boolean isTarget(Object target) {
        return this.target == target;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
