/*
 * An immutable event payload that wraps a single integer size.
 */
package com.belvivia.shanyi.feature.app.event;

public class SizeValue {

    private int size;

    public SizeValue(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
