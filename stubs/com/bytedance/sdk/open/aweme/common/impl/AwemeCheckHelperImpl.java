// Stand-in (not the real library): replaces the Douyin open SDK's common.impl.AwemeCheckHelperImpl, which is not served.
package com.bytedance.sdk.open.aweme.common.impl;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

/** The Douyin share component is not in this build, so Douyin counts as not installed. */
public class AwemeCheckHelperImpl extends BaseCheckHelperImpl {

    public AwemeCheckHelperImpl(Activity activity) {
    }

    @Override
    public boolean isAppInstalled() {
        return false;
    }

    @Override
    public boolean isAppSupportShare() {
        return false;
    }
}
