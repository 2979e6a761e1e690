// Stand-in (not the real library): replaces the Weibo SDK 4.x com.sina.weibo.sdk.WbSdk, which is not served.
package com.sina.weibo.sdk;

import android.content.Context;

public final class WbSdk {

    private WbSdk() {
    }

    /**
     * Whether Weibo can be shared to through the SDK. The Weibo SDK is not in this build, so it
     * never can: false.
     */
    public static boolean isWbInstall(Context context) {
        return false;
    }
}
