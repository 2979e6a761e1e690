/*
 * Static shortcuts over Android SharedPreferences, all routed through preferencesFor: a null or
 * empty file name selects the app's default preferences, and any other name opens a private named
 * file. Each put or remove builds a one-key editor and calls apply, each commit variant does the
 * same with commit, and each getter passes either a fixed fallback or the caller's default. No
 * state is kept here; every call looks the preferences up again through AppContext.getApplication.
 */
package com.belvivia.arch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * SharedPreferences 的便捷包装。
 *
 * <p>带 file 参数的方法读写指定名字的 SharedPreferences 文件；file 为空时使用默认 SharedPreferences。</p>
 */
public final class SharedPrefs {

    // ---------- putXxx ----------

    public static void putInt2(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value, but a failed write is never reported.
        defaultPreferences().edit().putInt(key, value).apply();
    }

    public static void putIntInFile(String file, String key, int value) {
        preferencesFor(file).edit().putInt(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        defaultPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putBooleanInFile(String file, String key, boolean value) {
        preferencesFor(file).edit().putBoolean(key, value).apply();
    }

    public static void putString2(String key, String value) {
        // A null value makes the Editor remove the key, so a later getString2 returns "".
        defaultPreferences().edit().putString(key, value).apply();
    }

    public static void putStringInFile(String file, String key, String value) {
        preferencesFor(file).edit().putString(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        defaultPreferences().edit().putLong(key, value).apply();
    }

    public static void putLongInFile(String file, String key, long value) {
        preferencesFor(file).edit().putLong(key, value).apply();
    }

    public static void putFloat2(String key, float value) {
        defaultPreferences().edit().putFloat(key, value).apply();
    }

    public static void putFloatInFile(String file, String key, float value) {
        preferencesFor(file).edit().putFloat(key, value).apply();
    }

    // ---------- commitXxx ----------

    public static boolean commitBoolean(String key, boolean value) {
        // commit writes on the calling thread and returns whether the write succeeded, so the
        // caller waits on disk I/O.
        return defaultPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean commitBooleanInFile(String file, String key, boolean value) {
        return preferencesFor(file).edit().putBoolean(key, value).commit();
    }

    public static boolean commitInt(String key, int value) {
        return defaultPreferences().edit().putInt(key, value).commit();
    }

    public static boolean commitIntInFile(String file, String key, int value) {
        return preferencesFor(file).edit().putInt(key, value).commit();
    }

    public static boolean commitString(String key, String value) {
        return defaultPreferences().edit().putString(key, value).commit();
    }

    public static boolean commitStringInFile(String file, String key, String value) {
        return preferencesFor(file).edit().putString(key, value).commit();
    }

    public static boolean commitFloat(String key, float value) {
        return defaultPreferences().edit().putFloat(key, value).commit();
    }

    public static boolean commitFloatInFile(String file, String key, float value) {
        return preferencesFor(file).edit().putFloat(key, value).commit();
    }

    public static boolean commitLong(String key, long value) {
        return defaultPreferences().edit().putLong(key, value).commit();
    }

    public static boolean commitLongInFile(String file, String key, long value) {
        return preferencesFor(file).edit().putLong(key, value).commit();
    }

    // ---------- getXxx ----------

    public static boolean getBoolean2(String key) {
        // The fixed fallbacks of the *2 getters are false, "", 0, 0L and 0F. A key stored under a
        // different type makes a getter throw ClassCastException.
        return defaultPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defVal) {
        return defaultPreferences().getBoolean(key, defVal);
    }

    public static boolean getBooleanFromFile(String file, String key, boolean defVal) {
        return preferencesFor(file).getBoolean(key, defVal);
    }

    public static String getString2(String key) {
        return defaultPreferences().getString(key, "");
    }

    public static String getStringWithDefault(String key, String defVal) {
        return defaultPreferences().getString(key, defVal);
    }

    public static String getStringFromFile(String file, String key, String defVal) {
        return preferencesFor(file).getString(key, defVal);
    }

    public static int getInt2(String key) {
        return defaultPreferences().getInt(key, 0);
    }

    public static int getIntWithDefault(String key, int defVal) {
        return defaultPreferences().getInt(key, defVal);
    }

    public static int getIntFromFile(String file, String key, int defVal) {
        return preferencesFor(file).getInt(key, defVal);
    }

    public static long getLong2(String key) {
        return defaultPreferences().getLong(key, 0L);
    }

    public static long getLongWithDefault(String key, long defVal) {
        return defaultPreferences().getLong(key, defVal);
    }

    public static long getLongFromFile(String file, String key, long defVal) {
        return preferencesFor(file).getLong(key, defVal);
    }

    public static float getFloat2(String key) {
        return defaultPreferences().getFloat(key, 0F);
    }

    public static float getFloatWithDefault(String key, float defVal) {
        return defaultPreferences().getFloat(key, defVal);
    }

    public static float getFloatFromFile(String file, String key, float defVal) {
        return preferencesFor(file).getFloat(key, defVal);
    }

    // ---------- remove / clear / contains ----------

    public static void remove2(String key) {
        defaultPreferences().edit().remove(key).apply();
    }

    public static void removeInFile(String file, String key) {
        preferencesFor(file).edit().remove(key).apply();
    }

    public static void clearAll() {
        // Removes every key in the default preferences, including keys written by other code that
        // shares that file; the disk write happens asynchronously.
        SharedPreferences.Editor editor = defaultPreferences().edit();
        editor.clear();
        editor.apply();
    }

    public static void clearFile(String file) {
        SharedPreferences.Editor editor = preferencesFor(file).edit();
        editor.clear();
        editor.apply();
    }

    public static boolean containsKey(String key) {
        // contains ignores the stored type, so it can return true while a typed getter still
        // throws for a mismatched type.
        return defaultPreferences().contains(key);
    }

    public static boolean containsKeyInFile(String file, String key) {
        return preferencesFor(file).contains(key);
    }

    // ---------- 内部帮助 ----------

    private static SharedPreferences defaultPreferences() {
        // Passing null reaches the empty-name branch, so this and an empty file argument resolve
        // to the same preferences.
        return preferencesFor(null);
    }

    private static SharedPreferences preferencesFor(String file) {
        if (TextUtils.isEmpty(file)) {
            // 文件名为空时使用默认 SharedPreferences
            return PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
        }
        // MODE_PRIVATE limits the file to this app, and the same name returns the same preferences
        // instance within the process.
        return AppContext.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
