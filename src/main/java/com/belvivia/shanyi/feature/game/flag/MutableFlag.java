/*
 * Holds one boolean that starts false unless given to the constructor, and that setValue can
 * change at any later time.
 */
package com.belvivia.shanyi.feature.game.flag;

public class MutableFlag {

    private boolean value;

    public MutableFlag() {
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public MutableFlag(boolean value) {
        this.value = value;
    }
}
