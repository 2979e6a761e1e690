/*
 * An immutable boolean event payload. The no-argument constructor leaves the flag false.
 */
package com.belvivia.shanyi.feature.app.event;

public class ActiveFlag {

    private boolean active = false;

    public boolean isActive() {
        return active;
    }

    public ActiveFlag(boolean active) {
        this.active = active;
    }

    public ActiveFlag() {
    }
}
