// Stand-in (not the real library): replaces the Weibo SDK 4.x com.sina.weibo.sdk.utils.Utility, which is not served.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    /** A fresh unique id. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
