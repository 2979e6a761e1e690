/*
 * Hosts an X5 WebView inside a content fragment. initView creates the view, initData configures
 * it, and onDestroyView destroys it. After that, most public methods check webView for null. Page
 * start, finish, error and title events flow from PageClient and ChromeClient to the presenter,
 * while the progress callback drives a horizontal progress bar. The presenter steers the page back
 * through load, reload, callJs and setScrollable. Subclasses can change settings, intercept
 * resources or change link handling through the protected hooks.
 */
package com.belvivia.arch.app.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.belvivia.arch.R;
import com.belvivia.arch.app.content.ContentDialogFragment;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * 显示网页的页面：创建 X5 {@link WebView}，把页面加载的开始、结束、出错和标题交给表现者，并提供
 * 调用页面 JavaScript 和注册 {@link JsBridge} 的方法。
 * <p>
 * 布局可由参数 {@link #EXTRA_LAYOUT_ID} 指定；WebView 加在布局的 fragment_container 中，占标题栏和按钮以外的地方。
 */
public class WebFragment<P extends WebContract.Presenter> extends ContentDialogFragment<P>
        implements WebContract.View2 {

    /**
     * 页面布局在参数中的键
     */
    public static final String EXTRA_LAYOUT_ID = "com.belvivia.arch.extra.LAYOUT_ID";

    /**
     * 页面 JavaScript 访问 {@link JsBridge} 时使用的对象名
     */
    private static final String JS_INTERFACE_NAME = "app";

    protected WebView webView;

    /**
     * 等待登录完成后再刷新页面
     */
    protected boolean loginPending;

    private ProgressBar progressBar;

    private ViewGroup containerView;

    private boolean scrollable = true;

    public WebFragment() {
        // This default layout can be replaced in onCreate by the EXTRA_LAYOUT_ID argument, and
        // that replacement is done before super.onCreate runs.
        getAppConfig().setLayoutId(R.layout.app_fragment_web_content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 0 means the argument is missing, which keeps the default layout.
        int layoutId = getArgument(EXTRA_LAYOUT_ID, 0);
        if (layoutId != 0) {
            getAppConfig().setLayoutId(layoutId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        View slot = findView(R.id.fragment_container);
        // If the layout has no ViewGroup with this id, the WebView and progress bar are still
        // created but never added to the screen.
        containerView = slot instanceof ViewGroup ? (ViewGroup) slot : null;
        webView = new WebView(getActivity());
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        if (containerView != null) {
            // Index 0 puts the WebView beneath the container's other children, and the progress
            // bar is appended on top of it.
            containerView.addView(webView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containerView.addView(progressBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only move events are consumed, so taps and clicks still reach the page while scrolling
        // is off.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不可滚动时吞掉移动事件
                return !scrollable && event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Settings and clients are installed here, after initView has created webView. Calling
        // initData without initView would fail on the null webView.
        initWebSettings(webView.getSettings());
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    /**
     * 设置 WebView；子类可追加设置，须先调用父类
     */
    protected void initWebSettings(WebSettings settings) {
        // JavaScript must be on for callJs and JsBridge to work. A wide viewport together with
        // overview mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 拦截资源请求，返回 null 时照常加载
     */
    protected WebResourceResponse interceptRequest(WebView view, String url) {
        return null;
    }

    /**
     * 页面内跳转时调用，返回 true 表示已处理、WebView 不再加载。默认只让网页地址在 WebView 中加载。
     */
    protected boolean overrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }
        String lower = url.toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("file://") || lower.startsWith("about:"));
    }

    /**
     * 注册供页面 JavaScript 调用的接口
     */
    public void addJsBridge(JsBridge<P> bridge) {
        // The fragment is always linked to the bridge. The bridge is only given the current url
        // and registered when webView exists, so after destroyWebView only the link is made.
        bridge.setFragment(this);
        if (webView != null) {
            bridge.setUrl(webView.getUrl());
            webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME);
        }
    }

    /**
     * 承载 WebView 的容器
     */
    protected View getContainerView() {
        return containerView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 清除 WebView 的缓存
     */
    public void clearCache() {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    /**
     * 移除并销毁 WebView
     */
    public void destroyWebView() {
        if (webView == null) {
            return;
        }
        // The WebView is removed from its parent before being destroyed. webView is then set to
        // null so that later calls see no WebView.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        webView = null;
    }

    @Override
    public void callJs(String method, Object param) {
        if (webView == null || method == null) {
            return;
        }
        String argument;
        // Builds method(argument). null gives an empty call, numbers and booleans go in as
        // literals, and anything else becomes a quoted, escaped JSON string. Example:
        // callJs("show", 3) runs show(3), and callJs("show", "a") runs show("a").
        if (param == null) {
            argument = "";
        } else if (param instanceof Number || param instanceof Boolean) {
            argument = String.valueOf(param);
        } else {
            argument = JSONObject.quote(String.valueOf(param));
        }
        // The result callback is null, so any value the script returns is discarded.
        webView.evaluateJavascript(method + "(" + argument + ")", null);
    }

    /**
     * 调用页面中无参数的 JavaScript 函数
     */
    @Override
    public void setTitle2(String method) {
        callJs(method, null);
    }

    @Override
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        if (webView != null) {
            // Only the scroll bar is toggled here. Actual scrolling is blocked by the touch
            // listener, which checks the scrollable field.
            webView.setVerticalScrollBarEnabled(scrollable);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {
        setProgressVisible(false);
        hideLoading();
        showContent();
    }

    @Override
    public void load(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onBack2() {
        // Back first steps through the WebView history. The default back handling runs only when
        // there is no page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBack2();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super tears down the view. The fragment may outlive its
        // view, so webView becomes null here.
        destroyWebView();
        super.onDestroyView();
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return interceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setProgressVisible(true);
            // Every page start shows the progress bar and reports the url to the presenter through
            // openLink.
            getPresenter().openLink(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On finish the presenter sees the url first, and only then are the progress bar and
            // the loading overlay cleared.
            getPresenter().handleScheme(url);
            onLoadFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error code and description are reported first, and then the failing url is
            // handed to openUrl.
            getPresenter().onResult(errorCode, description, failingUrl);
            getPresenter().openUrl(failingUrl);
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
            // Example: progress 40 sets the bar to 40 and keeps it shown. Progress 100 hides it,
            // and a later onPageStarted shows it again.
            setProgressVisible(progress < 100);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            getPresenter().showTitle(title);
        }
    }
}
