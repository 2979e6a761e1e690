/*
 * Carries one flag about newbie status; the presenter posts it with false after error code 50.
 */
package com.belvivia.shanyi.feature.user.newbie;

public class NewbieStatusEvent {
    private boolean enabled;

    public NewbieStatusEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
