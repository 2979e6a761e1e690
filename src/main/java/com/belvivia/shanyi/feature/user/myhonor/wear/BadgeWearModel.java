/*
 * Holds the state of one badge-wear row: the seat badges (index 0 for seat 1, index 1 for seat 2),
 * the cached owned-badge list with a null "none" entry at index 0, the hasMore flag that allows a
 * fetch, and the selected tab.
 */
package com.belvivia.shanyi.feature.user.myhonor.wear;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.ArrayList;
import java.util.List;

public class BadgeWearModel extends LinkedItem {
    private List<Badge> seatBadges;
    private List<Badge> badges;
    private boolean hasMore = true;
    private int tabIndex = 0;


    public BadgeWearModel() {
        setLayoutId(R.layout.app_fragment_badge_wear);
    }



    public List<Badge> getSeatBadges() {
        return seatBadges;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The seat is 1-based. An empty list is first filled with two nulls, so seats 1 and 2 both
     * index into it.
     */
    void setSeatBadge(Badge badge, int seat) {
        if (StringUtils2.isEmptyList(seatBadges)) {
            seatBadges = new ArrayList<>();
            seatBadges.add(null);
            seatBadges.add(null);
        }
        seatBadges.set(seat - 1, badge);
    }

    void updateWearState(String oldBadgeId, Badge newBadge, boolean newBadgeWear) {
        if (!StringUtils2.isEmptyList(badges)) {
            // Starts at 1 to skip the null placeholder. The old badge's flag is cleared unless its
            // id is empty or "0", and the new badge's flag is set to newBadgeWear.
            for (int i = 1; i < badges.size(); i++) {
                if (!StringUtils2.isEmpty(oldBadgeId) && !"0".equals(oldBadgeId) && badges.get(i).getId().equals(oldBadgeId)) {
                    badges.get(i).setAdorned(false);
                }
                if(newBadge != null && badges.get(i).getId().equals(newBadge.getId())) {
                    badges.get(i).setAdorned(newBadgeWear);
                }
            }
        }
    }

    public void setSeatBadges(List<Badge> seatBadges) {
        this.seatBadges = seatBadges;
    }


    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }
}
