/*
 * Gson model for the next_bonus value, which stays 0 when the JSON leaves the field out.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import com.google.gson.annotations.SerializedName;

public class SignInNextBonus {
    @SerializedName("next_bonus")
    private int nextBonus;

    public int getNextBonus() {
        return nextBonus;
    }
}
