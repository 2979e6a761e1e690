/*
 * Presenter for ChildActivity. When a ChildLockEvent with code 2 arrives, which
 * ChildClosePresenter posts after turning child mode off, it finishes the activity.
 */
package com.belvivia.shanyi.feature.user.profile.child;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockEvent;
import com.belvivia.shanyi.route.PageView;

public class ChildPresenter extends PassivePresenter<ChildContract.ChildView, Model, PageView> implements ChildContract.Presenter {

    public void onEvent(ChildLockEvent event) {
        if (event.getCode() == 2) {
            // The view may already be unbound when the event arrives, so finish is only called
            // while one is attached.
            if (getView() != null) {
                getView().finish();
            }
        }
    }
}
