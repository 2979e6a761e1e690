/*
 * Hosts one embedded WebView in a list row. The WebView is found when the view is created. On
 * attach it is configured with JavaScript, the custom clients, a download handler and a JavaScript
 * object named app. After each page finishes, a script calls app.resizeHeight with the page body's
 * height. Link clicks are split three ways: the custom scheme, intent links and ordinary URLs.
 * Pause, resume and destroy calls from the presenter map onto the WebView's own lifecycle.
 */
package com.belvivia.shanyi.feature.app.item.webview;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.view.MyWebView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.browser.WebViewJsInterface;
import com.belvivia.shanyi.network.ApiConstants;

import java.util.HashMap;
import java.util.Map;

public class WebViewViewHolder extends AbstractViewHolder<WebViewItemContract.Presenter> implements
        WebViewItemContract.WebViewView {

    private MyWebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebViewViewHolder(View itemView) {
        super(itemView);
        setActive(true);
        // The clients are built once per holder and installed in onAttached.
        webViewClient = new WebViewClient() {

            // The height script relies on the JavaScript object named app that onAttached
            // registers.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 通过 JS 接口回传页面高度
                webView.loadUrl("javascript:app.resizeHeight(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            private boolean sslProceeded;


            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError sslError) {
                if (sslProceeded) {
                    handler.proceed();
                } else {
                    new AlertDialog.Builder(getContext()).setTitle("SSL证书错误")
                            .setMessage("SSL错误码: " + sslError.getPrimaryError())
                            .setPositiveButton("继续", (dialog, which) -> {
                                sslProceeded = true;
                                handler.proceed();
                            }).setNegativeButton("取消", (dialog, which) -> handler.cancel())
                            .create().show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer WebView versions call this overload. It forwards to the string version so
                // both take the same path.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating itself. The custom scheme,
                // compared case-insensitively, goes to handleAppScheme, and any other non-intent
                // URL goes to openExternalUrl.
                Uri uri = Uri.parse(url);
                if ("lzj3000".equalsIgnoreCase(uri.getScheme())) {
                    getPresenter().handleAppScheme(url);
                } else if (url.startsWith("intent://")) {
                    // For an intent link, the package query parameter names the app, which is
                    // launched directly if installed. Otherwise the download parameter is read and
                    // the default client handling decides.
                    String packageName = uri.getQueryParameter("package");
                    if (PackageUtils.isInstalled(packageName)) {
                        PackageUtils.launch(getContext(), packageName);
                    } else {
                        url = uri.getQueryParameter("download");
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    getPresenter().openExternalUrl(url);
                }
                return true;
            }

        };

        webChromeClient = new WebChromeClient() {

            private View customView;

            @Override
            public void onHideCustomView() {
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(webView);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Swaps the WebView for the fullscreen view in the same parent, and
                // onHideCustomView swaps it back.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                parent.addView(view);
                customView = view;
            }
        };
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            // Downloads are handed to the system as a view intent for the URL rather than fetched
            // by the WebView.
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }
    }


    @Override
    public void resizeHeight(float px) {

        if (webView != null) {
            // Posting runs the layout change on the WebView's UI thread. The value is converted
            // from dp to pixels, and the width stays full.
            webView.post(() -> {
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(px)));
            });
        }
    }

    @Override
    public void setTopMargin(int type) {

        // The layout params are cast, so the WebView's parent must use LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        params.setMargins(0, type, 0, 0);
        webView.setLayoutParams(params);


    }

    @Override
    public void loadUrl(String url, boolean highlighted) {
        // Resumes the WebView first. When highlighted and a page is already loaded, it skips
        // reloading, so a first bind loads the page and a later bind with a URL present does not.
        webView.onResume();
        if (highlighted && webView.getUrl() != null) {
            return;
        }

        Map<String, String> extraHeaders = new HashMap<>();
        // Every load sends the device channel in a header named ditch.
        extraHeaders.put("ditch", DeviceUtils.getChannel(getContext()));
        webView.loadUrl(url, extraHeaders);
    }



    @Override
    public void onCreateView() {
        super.onCreateView();
        webView = findView(R.id.web);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The WebView does not act as a scroll container and shows no scroll bars. Its height
        // comes from the page instead.
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.addJavascriptInterface(new WebViewJsInterface(this), "app");
        webView.setDownloadListener(new DownloadHandler());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends the app's agent string to the default one, so requests carry both.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + ApiConstants.getUserAgent());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        }
    }


    @Override
    protected void onDetached() {
        if (webView != null) {
            // Pauses when the row is detached, and loadUrl resumes it on the next load.
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (null != webView) {

            webView.destroy();


        }
    }

    @Override
    public void onPause() {
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (null != webView) {
            webView.onResume();
        }
    }
}
