/*
 * Holds one enabled flag, set in the constructor and read through getEnabled; there is no setter.
 */
package com.belvivia.shanyi.feature.circle.circle;

public class CircleCircleStatus {
    private boolean enabled;

    public CircleCircleStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
