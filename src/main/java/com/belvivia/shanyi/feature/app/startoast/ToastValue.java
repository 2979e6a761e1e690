/*
 * An immutable event payload that wraps a single integer value.
 */
package com.belvivia.shanyi.feature.app.startoast;

public class ToastValue {

    private int value;

    public ToastValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
