/*
 * Concrete wrapper for one int, set by the constructor and read-only afterwards.
 */
package com.belvivia.shanyi.feature.app;

public class IntHolder {

    private int value = 0;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
