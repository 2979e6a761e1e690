/*
 * Event carrying a badge id and rank, plus an optional selected flag, sent over EventBus2 when a
 * badge's adornment changes. The static post helpers build and publish it. bindAdornListener
 * applies a received message to a presenter's list by updating the BadgeItem with the matching id
 * and refreshing that row.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeItem;

/**
 * 更改勋章的消息
 */
public class HonorMessage {

    /**
     * Matched with equals against each BadgeItem's badge id, so ids must be in the same string
     * form on both sides.
     */
    private String badgeId;

    private int rank;

    /**
     * Only postWithSelected sets this; messages from post always carry false.
     */
    private boolean selected;

    /**
     * Finds the BadgeItem whose badge id equals the message id, sets its rank to the message rank
     * and refreshes only that row. Each visited item's badge id must be non-null because equals is
     * called on it.
     */
    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends
            Contracts.Router> void bindAdornListener(final HonorMessage message,
        final CollectionPresenter<V, M, R> presenter) {
        presenter.forEachItem(BadgeItem.class, new ItemVisitor<BadgeItem>() {
            @Override
            public boolean visit(int position, BadgeItem data) {
                // Example: with message id "7" and rank 2, the item whose badge id is "7" gets
                // rank 2 and only its position is refreshed.
                if (data.getBadge().getId().equals(message.getBadgeId())) {
                    data.getBadge().setRank(message.getRank());
                    presenter.getView().refreshItem(position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Leaves selected at false, so receivers that read isSelected should get their messages from
     * postWithSelected.
     */
    public static void post(String badgeId, int rank) {
        HonorMessage message = new HonorMessage();
        message.badgeId = badgeId;
        message.rank = rank;
        EventBus2.post(message);
    }

    public static void postWithSelected(String badgeId, int rank, boolean selected) {
        HonorMessage message = new HonorMessage();
        message.badgeId = badgeId;
        message.rank = rank;
        message.selected = selected;
        EventBus2.post(message);
    }

    public String getBadgeId() {
        return badgeId;
    }

    public int getRank() {
        return rank;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
