/*
 * Holds a boolean that must be given at construction, since the only constructor always replaces
 * the true initializer.
 */
package com.belvivia.shanyi.feature.game.flag;

public class ToggleFlag {

    private boolean value = true;

    public ToggleFlag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
