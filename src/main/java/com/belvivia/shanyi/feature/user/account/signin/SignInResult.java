/*
 * Gson model of a sign-in outcome: the chosen bonus, the bonuses that were not chosen, and whether
 * an award was given. Fields missing from the JSON stay null or false. The setters let callers
 * overwrite each field after parsing.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.account.BonusItem;

import java.util.List;

public class SignInResult {
    @SerializedName("chosen")
    private BonusItem chosen;
    @SerializedName("unchosen")
    private List<BonusItem> unchosen;
    @SerializedName("is_awarded")
    private boolean awarded;

    public BonusItem getChosen() {
        return chosen;
    }

    public List<BonusItem> getUnchosen() {
        return unchosen;
    }

    public boolean getAwarded() {
        return awarded;
    }

    public void setAwarded(boolean awarded) {
        this.awarded = awarded;
    }

    public void setChosen(BonusItem chosen) {
        this.chosen = chosen;
    }

    public void setUnchosen(List<BonusItem> unchosen) {
        this.unchosen = unchosen;
    }
}
