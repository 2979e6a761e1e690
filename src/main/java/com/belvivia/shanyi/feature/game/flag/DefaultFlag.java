/*
 * Holds one read-only boolean that is true when built with the no-argument constructor.
 */
package com.belvivia.shanyi.feature.game.flag;

public class DefaultFlag {
    private boolean value = true;

    public DefaultFlag() {
    }

    public boolean getValue() {
        return value;
    }

    public DefaultFlag(boolean value) {
        this.value = value;
    }
}
