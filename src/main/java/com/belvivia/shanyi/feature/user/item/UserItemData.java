/*
 * Holds one user row's data, built either from a full UserProfile or from a chart RankItem. When
 * built from a chart, getInfo lazily converts the chart into a UserProfile and caches it, so later
 * reads and status writes go to the same object. The self, pinned and ranked flags are plain
 * settings the presenter reads to choose what to bind and how clicks behave.
 */
package com.belvivia.shanyi.feature.user.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.api2.UserProfile;

public class UserItemData extends LinkedItem {

    private UserProfile info;
    private String userId;
    private boolean self;
    private boolean pinned;
    private boolean ranked;

    /**
     * Source for the lazily built profile when the item comes from a ranking; also kept for
     * getChart callers.
     */
    private RankItem chart;

    /**
     * Both constructors default the layout to the game-author row; callers switch it with
     * setLayoutId, for example to the author or lite layout.
     */
    public UserItemData(UserProfile info, String userId) {
        setLayoutId(R.layout.app_item_game_author);
        this.info = info;
        this.userId = userId;
    }

    public UserItemData(RankItem chart) {
        setLayoutId(R.layout.app_item_game_author);
        this.chart = chart;
        // The user id is copied from the chart at construction, so a null chart throws here.
        this.userId = chart.getUid();
    }

    /**
     * Converts the chart only once: after the first call, info is non-null and later calls return
     * the cached profile.
     */
    public UserProfile getInfo() {
        if (info == null && chart != null) {
            info = new UserProfile(chart);
        }
        return info;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameTitles() {
        StringBuilder sb = new StringBuilder();
        // Tests the raw field, so a chart-built item yields an empty string until getInfo or
        // setInfo has filled info.
        if (info != null) {
            int size = getInfo().getTags().size();
            // 最多取两个
            final int max = 2;
            if (size > max) {
                size = max;
            }
            // Tags A, B and C produce "《A》,《B》", and a single tag A produces "《A》".
            for (int i = 0; i < size; i++) {
                UserProfile.Tag2 tag = getInfo().getTags().get(i);
                if (i == 0) {
                    sb.append("《")
                            .append(tag.getName())
                            .append("》");
                } else {
                    sb
                            .append(",")
                            .append("《")
                            .append(tag.getName())
                            .append("》");
                }
            }
        }
        return sb.toString();
    }

    public RankItem getChart() {
        return chart;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isRanked() {
        return ranked;
    }

    public void setInfo(UserProfile info) {
        this.info = info;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setRanked(boolean ranked) {
        this.ranked = ranked;
    }

    public void setChart(RankItem chart) {
        this.chart = chart;
    }

    /**
     * Writes the value as the profile's relation status, going through getInfo so a chart-built
     * item gets its profile first.
     */
    public void setFollowCount(int relationStatus) {
        getInfo().setRelationStatus(relationStatus);
    }
}
