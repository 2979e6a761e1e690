package com.belvivia.arch.util;

/**
 * 参数检查。
 */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    /** object 为 null 时抛出带 message 的 NullPointerException，否则原样返回。 */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
