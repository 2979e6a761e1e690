/*
 * Level progress figures for the user, mapped by Gson from the level_info object: total
 * experience, current and next level, the experience thresholds of both levels, and today's gain.
 * All are plain ints, so a key missing from the JSON reads as 0, not null. LevelItemConverter
 * hands the whole object to the level value row unchanged, and no arithmetic on these values
 * happens here.
 */
package com.belvivia.shanyi.feature.user.level;

import com.google.gson.annotations.SerializedName;

public class LevelInfo {

    /**
     * 总经验
     */
    @SerializedName("current_empirical")
    private int currentEmpirical;
    /**
     * 当前等级
     */
    @SerializedName("level")
    private int level;
    /**
     * 下一个等级
     */
    @SerializedName("next_level")
    private int nextLevel;

    /**
     * 下一个等级所需经验
     */
    @SerializedName("next_empirical")
    private int nextEmpirical;

    /**
     * 当前等级所需要的经验
     */
    @SerializedName("cur_level_empirical")
    private int curLevelEmpirical;

    /**
     * 今日已获得的经验
     */
    @SerializedName("today_empirical")
    private int todayEmpirical;

    public int getCurLevelEmpirical() {
        return curLevelEmpirical;
    }

    public int getCurrentEmpirical() {
        return currentEmpirical;
    }

    public int getLevel() {
        return level;
    }

    public int getNextEmpirical() {
        return nextEmpirical;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getTodayEmpirical() {
        return todayEmpirical;
    }

    public void setCurLevelEmpirical(int curLevelEmpirical) {
        this.curLevelEmpirical = curLevelEmpirical;
    }

    public void setCurrentEmpirical(int currentEmpirical) {
        this.currentEmpirical = currentEmpirical;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextEmpirical(int nextEmpirical) {
        this.nextEmpirical = nextEmpirical;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setTodayEmpirical(int todayEmpirical) {
        this.todayEmpirical = todayEmpirical;
    }
}
