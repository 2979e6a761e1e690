package com.belvivia.shanyi.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 运行环境检测。The launch page uses {@link #checkEmulator(Context)} to refuse emulators.
 */
public final class Detector {

    private static final Detector INSTANCE = new Detector();

    private Detector() {
    }

    public static Detector of() {
        return INSTANCE;
    }

    /**
     * Whether the device looks like an emulator, judged from the build properties (generic or
     * sdk builds, goldfish/ranchu hardware, the emulator models) and the "Android" operator name.
     * A missing context skips the operator check.
     */
    public boolean checkEmulator(Context context) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        if (fingerprint.startsWith("generic")
                || fingerprint.contains("emulator") || fingerprint.contains("vbox")) {
            return true;
        }
        if (model.contains("google_sdk") || model.contains("emulator")
                || model.contains("android sdk built for")) {
            return true;
        }
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
            return true;
        }
        if (manufacturer.contains("genymotion")) {
            return true;
        }
        if (product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_")
                || product.contains("vbox") || product.contains("emulator")) {
            return true;
        }
        if (brand.startsWith("generic") && device.startsWith("generic")) {
            return true;
        }
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && "android".equals(lower(tm.getNetworkOperatorName()))) {
                    return true;
                }
            } catch (RuntimeException ignored) {
                // no telephony: not a sign either way
            }
        }
        return false;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}
