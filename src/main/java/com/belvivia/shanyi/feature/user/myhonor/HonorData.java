/*
 * Gson-mapped honor summary: a PageResult holding the adorned badges, badge counts, achievement
 * and honor totals, and the badges grouped into BadgeGroup entries. The outer class has getters
 * only, so its values come solely from deserialization.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import com.google.gson.annotations.SerializedName;

import com.belvivia.arch.app.collection.PageResult;

import java.util.List;

public class HonorData extends PageResult {

    /**
     * A list rather than a single badge, so several badges can be adorned at once. It is null when
     * the key is absent.
     */
    @SerializedName("adorned_badge")
    private List<Badge> adornedBadge;

    @SerializedName("badge_total")
    private int badgeTotal;

    /**
     * This getter sits above its field; declaration order does not matter to Gson or Java.
     */
    public int getAchievementTotal() {
        return achievementTotal;
    }

    @SerializedName("achievement_total")
    private int achievementTotal;

    @SerializedName("badge_received_num")
    private int badgeReceivedNum;

    @SerializedName("badge_list")
    private List<BadgeGroup> badgeList;

    public int getHonorTotal() {
        return honorTotal;
    }

    @SerializedName("honor_total")
    private int honorTotal;

    public List<Badge> getAdornedBadge() {
        return adornedBadge;
    }

    public int getBadgeReceivedNum() {
        return badgeReceivedNum;
    }

    public int getBadgeTotal() {
        return badgeTotal;
    }

    public List<BadgeGroup> getBadgeList() {
        return badgeList;
    }


    /**
     * A group keeps total and received as strings, while the outer counters are ints, so callers
     * must parse them before doing arithmetic or comparisons.
     */
    public static class BadgeGroup {

        @SerializedName("child")
        private List<Badge> child;
        @SerializedName("total")
        private String total;

        @SerializedName("name")
        private String name;
        @SerializedName("received")
        private String received;
        public List<Badge> getChild() {
            return child;
        }

        public String getName() {
            return name;
        }

        public String getReceived() {
            return received;
        }

        public String getTotal() {
            return total;
        }

        public void setChild(List<Badge> child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReceived(String received) {
            this.received = received;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
