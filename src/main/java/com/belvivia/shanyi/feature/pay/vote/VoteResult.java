/*
 * Gson model of the vote response, mapping status, contribution and exp_promote; the presenter
 * treats status 1 as a counted vote and reads the level-up data from exp_promote.
 */
package com.belvivia.shanyi.feature.pay.vote;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

public class VoteResult {

    @SerializedName("status")
    private int status;

    @SerializedName("contribution")
    private int contribution;

    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    public int getContribution() {
        return contribution;
    }

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public int getStatus() {
        return status;
    }
}
