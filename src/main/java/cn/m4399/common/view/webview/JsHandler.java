package cn.m4399.common.view.webview;

import android.webkit.WebView;

/**
 * A handler for pages whose url contains its key (see {@link InterceptWebViewClient}): when such
 * a page starts, its url is handed to {@link #handleUrl}; when it finishes or fails,
 * {@link #onPageLoaded} follows.
 */
public abstract class JsHandler {

    /** The matched page started loading. */
    public void onStart(WebView view, String url) {
        handleUrl(view, url);
    }

    /** The matched page finished (or failed, with the failing url). */
    public void onFinish(WebView view, String url) {
        onPageLoaded(view, url);
    }

    public abstract void handleUrl(WebView view, String url);

    public abstract void onPageLoaded(WebView view, String url);
}
