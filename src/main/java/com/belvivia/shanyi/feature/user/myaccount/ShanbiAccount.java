package com.belvivia.shanyi.feature.user.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * The user's shanbi (闪币) balance as the account API returns it.
 */
public class ShanbiAccount {

    @SerializedName("shanbi")
    private int shanbi;

    public int getShanbi() {
        return shanbi;
    }
}
