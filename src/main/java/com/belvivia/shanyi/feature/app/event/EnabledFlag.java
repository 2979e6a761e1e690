/*
 * An immutable boolean event payload. The no-argument constructor leaves the flag false.
 */
package com.belvivia.shanyi.feature.app.event;

public class EnabledFlag {

    private boolean enabled =false;

    public boolean isEnabled() {

        return enabled;
    }

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public EnabledFlag() {
    }
}
