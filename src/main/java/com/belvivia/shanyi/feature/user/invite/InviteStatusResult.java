/*
 * Gson maps the invite_status JSON field into inviteStatus. A missing field leaves it at 0.
 */
package com.belvivia.shanyi.feature.user.invite;

import com.google.gson.annotations.SerializedName;

public class InviteStatusResult {

    @SerializedName("invite_status")
    private int inviteStatus;

    public int getInviteStatus() {
        return inviteStatus;
    }
}
