/*
 * Shows a WebView page in a dialog fragment, with a navigation bar, a progress bar and a 15-second
 * load timeout. onCreateView wires the WebView clients, then calls initPage and reloadPage.
 * onPageStarted records the URL and schedules timeoutTask. When that same URL finishes,
 * onPageFinished cancels the timeout; otherwise timeoutTask sends a message whose callback shows
 * NetworkErrorFragment through the controller. No network at page start, a proxy failure and a
 * timeout each lead to that fragment, tagged with an error_type in fragmentArgs.
 */
package cn.m4399.common.controller.fragment;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.m4399.common.view.webview.BaseWebView;
import cn.m4399.common.view.webview.InterceptWebViewClient;
import cn.m4399.common.view.webview.JsHandler;
import cn.m4399.common.view.widget.NavigationBarView;
import cn.m4399.operate.controller.IntSchema;
import cn.m4399.operate.controller.fragment.NetworkErrorFragment;
import cn.m4399.operate.controller.fragment.WebRegisterFragment;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import sdk.core.NetworkUtils;
import sdk.core.ResourceIds;
import sdk.core.ToastUtils2;
import sdk.core.Logger;
import sdk.login.LoginSdk.LoginListener;
import sdk.login.state.LoginResult;
import sdk.login.state.SdkContext;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public abstract class WebViewFragment extends BaseFragment {

    protected BaseWebView baseWebView;

    private WebView nativeWebView;
    private SmoothProgressBar progressBar;

    /**
     * currentUrl and pageFinished are written in onPageStarted and read by timeoutTask and
     * onPageFinished.
     */
    private String currentUrl;
    private boolean pageFinished;
    /**
     * Maps JS function names to handlers. The client gets this same map from getInterceptors, and
     * registering an existing name replaces the earlier handler.
     */
    private HashMap<String, JsHandler> handlers = new HashMap<>();

    //页面显示title
    private String title;
    /**
     * Set to "405" when the page title reports Error 405. onPageFinished clears it after the
     * reload, so history is wiped once.
     */
    private String errorCode = "";

    /**
     * 页面加载超时消息
     */
    private final int timeoutWhat = 9527;
    /**
     * Handles the timeout message: error_type 2 tells NetworkErrorFragment the page load timed
     * out.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == timeoutWhat) {
                fragmentArgs.putInt("error_type", 2);
                showNetworkError();
            }
            return false;
        }
    });
    /**
     * Fires 15 seconds after a page start and acts only if that page has not finished by then.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.verbose(currentUrl + ", " + pageFinished);
            if (!pageFinished) {
                timeoutHandler.obtainMessage(timeoutWhat).sendToTarget();
            }
        }
    };

    /**
     * Reports code 260 with a cancel message, using the register text when this is a
     * WebRegisterFragment. Nothing is reported if SdkContext has no listener.
     */
    private void notifyLoginCancelled() {
        LoginListener listener = SdkContext.getInstance().getListener();
        LoginResult result = new LoginResult(260, ResourceIds.getString("m4399loginsdk_login_cancled"));
        if(this instanceof WebRegisterFragment){
            result = new LoginResult(260, ResourceIds.getString("m4399loginsdk_login_cancled_register"));
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    protected void registerHandler(String jsFuncName, JsHandler handler) {
        handlers.put(jsFuncName, handler);
    }

    /**
     * The null token removes every pending message and callback on timeoutHandler, including a
     * posted timeoutTask.
     */
    private void cancelTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns early once the controller is gone after onDestroy. Otherwise it hands fragmentArgs,
     * with any error_type set before, to a new NetworkErrorFragment.
     */
    private void showNetworkError() {
        if (controller == null) return;
        NetworkErrorFragment errorFragment = new NetworkErrorFragment();
        errorFragment.setArguments(fragmentArgs);
        controller.onDialogResult(errorFragment, 0);
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created to show in the
     * navigation bar.
     */
    protected void setPageTitle(String title) {
        this.title = title;
    }

    protected abstract void reloadPage();

    protected abstract void initPage();

    @Override
    protected void parseArguments() {
        fragmentArgs = getArguments();
        if (fragmentArgs == null) return;
        schemaType = ((IntSchema) fragmentArgs.getSerializable("schema")).getCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(ResourceIds.getLayout("m4399loginsdk_fragment_webview"), container, false);
        NavigationBarView navigation = rootView.findViewById(ResourceIds.getId("webview_navigation_bar"));
        baseWebView = rootView.findViewById(ResourceIds.getId("webview_page"));
        nativeWebView = baseWebView.getWebView();
        progressBar = baseWebView.findViewById(ResourceIds.getId("network_progress_bar"));

        navigation.setOnBackListener(navigationListener);
        navigation.setTitle(title);
        webViewClient.setContext(getActivity());
        nativeWebView.setWebViewClient(webViewClient);
        nativeWebView.setDownloadListener(downloadListener);
        // A title containing "Error 405" shows a toast, flags errorCode and reloads, so
        // onPageFinished then clears the history.
        nativeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null && title.contains("Error 405")) {
                    ToastUtils2.show(getActivity(), ResourceIds.getString("m4399loginsdk_405_error"));
                    errorCode = "405";
                    reloadPage();
                }
            }
        });
        nativeWebView.requestFocus();

        // initPage runs before reloadPage so subclass setup is in place before the first load.
        initPage();
        reloadPage();

        return rootView;
    }

    private final NavigationBarView.OnBackListener navigationListener = new NavigationBarView.OnBackListener() {
        @Override
        public void onBack() {
            controller.onBackPressed();
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Logger.verbose("onDownloadStart:URL=" + url);
            try {
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(
                        Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                String fileName = url.substring(url.lastIndexOf('/'));
                request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, fileName);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }
                downloadManager.enqueue(request);
                Toast.makeText(getActivity(), ResourceIds.getString("m4399loginsdk_download_tips"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    };

    private InterceptWebViewClient webViewClient = new InterceptWebViewClient() {

        // Reports only while the network is available, sending "[Description : d],[FailUrl :
        // u],[ErrorCode : c]" under SDK_ERROR_INFO.
        private void reportError(int errorCode, String description, String failingUrl) {
            Logger.debug("weblog basewebview:" + failingUrl);
            if (NetworkUtils.isNetworkAvailable()) {
                HashMap<String, String> params = new HashMap<>();
                String tag = "BaseWebView.SdkWebClient.onReceivedError";
                params.put("SDK_POSITION", tag);
                StringBuilder errorInfo = new StringBuilder();
                errorInfo.append("[Description : " + description + "],");
                errorInfo.append("[FailUrl : " + failingUrl + "],");
                errorInfo.append("[ErrorCode : " + errorCode + "]");
                params.put("SDK_ERROR_INFO", errorInfo.toString());
                SdkContext.getInstance().getSettings().report(params);
            }
        }

        @Override
        public HashMap<String, JsHandler> getInterceptors() {
            return handlers;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The 405 reload has finished; clearing history stops back navigation from returning
            // to the error page.
            if (errorCode.equals("405")) {
                view.clearHistory();
                errorCode = "";
            }

            // Only the finish of the last started URL ends the timeout; a finish for any other URL
            // leaves it pending.
            if (url.equals(currentUrl)) {
                pageFinished = true;
                cancelTimeout();
                timeoutHandler.removeCallbacks(timeoutTask);
            }
            super.onPageFinished(view, url);
            baseWebView.updateBackButton();

            // hide progress
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // WeChat QR connect page uses a single-column layout
            if (url != null && url.contains("open.weixin.qq.com/connect/qrconnect")) {
                nativeWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            } else {
                nativeWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // With no network the error fragment is shown, and neither the timeout nor the
            // superclass handling runs.
            if (!NetworkUtils.isNetworkAvailable()) {
                showNetworkError();
            } else {
                currentUrl = url;
                pageFinished = false;
                // Each start posts another 15000 ms timeoutTask; pending ones are removed only by
                // a matching finish or by onDestroy.
                timeoutHandler.postDelayed(timeoutTask, 15 * 1000);
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // In this method the int errorCode parameter shadows the 405 marker field.
            reportError(errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Only a proxy connection failure opens the error page, with error_type 3. Other
            // errors are only reported here and then passed to the superclass.
            if (description.equals("net::ERR_PROXY_CONNECTION_FAILED")) {
                fragmentArgs.putInt("error_type", 3);
                showNetworkError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for tel: and sms: stops the WebView from loading them; any other URL
            // returns false and loads in the WebView.
            return url.startsWith("tel:") || url.startsWith("sms:");
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy keeps a pending timeout from reaching showNetworkError
        // after teardown.
        baseWebView.removeAllViews();
        cancelTimeout();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCancelled() {
        // Cancelling the dialog reaches the login listener as a cancelled login.
        notifyLoginCancelled();
    }
}
