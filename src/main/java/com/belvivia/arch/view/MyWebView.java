/*
 * Coordinates horizontal scrolling between a WebView and a scrolling parent. On touch down it
 * claims the gesture if the page can scroll sideways, and when a horizontal scroll reaches an edge
 * it hands the gesture back.
 */
package com.belvivia.arch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌在列表里的 WebView：页面内容能横向滚动时，按下后请求父容器不要拦截触摸，避免列表抢走横向手势。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN; if the page cannot scroll in either direction, the parent
        // keeps its normal interception.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null
                && (canScrollHorizontally(1) || canScrollHorizontally(-1))) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // 横向滚到边缘后把手势交还给父容器
        if (clampedX && getParent() != null) {
            // The release lasts only until the next touch down, which can claim the gesture again.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }
}
