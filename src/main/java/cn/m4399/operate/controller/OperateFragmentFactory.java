/*
 * Maps a schema code to the fragment to show, and code 4 gives NetworkErrorFragment, which
 * BaseActivity requests when no network is available. Codes 1 and 3 first check whether
 * SdkContext's endpoint is loaded and fall back to RequestConfigFragment when it is not. Otherwise
 * code 1 gives GboxOauthFragment when GboxUtils reports availability, else WebOauthFragment, and
 * code 3 gives WebRegisterFragment.
 */
package cn.m4399.operate.controller;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.operate.controller.fragment.GboxOauthFragment;
import cn.m4399.operate.controller.fragment.NetworkErrorFragment;
import cn.m4399.operate.controller.fragment.RequestConfigFragment;
import cn.m4399.operate.controller.fragment.WebOauthFragment;
import cn.m4399.operate.controller.fragment.WebRegisterFragment;

import sdk.core.GboxUtils;
import sdk.core.ui.Coded;
import sdk.core.ui.DialogBase;
import sdk.login.state.SdkContext;

public class OperateFragmentFactory extends DialogBase {

    public BaseFragment createFragment(Coded schema) {
        if (schema.getCode() == 4) {
            return new NetworkErrorFragment();
        }

        boolean configured = SdkContext.getInstance().getEndpoint().isLoaded();
        if (schema.getCode() == 1) {
            if (configured) {
                if (GboxUtils.isGboxAvailable()) {
                    return new GboxOauthFragment();
                } else {
                    return new WebOauthFragment();
                }
            } else {
                // The configuration is not available yet, so request it first.
                return new RequestConfigFragment();
            }
        } else if (schema.getCode() == 3) {
            if (configured) {
                return new WebRegisterFragment();
            } else {
                return new RequestConfigFragment();
            }
        }

        // Any other code, such as 2, ends here with IllegalArgumentException. A null schema fails
        // earlier, with NullPointerException at the first getCode call.
        throw new IllegalArgumentException("Unexpected schmea value: " + schema.getCode());
    }
}
