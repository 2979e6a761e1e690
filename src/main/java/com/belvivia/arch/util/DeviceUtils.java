/*
 * Derives a device id, reads the distribution channel and checks the device maker and model
 * against fixed lists. The id is computed once, cached in a static volatile field under a class
 * lock, and reused by every later call in the process; the channel comes from manifest meta-data
 * with the build flavor as fallback.
 */
package com.belvivia.arch.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.belvivia.arch.BuildInfo;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息：设备 id、渠道号、定制 ROM 与机型黑名单判断。
 */
public final class DeviceUtils {

    private static final DeviceUtils INSTANCE = new DeviceUtils();
    /** 渠道号写在 AndroidManifest 的 application meta-data 里。 */
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    /**
     * Cached result of getDeviceId; null until the first call, then fixed for the life of the
     * process.
     */
    private static volatile String deviceId;

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    /** 本机设备 id（基于 ANDROID_ID 的 MD5；取不到时为一次随机生成并在进程内固定的值）。 */
    public static String getDeviceId() {
        return getDeviceId(AppContext.getContext());
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Fast path without locking; the volatile read sees a fully assigned id from any thread.
        if (deviceId != null) {
            return deviceId;
        }
        synchronized (DeviceUtils.class) {
            // Second check inside the lock so threads racing past the fast path compute the id
            // only once.
            if (deviceId == null) {
                String androidId = null;
                if (context != null) {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                // 9774d56d682e549c 是部分设备共用的无效 ANDROID_ID
                if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                    deviceId = generateDeviceId();
                } else {
                    // Hashing ANDROID_ID with serial and model gives a 32-char lowercase hex
                    // string via FileUtils.toHex.
                    deviceId = md5(androidId + Build.SERIAL + Build.MODEL);
                }
            }
            return deviceId;
        }
    }

    /** 新生成一个随机设备 id（32 位十六进制，无连字符）。 */
    public static String generateDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 渠道号：manifest meta-data {@value #CHANNEL_META_KEY}，没有时用构建 flavor。 */
    public static String getChannel(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                // String.valueOf turns a numeric meta-data value, which the Bundle holds as a
                // number, into text such as "123".
                if (meta != null && meta.get(CHANNEL_META_KEY) != null) {
                    return String.valueOf(meta.get(CHANNEL_META_KEY));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // fall through
            }
        }
        // Reached when there is no context, no meta-data entry, or the package lookup fails.
        return BuildInfo.FLAVOR;
    }

    /** 国内定制 ROM（MIUI / EMUI / ColorOS / Funtouch / Flyme 等）。 */
    public static boolean isCustomRom() {
        // Lowercasing with Locale.ROOT keeps the substring match independent of the device
        // language; a null manufacturer matches nothing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String[] roms = {"xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "meizu", "oneplus", "realme", "smartisan", "lenovo", "zte", "nubia"};
        for (String rom : roms) {
            if (manufacturer.contains(rom)) {
                return true;
            }
        }
        return false;
    }

    /** 黑名单项与本机型号（MODEL，或 "厂商 型号"）相同（忽略大小写）。 */
    public static boolean isBlacklisted(String item) {
        if (TextUtils.isEmpty(item)) {
            return false;
        }
        String entry = item.trim();
        // Example: item " X1 " is trimmed to "X1" and matches when MODEL is "x1".
        return entry.equalsIgnoreCase(Build.MODEL)
                || entry.equalsIgnoreCase(Build.MANUFACTURER + " " + Build.MODEL);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FileUtils.toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            return generateDeviceId();
        }
    }
}
