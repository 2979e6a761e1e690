/*
 * Carries a lock mode code on EventBus2 so that open lock screens can decide whether to close.
 */
package com.belvivia.shanyi.feature.user.profile.child.lock;

public class ChildLockEvent {

    private int code = 0;

    public ChildLockEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
