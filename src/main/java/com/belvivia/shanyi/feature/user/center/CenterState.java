/*
 * Model state for the personal center. The message counter and pending-detail holders are static,
 * so every presenter reads and writes the same objects, and AppEvent -1 swaps in fresh ones. The
 * two flags are per instance: one asks the next render to reapply the local user, and the other
 * records whether stars can be exchanged.
 */
package com.belvivia.shanyi.feature.user.center;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;

/**
 * 用户个人中心模型状态。
 */
public class CenterState extends Model {
    /**
     * Mutated in place by the presenter's setters, so callers holding the old reference see the
     * changes until setMessageCounts replaces it.
     */
    private static MessageCounter messageCounts = new MessageCounter();
    private static MessageDetail pendingCounts = new MessageDetail();

    /**
     * Instance flags. reapplyLocalUser asks for the local user to be shown again on the next render.
     * hasExchangeableStars holds whether any stars can be exchanged.
     */
    private boolean reapplyLocalUser;
    private boolean hasExchangeableStars = false;

    public static MessageCounter getMessageCounts() {
        return messageCounts;
    }

    public static MessageDetail getPendingCounts() {
        return pendingCounts;
    }

    public static void setMessageCounts(MessageCounter messageCounts) {
        CenterState.messageCounts = messageCounts;
    }

    public static void setPendingCounts(MessageDetail pendingCounts) {
        CenterState.pendingCounts = pendingCounts;
    }

    public boolean shouldReapplyLocalUser() {
        return reapplyLocalUser;
    }

    public boolean hasExchangeableStars() {
        return hasExchangeableStars;
    }

    public void setReapplyLocalUser(boolean reapplyLocalUser) {
        this.reapplyLocalUser = reapplyLocalUser;
    }

    public void setHasExchangeableStars(boolean hasExchangeableStars) {
        this.hasExchangeableStars = hasExchangeableStars;
    }
}
