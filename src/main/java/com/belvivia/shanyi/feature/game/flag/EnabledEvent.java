/*
 * Carries one read-only boolean fixed at construction, since the only constructor always
 * overwrites the true initializer.
 */
package com.belvivia.shanyi.feature.game.flag;

public class EnabledEvent {

    private boolean enabled = true;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
