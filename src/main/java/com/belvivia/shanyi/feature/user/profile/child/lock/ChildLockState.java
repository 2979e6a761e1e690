package com.belvivia.shanyi.feature.user.profile.child.lock;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.api2.Constants;

public class ChildLockState extends Model {

    private int mode = ChildLockPresenter.MODE_DURATION;

    public int getMode() {
        return mode;
    }

    /**
     * When there are no params the mode keeps MODE_DURATION, the duration lock.
     */
    public void refresh() {
        if (hasParams()) {
            mode = getParams().getInt(Constants.EXTRA_CHILD_LOCK_TYPE);
        }
    }

}
