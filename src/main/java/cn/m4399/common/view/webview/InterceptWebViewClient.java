/*
 * Routes page-load callbacks to JsHandler objects keyed by url fragments. When a page starts, the
 * first key contained in its url has its handler's onStart called, and that key is remembered as
 * pending. The pending handler then gets onFinish once, from either onPageFinished or the
 * four-argument onReceivedError, and the pending key is cleared. The map is fetched through the
 * overridable getInterceptors.
 */
package cn.m4399.common.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdk.core.Logger;
import sdk.core.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public abstract class InterceptWebViewClient extends WebViewClient {

  private Context context;
  private HashMap<String, JsHandler> interceptors = null;
  private String lastUrl = null;
  private String pendingUrl = null;

  public HashMap<String, JsHandler> getInterceptors() {
    return interceptors;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Re-enables the image loading that BaseWebView leaves off below API 19.
    if (!view.getSettings().getLoadsImagesAutomatically()) {
      view.getSettings().setLoadsImagesAutomatically(true);
    }
    view.requestFocus(View.FOCUS_DOWN);
    if (pendingUrl != null) {
      interceptors.get(pendingUrl).onFinish(view, url);
      pendingUrl = null;
    }
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Logger.debug("TestIntercept onPageStarted url=" + url);
    // Read again on each page start until a non-null map is returned, then kept.
    if (interceptors == null) {
      interceptors = getInterceptors();
    }
    if (interceptors != null) {
      // Only the first interceptor whose key occurs in the url is used
      for (Map.Entry<String, JsHandler> next : interceptors.entrySet()) {
        // This is a plain substring test, so a key "/auth" matches both ".../auth" and
        // ".../auth/callback". A matching key with a null handler still ends the search but leaves
        // pendingUrl unset.
        if (url.contains(next.getKey())) {
          JsHandler handler = next.getValue();
          if (handler != null) {
            handler.onStart(view, url);
            pendingUrl = next.getKey();
            Logger.debug("TestIntercept interceptor url=" + url);
          }
          break;
        }
      }
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);

    // Clearing here means a later onPageFinished for the same load does not call onFinish a second
    // time.
    if (pendingUrl != null) {
      interceptors.get(pendingUrl).onFinish(view, failingUrl);
      pendingUrl = null;
    }
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  public void onReceivedError(
      WebView view, WebResourceRequest request, WebResourceError error) {
    // Unlike the four-argument overload, this one leaves any pending handler untouched.
    super.onReceivedError(view, request, error);
  }
}
