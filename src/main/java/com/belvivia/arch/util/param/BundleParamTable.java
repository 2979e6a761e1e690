/*
 * Reads typed page parameters from a Bundle, treating a null Bundle as an empty one so that
 * lookups fall through to their defaults. Integer reads go through getLong, which accepts boxed
 * numbers and trimmed numeric strings, and getInt narrows that result back to int.
 * getIntOrDefault, getIntValue, getFlag, getObject, getValue and optString only forward to the
 * main getters with a fixed default, so changing a main getter changes its aliases too.
 */
package com.belvivia.arch.util.param;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 以 {@link Bundle}（Fragment arguments / Intent extras）为数据源的参数表；bundle 为 null 时视为空表。
 * 取整数时也接受可解析的数字字符串（深链参数都是字符串）。
 */
public class BundleParamTable implements ParamTable {

    /**
     * Never null after construction, so no method below needs to null-check it.
     */
    private final Bundle bundle;

    public BundleParamTable(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    @Override
    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Boxed numbers of any width are narrowed directly with intValue; strings and every other
        // type go on to getLong.
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // 字符串按 getLong 解析；超出 int 范围与不可解析一样取默认值
        long parsed = getLong(key, defaultValue);
        // The cast round-trip detects values outside int range: "3000000000" parses to
        // 3000000000L, which casts to a different int, so defaultValue is returned; "42" passes
        // through as 42.
        return parsed == (int) parsed ? (int) parsed : defaultValue;
    }

    @Override
    public int getIntOrDefault(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    @Override
    public int getIntValue(String key) {
        return getInt(key, 0);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Whitespace is trimmed first, so " 7 " yields 7, while "7.5" or "abc" throw and
                // fall back to defaultValue.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public int requireInt(String key) {
        // Only presence is checked: a key that is present with a null or unparseable value still
        // returns 0 through getInt.
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("缺少参数：" + key);
        }
        return getInt(key, 0);
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        Object value = bundle.get(key);
        // Non-string values are rendered with String.valueOf, so an Integer 5 yields "5"; only a
        // missing key or a null value gives defaultValue.
        return value == null ? defaultValue : String.valueOf(value);
    }

    @Override
    public String optString(String key) {
        return getString(key, "");
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Boolean.parseBoolean accepts "true" in any letter case; any other string, including
            // "1" or "yes", yields false rather than defaultValue.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) bundle.get(key);
    }

    @Override
    public <T> T getObject(String key) {
        return get(key);
    }

    @Override
    public <T> T getValue(String key) {
        return get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getSerializable(String key) {
        return (T) bundle.getSerializable(key);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key) {
        return bundle.getParcelable(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getArrayList(String key) {
        Object value = bundle.get(key);
        // Returns null rather than an empty list when the value is missing or not an ArrayList;
        // element types are not checked, so a wrong T surfaces only when elements are read.
        return value instanceof ArrayList ? (ArrayList<T>) value : null;
    }

    @Override
    public ArrayList<Integer> getIntegerList(String key) {
        return bundle.getIntegerArrayList(key);
    }
}
