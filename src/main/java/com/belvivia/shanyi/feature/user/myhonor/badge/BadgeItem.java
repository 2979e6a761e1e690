/*
 * List item that holds one badge plus two flags the item presenter reads: clickable chooses
 * between the big and the small badge page, and owner decides whether the status and update views
 * reflect the badge.
 */
package com.belvivia.shanyi.feature.user.myhonor.badge;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

public class BadgeItem extends LinkedItem {

    private Badge badge;
    private boolean clickable;
    boolean owner;

    public BadgeItem(Badge badge) {
        setLayoutId(R.layout.app_item_user_badge);
        // Both flags default to true; BadgesPageModel sets clickable per page afterwards.
        clickable = true;
        owner = true;
        this.badge = badge;
    }

    public Badge getBadge() {
        return badge;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }
}
