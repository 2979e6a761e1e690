/*
 * Builds a RelativeLayout from an inflated layout holding a WebView and a back button, configures
 * the WebView's settings, wires the button and triggers a shift-key emulation on the WebView.
 * Callers load pages through loadUrl and call updateBackButton, which shows the button with a fade
 * while the WebView has history and hides it otherwise. A click on the button goes back and hides
 * it. removeAllViews destroys the WebView and nulls it, after which loadUrl does nothing and
 * getWebView returns null.
 */
package cn.m4399.common.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

import sdk.core.ResourceIds;

public class BaseWebView extends RelativeLayout {

  private WebView webView;
  private ImageView backButton;

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  public BaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // Inflating with this as root attaches the layout to this view and returns this, so the cast
    // holds. The two lookups must come before initWebSettings and bindListeners, which dereference
    // both fields.
    RelativeLayout rootView =
        (RelativeLayout)
            LayoutInflater.from(context)
                .inflate(ResourceIds.layout("m4399loginsdk_view_base_webview"), this);
    webView = rootView.findViewById(ResourceIds.id("webview_base_page"));
    backButton = rootView.findViewById(ResourceIds.id("webview_back_btn"));
    initWebSettings();
    bindListeners();
    setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
    emulateShiftKey();
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebSettings() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    if (Build.VERSION.SDK_INT > 20) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    try {
      webSettings.setSavePassword(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Below API 19 images start disabled, and InterceptWebViewClient.onPageFinished switches them
    // on once a page has finished.
    if (Build.VERSION.SDK_INT >= 19) {
      webSettings.setLoadsImagesAutomatically(true);
    } else {
      webSettings.setLoadsImagesAutomatically(false);
    }
  }

  private void bindListeners() {
    backButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            backButton.setVisibility(GONE);
            webView.goBack();
            webView.clearAnimation();
          }
        });
  }

  private void emulateShiftKey() {
    // Any exception from the reflective lookup or call, such as a missing method, skips to the
    // catch, which instead dispatches a synthetic left-shift key-down event to the WebView.
    try {
      if (Build.VERSION.SDK_INT <= 5) {
        Method method = WebView.class.getMethod("emulateShiftHeld", boolean.class);
        method.invoke(webView, false);
      } else {
        Method method = WebView.class.getMethod("emulateShiftHeld");
        method.invoke(webView);
      }
    } catch (Exception e) {
      e.printStackTrace();
      KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
      shiftPressEvent.dispatch(webView, getKeyDispatcherState(), webView);
    }
  }

  private void hideBackButton() {
    // Clearing the animation makes getAnimation return null again, so the next updateBackButton
    // starts a fresh fade.
    backButton.clearAnimation();
    backButton.setVisibility(GONE);
  }

  public void loadUrl(String url) {
    // webView is null after removeAllViews, so this call then does nothing.
    if (webView != null) {
      webView.loadUrl(url);
      webView.requestFocus(View.FOCUS_DOWN);
    }
  }

  public WebView getWebView() {
    return webView;
  }

  public void updateBackButton() {
    if (webView != null && webView.canGoBack()) {
      backButton.setVisibility(VISIBLE);
      // The check keeps repeated calls from restarting the fade. fillAfter holds the button at
      // half opacity once the 1.5-second fade from 1.0 to 0.5 ends.
      if (backButton.getAnimation() == null) {
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.5F);
        animation.setDuration(1500L);
        animation.setFillAfter(true);
        backButton.startAnimation(animation);
      }
    } else {
      hideBackButton();
    }
  }

  @Override
  public void removeAllViews() {
    super.removeAllViews();
    if (webView != null) {
      webView.destroy();
      webView = null;
    }
  }
}
