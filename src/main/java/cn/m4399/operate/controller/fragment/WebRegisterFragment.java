/*
 * Runs account registration in the inherited web view in the same way as the login page. Its URL
 * uses "REGISTER" in the last slot and carries no username history. A handled URL containing
 * "code=" reports code 1, or 258 when parsing the code fails, before the host activity is
 * finished.
 */
package cn.m4399.operate.controller.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.m4399.common.controller.fragment.WebViewFragment;
import cn.m4399.common.view.webview.JsHandler;

import sdk.core.ResourceIds;
import sdk.login.LoginSdk;
import sdk.login.LoginSdk.LoginListener;
import sdk.login.LoginOptions;
import sdk.login.state.LoginEndpoint;
import sdk.login.state.LoginResult;
import sdk.login.state.SdkContext;

import java.util.Map;

public class WebRegisterFragment extends WebViewFragment {

    private String buildRegisterUrl() {
        LoginEndpoint endpoint = SdkContext.getInstance().getEndpoint();
        LoginOptions options = LoginSdk.getInstance().getConfig();
        String redirectUri = options.getRedirectUri();

        // The slots are filled with server, redirect URI, "CODE" and "REGISTER", in that order.
        String url = String.format(endpoint.getLoginUrl(), options.getServer(), redirectUri, "CODE", "REGISTER");

        // 自定义授权 UI
        Map<String, String> params = options.getParams();
        if (params != null && !TextUtils.isEmpty(params.get("css_control"))) {
            // For example, a css_control of "dark" appends "&css=dark"; blank or missing values
            // add nothing.
            url = url + "&" + "css" + "=" + params.get("css_control");
        }

        // With no history step, only a "|" from the formatted base or the css value gets encoded.
        return url.replace("|", "%7C");
    }

    @Override
    public void reloadPage() {
        // The URL is rebuilt on each reload, so option changes take effect.
        baseWebView.loadUrl(buildRegisterUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(ResourceIds.getDisplayString("m4399loginsdk_login_account_register"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initPage() {
        String redirectUri = LoginSdk.getInstance().getConfig().getRedirectUri();
        registerHandler(redirectUri, new JsHandler() {

            @Override
            public void onPageLoaded(WebView view, String url) {

            }

            @Override
            public void handleUrl(WebView view, String url) {
                // Handled URLs without "code=" leave the page open and send no result.
                if (!url.contains("code=")) {
                    return;
                }
                LoginResult result = new LoginResult(1,
                        ResourceIds.getString("m4399loginsdk_login_success_web_register"));
                // A true return from parseAuthCodeFailed replaces the result with code 258; false keeps
                // code 1.
                if (result.parseAuthCodeFailed(url)) {
                    result = new LoginResult(258,
                            ResourceIds.getString("m4399loginsdk_register_failure_web_network_error"));
                }
                LoginListener listener = SdkContext.getInstance().getListener();
                if (listener != null) {
                    listener.onResult(result);
                }

                // The activity is finished after either result; a detached fragment has no
                // activity, so this step is skipped.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
