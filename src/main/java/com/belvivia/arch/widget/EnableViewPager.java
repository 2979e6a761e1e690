/*
 * Wraps ViewPager so that one flag, scrollable, decides whether touch gestures reach the pager at
 * all. When the flag is false, both interception and handling report false, so child views keep
 * their touches and pages change only through code.
 */
package com.belvivia.arch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager：{@link #setScrollable(boolean) setScrollable(false)} 后
 * 不拦截也不处理触摸，页面只能通过 setCurrentItem 切换。
 */
public class EnableViewPager extends ViewPager {

    private boolean scrollable = true;

    public EnableViewPager(Context context) {
        super(context);
    }

    public EnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the super call while the pager is disabled, so the pager never
        // starts tracking a drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
