/*
 * Cached invite status. It starts at 0, and InvitePresenter treats 1 as already invited.
 */
package com.belvivia.shanyi.feature.user.invite;

import com.belvivia.arch.core.Model;

public class InviteModel extends Model {

    private int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
