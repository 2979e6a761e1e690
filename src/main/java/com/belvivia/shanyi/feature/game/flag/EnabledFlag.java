/*
 * Holds one read-only boolean that stays true unless the constructor taking a value sets it
 * otherwise.
 */
package com.belvivia.shanyi.feature.game.flag;

public class EnabledFlag {

    private boolean value = true;

    public EnabledFlag() {
    }

    public boolean getValue() {
        return value;
    }

    public EnabledFlag(boolean value) {
        this.value = value;
    }
}
