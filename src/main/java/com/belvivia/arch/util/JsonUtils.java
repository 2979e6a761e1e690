/*
 * Reads typed values from Gson JsonObject and JsonArray trees without throwing on the usual bad
 * input, and wraps Gson parsing and serialization. Each getter first returns its fallback for a
 * null object or a missing key, then tries the Gson conversion and maps the expected exceptions to
 * that same fallback. The getters without a default delegate to their OrDefault versions with
 * false, 0 or "". Container getters return a fresh empty JsonObject or JsonArray instead of null.
 * A new Gson instance is created per call, so nothing is shared between calls.
 */
package com.belvivia.arch.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

/**
 * 这是一个用来处理Json的工具类，简化开发者对JsonObject的直接使用，规范开发者对JsonObject的使用方式
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * 检查该json中是否存在该key
     */
    public static boolean hasKey(JsonObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key);
    }

    /**
     * 获取json的实值 默认为false 当jsonObject为空 或者没有key 或者转换不对时 都为false
     */
    public static boolean getBoolean(JsonObject jsonObject, String key) {
        return getBooleanOrDefault(jsonObject, key, false);
    }

    /**
     * 获取json的实值 默认为false 当jsonObject为空 或者没有key 或者转换不对时 都为default
     *
     * @param defaultValue : 默认值
     */
    public static boolean getBooleanOrDefault(JsonObject jsonObject, String key,
                                              boolean defaultValue) {
        if (jsonObject == null)
            return defaultValue;
        if (!jsonObject.has(key))
            return defaultValue;
        try {
            // getAsJsonPrimitive throws ClassCastException when the value is an object, an array
            // or JSON null, which lands in the default branch.
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            return jsonPrimitive.getAsBoolean();
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * 获取json的实值 默认为0 当jsonObject为空 或者没有key 或者转换不对时 都为0
     */
    public static int getInt(JsonObject jsonObject, String key) {
        return getIntOrDefault(jsonObject, key, 0);
    }

    /**
     * 获取json的实值 默认为0 当jsonObject为空 或者没有key 或者转换不对时 都为default
     *
     * @param defaultValue : 默认值
     */
    public static int getIntOrDefault(JsonObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null)
            return defaultValue;
        if (!jsonObject.has(key))
            return defaultValue;
        try {
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            // A string value that does not parse, such as "abc", throws NumberFormatException and
            // yields the default; a numeric value like 1.9 is narrowed by Gson to 1.
            return jsonPrimitive.getAsInt();
        } catch (ClassCastException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static JsonArray getJsonArray(JsonObject jsonObject, String key) {
        if (jsonObject == null)
            return new JsonArray();
        if (!jsonObject.has(key))
            return new JsonArray();
        try {
            // The empty array returned on fallback is new and not attached to jsonObject, so
            // adding elements to it leaves the source unchanged.
            return jsonObject.getAsJsonArray(key);
        } catch (ClassCastException ignored) {
            return new JsonArray();
        }
    }

    public static JsonObject getJsonObjectAt(JsonArray jsonArray, int i) {
        if (jsonArray == null)
            return new JsonObject();
        // An empty array returns early; any other bad index reaches get(i) and is caught below.
        if (jsonArray.size() == 0)
            return new JsonObject();
        try {
            return jsonArray.get(i).getAsJsonObject();
        } catch (RuntimeException ignored) {
            return new JsonObject();
        }
    }

    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null)
            return new JsonObject();
        if (!jsonObject.has(key))
            return new JsonObject();
        try {
            // A JSON null under the key also ends here, since its cast to JsonObject fails.
            return jsonObject.getAsJsonObject(key);
        } catch (ClassCastException ignored) {
            return new JsonObject();
        }
    }

    public static long getLong(JsonObject jsonObject, String key) {
        return getLongOrDefault(jsonObject, key, 0);
    }

    public static long getLongOrDefault(JsonObject jsonObject, String key, long defaultValue) {
        if (jsonObject == null)
            return defaultValue;
        if (!jsonObject.has(key))
            return defaultValue;
        try {
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            return jsonPrimitive.getAsLong();
        } catch (ClassCastException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getString(JsonObject jsonObject, String key) {
        return getStringOrDefault(jsonObject, key, "");
    }

    public static String getStringOrDefault(JsonObject jsonObject, String key,
                                            String defaultValue) {
        if (jsonObject == null)
            return defaultValue;
        if (!jsonObject.has(key))
            return defaultValue;
        try {
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            // Numbers and booleans come back as their text, e.g. 12 becomes "12"; a JSON null or a
            // nested value gives defaultValue.
            return jsonPrimitive.getAsString();
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static boolean hasProperty(JsonObject jsonObject, String key) {
        // Performs the same check as hasKey.
        return jsonObject != null && jsonObject.has(key);
    }

    /**
     * 判断Json是否是空，当jsonObject中没有任何键值对时，返回为真
     */
    public static boolean isEmpty(JsonObject jsonObject) {
        // Treats null the same as an object with no entries.
        return jsonObject == null || jsonObject.entrySet().size() == 0;
    }


    public static <T> List<T> fromJsonArray(Class<T[]> cls, String json) {
        // cls is the array class, e.g. Foo[].class, and the result is a fixed-size list backed by
        // the parsed array; null or empty json gives null, and unlike fromJson2 a Gson parse
        // exception is not caught here.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson(json, cls));
    }


    public static <T> T fromJson2(Class<T> classOfT, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T data = null;
        // Any parse failure is printed and becomes a null result, so callers cannot tell bad input
        // apart from empty input.
        try {
            Gson g = new Gson();
            data = g.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    public static String toJson2(Object src) {
        Gson g = new Gson();
        return g.toJson(src);
    }


}
