/*
 * Holds the logout-close flag passed to the close dialog. loadChildModeState copies it from the
 * params, and it stays false when there are no params or the key is absent.
 */
package com.belvivia.shanyi.feature.user.profile.child.close;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.api2.Constants;

public class ChildCloseModel extends Model {

    private boolean childModeOn = false;

    public void loadChildModeState() {
        if (hasParams()) {
            childModeOn = getParams().getBoolean(Constants.EXTRA_CHILD_LOGOUT_CLOSE, false);
        }
    }

    public boolean isChildModeOn() {
        return childModeOn;
    }
}
