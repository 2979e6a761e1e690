/*
 * Gson-mapped payload for the new-user reward card: the list of reward days and whether the server
 * reports the user as logged in.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardNewUserInfo {

    @SerializedName("list")
    private List<RewardDay> list;

    @SerializedName("is_login")
    private boolean loggedIn;


    public List<RewardDay> getList() {
        return list;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
