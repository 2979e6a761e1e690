/*
 * Runs account login in the inherited web view: reloadPage loads the URL from buildOauthUrl, and
 * initPage registers a handler under the configured redirect URI. When a handled URL contains
 * "code=", a LoginResult with code 0 is built, replaced by code 257 if parsing the code fails,
 * passed to the listener, and the host activity is finished. URLs without "code=" are only logged.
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

import sdk.core.Logger;
import sdk.core.ResourceIds;
import sdk.core.model.UsernameHistory;
import sdk.login.LoginSdk;
import sdk.login.LoginSdk.LoginListener;
import sdk.login.LoginOptions;
import sdk.login.state.LoginEndpoint;
import sdk.login.state.LoginResult;
import sdk.login.state.SdkContext;

import java.util.Map;

public class WebOauthFragment extends WebViewFragment {

    /**
     * The login URL is a format string filled with server, redirect URI, "CODE" and "LOGIN", in that
     * order. With history "u1,u2" the result ends in "&username_history=u1%7Cu2".
     */
    private String buildOauthUrl() {
        LoginEndpoint endpoint = SdkContext.getInstance().getEndpoint();

        LoginOptions options = LoginSdk.getInstance().getConfig();
        String redirectUri = options.getRedirectUri();

        // The endpoint's own login URL is preferred; buildAuthorizeUrl is used only when it is
        // null, and whichever is chosen becomes the format string below.
        String url = endpoint.getLoginUrl();
        if (url == null) { // 使用实例初始化的 url 失败，才执行拼装。
            url = endpoint.buildAuthorizeUrl();
        }

        // 拼接登录（授权）地址
        url = String.format(url, options.getServer(), redirectUri, "CODE", "LOGIN");

        // 记录用过的账号
        StringBuilder reqUrl = new StringBuilder(url);
        UsernameHistory history = SdkContext.getInstance().getHistory();
        // A null or empty history skips the parameter; commas become "|" here and are
        // percent-encoded at the end.
        if (history != null && history.get() != null && !history.get().equals("")) {
            reqUrl.append("&username_history=");
            reqUrl.append(history.get().replace(",", "|"));
            Logger.verbose("web reqUrl : " + reqUrl);
        }

        // 自定义授权 UI
        Map<String, String> params = options.getParams();
        // A blank or missing "css_control" adds nothing; a value of "dark" would add "&css=dark".
        if (params != null && !TextUtils.isEmpty(params.get("css_control"))) {
            reqUrl.append("&");
            reqUrl.append("css");
            reqUrl.append("=");
            reqUrl.append(params.get("css_control"));
        }
        String fullUrl = reqUrl.toString();

        // Every "|" in the URL is encoded here, including any in the formatted base or the css
        // value, not only the history separators.
        return fullUrl.replace("|", "%7C");
    }

    @Override
    public void reloadPage() {
        // The URL is rebuilt on each reload, so history and options are read fresh.
        baseWebView.loadUrl(buildOauthUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(ResourceIds.getDisplayString("m4399loginsdk_login_account_login"));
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
                // Handled URLs without "code=" leave the page open and report nothing.
                if (!url.contains("code=")) {
                    Logger.debug("TestIntercept without code url=" + url);
                    return;
                }

                Logger.debug("TestIntercept withcode url=" + url);
                LoginResult result = new LoginResult(0,
                        ResourceIds.getString("m4399loginsdk_login_success_web_login"));
                // A true return from parseAuthCodeFailed replaces the result with code 257 and the
                // network-error message; false keeps code 0.
                if (result.parseAuthCodeFailed(url)) {
                    result = new LoginResult(257,
                            ResourceIds.getString("m4399loginsdk_register_failure_web_network_error"));
                }
                LoginListener listener = SdkContext.getInstance().getListener();
                if (listener != null) {
                    listener.onResult(result);
                }

                // Success and failure both finish the host activity; getActivity() is null once
                // the fragment is detached, and then this step is skipped.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

}
