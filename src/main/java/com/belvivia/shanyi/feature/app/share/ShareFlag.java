/*
 * Wraps one enabled flag, read back through getEnabled.
 */
package com.belvivia.shanyi.feature.app.share;

public class ShareFlag {

    boolean enabled;

    public ShareFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
