/*
 * An immutable boolean event payload. The no-argument constructor leaves the flag false.
 */
package com.belvivia.shanyi.feature.app.event;

public class VisibleFlag {
    private boolean visible = false;

    public boolean isVisible() {
        return visible;
    }

    public VisibleFlag(boolean visible) {
        this.visible = visible;
    }

    public VisibleFlag() {
    }
}
