/*
 * Event that carries a badge id, an adorned flag and a badge: post builds one and sends it through
 * EventBus2, and a collection presenter hands a received event to register to update its matching
 * rows.
 */
package com.belvivia.shanyi.feature.user.myhonor.badge;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

/**
 * Carries a badge id and an adorned flag. register applies them to matching BadgeItems in a
 * collection.
 */
public class BadgeUpdateEvent {

    private Object data;
    private boolean adorned;
    private String badgeId;
    private Badge badge;

    /**
     * Private, so code outside this class gets instances only from post.
     */
    private BadgeUpdateEvent() {

    }

    /**
     * For each BadgeItem whose badge id equals the event's id, sets adorned to the event's
     * adorned flag and refreshes only that row.
     */
    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void register(
            BadgeUpdateEvent event,
            CollectionPresenter<V, M, R> presenter) {

        presenter.forEachItem(BadgeItem.class, new ItemVisitor<BadgeItem>() {
            @Override
            public boolean visit(int position, BadgeItem item) {
                // Uses String.equals on the item's badge id, so a null id in the event matches no
                // row.
                if (item.getBadge().getId().equals(event.getBadgeId())) {
                    item.getBadge().setAdorned(event.isAdorned());
                    presenter.getView().refreshItem(position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 发送事件
     **/
    public static void post(String badgeId, boolean adorned, Badge badge) {
        // Only adorned, badgeId and badge are filled in, so data stays null unless setData is
        // called later.
        BadgeUpdateEvent event = new BadgeUpdateEvent();
        event.adorned = adorned;
        event.badgeId = badgeId;
        event.badge = badge;
        EventBus2.post(event);
    }

    public Badge getBadge() {
        return badge;
    }

    public String getBadgeId() {
        return badgeId;
    }

    public Object getData() {
        return data;
    }

    public boolean isAdorned() {
        return adorned;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setAdorned(boolean adorned) {
        this.adorned = adorned;
    }
}
