/*
 * Gson-mapped result of claiming a reward: the coins granted under game_coin and a LevelUpResult
 * under exp_promote, read through plain getters.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

public class RewardBonus {

    @SerializedName("game_coin")
    private int gameCoin;

    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public int getGameCoin() {
        return gameCoin;
    }
}
