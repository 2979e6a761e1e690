/*
 * Gson shape of a follow or unfollow reply. relation_status holds the new relation status.
 * exp_promote holds an experience result, which follow passes to the level-up dialog.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

public class AttentionResult {

    /**
     * If the key is absent, Gson leaves 0, which the row button draws as not followed.
     */
    @SerializedName("relation_status")
    private int relationStatus;

    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setExpPromote(LevelUpResult expPromote) {
        this.expPromote = expPromote;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }
}
