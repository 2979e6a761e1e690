/*
 * Holds the data of one achievement list item: its badge and the group it belongs to. It also
 * holds the position and jumpToDetail values that AchievementItemPresenter uses to pick which
 * detail screen a click opens.
 */
package com.belvivia.shanyi.feature.user.achievement.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;

public class AchievementItemModel extends LinkedItem {

    private AchieveBadge achievement;
    /**
     * Group of the badge; the presenter allows it to be null and then uses index 0.
     */
    GameAchieveModel achievementGroup;
    /**
     * A non-zero value always leads to the paged group detail, whatever jumpToDetail says.
     */
    private int position;
    /**
     * Read only when position is 0; true opens the single-achievement detail instead of the paged
     * one.
     */
    private boolean jumpToDetail;

    public AchievementItemModel(AchieveBadge achievement) {
        setLayoutId(R.layout.app_item_achievement);
        this.achievement = achievement;
    }

    public AchieveBadge getAchievement() {
        return achievement;
    }

    public GameAchieveModel getAchievementGroup() {
        return achievementGroup;
    }

    public int getPosition() {
        return position;
    }

    public boolean isJumpToDetail() {
        return jumpToDetail;
    }

    public void setAchievement(AchieveBadge achievement) {
        this.achievement = achievement;
    }

    public void setAchievementGroup(GameAchieveModel achievementGroup) {
        this.achievementGroup = achievementGroup;
    }

    public void setJumpToDetail(boolean jumpToDetail) {
        this.jumpToDetail = jumpToDetail;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
