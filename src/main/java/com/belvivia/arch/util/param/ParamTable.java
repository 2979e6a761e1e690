/*
 * Declares the read-only lookup contract that pages use to read launch arguments or returned
 * results by key, with typed getters falling back to a default when the key is missing or the type
 * does not match. Several methods form overload or alias pairs, such as getInt(key) with default 0
 * and getBoolean(key) with default false; in BundleParamTable these forward to the same getter.
 */
package com.belvivia.arch.util.param;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 页面参数表（只读）：按键读取页面启动参数或返回结果，键不存在或类型不符时返回默认值。
 */
public interface ParamTable {

    boolean containsKey(String key);

    /** 键不存在或不是整数时返回 0。 */
    int getInt(String key);

    int getInt(String key, int defaultValue);

    int getIntOrDefault(String key, int defaultValue);

    int getIntValue(String key);

    long getLong(String key, long defaultValue);

    /** 键不存在时抛出 IllegalArgumentException。 */
    int requireInt(String key);

    /** 键不存在时返回 null。 */
    String getString(String key);

    String getString(String key, String defaultValue);

    /** 键不存在时返回 ""。 */
    String optString(String key);

    boolean getBoolean(String key, boolean defaultValue);

    /** 键不存在时为 false。 */
    boolean getBoolean(String key);

    boolean getFlag(String key);

    /** 原样取值（由调用处决定类型）；不存在返回 null。 */
    <T> T get(String key);

    <T> T getObject(String key);

    <T> T getValue(String key);

    <T extends Serializable> T getSerializable(String key);

    <T extends Parcelable> T getParcelable(String key);

    <T> ArrayList<T> getArrayList(String key);

    ArrayList<Integer> getIntegerList(String key);
}
