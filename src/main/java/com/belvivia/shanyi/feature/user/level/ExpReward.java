/*
 * Holds one experience reward as Gson maps it from JSON: a nested level-up result, a reward
 * message and a weekly flag, each read from the snake_case key in its annotation. It has only
 * getters and setters, and keys absent from the JSON leave null or false.
 */
package com.belvivia.shanyi.feature.user.level;

import com.google.gson.annotations.SerializedName;

public class ExpReward {

    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    @SerializedName("reward_msg")
    private String rewardMsg;

    @SerializedName("weekly_replenish")
    private boolean weeklyReplenish;

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public boolean isWeeklyReplenish() {
        return weeklyReplenish;
    }

    public void setExpPromote(LevelUpResult expPromote) {
        this.expPromote = expPromote;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public void setWeeklyReplenish(boolean weeklyReplenish) {
        this.weeklyReplenish = weeklyReplenish;
    }
}
