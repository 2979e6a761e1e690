// Stand-in (not the real library): replaces the Douyin open SDK's com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl, which is not served.
package com.bytedance.sdk.open.aweme.base;

public abstract class BaseCheckHelperImpl {

    /** Whether Douyin can be reached through the SDK. */
    public abstract boolean isAppInstalled();

    /** Whether the installed Douyin takes shares from the SDK. */
    public abstract boolean isAppSupportShare();
}
