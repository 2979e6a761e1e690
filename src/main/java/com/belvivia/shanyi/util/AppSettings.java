package com.belvivia.shanyi.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Device state the push notifications depend on.
 */
public final class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** Whether the keyguard (lock screen) is showing. */
    public boolean isScreenLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
