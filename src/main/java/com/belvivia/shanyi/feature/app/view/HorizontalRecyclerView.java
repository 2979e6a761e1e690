/*
 * Lets a horizontal list keep a swipe away from an enclosing pager. While a finger is down on the
 * list, paging is switched off on the nearest EnableViewPager or ViewPager2 ancestor, and it is
 * switched back on when the gesture ends or is cancelled.
 */
package com.belvivia.shanyi.feature.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belvivia.arch.widget.EnableViewPager;

/**
 * 控制父容器是否滑动
 */
public class HorizontalRecyclerView extends RecyclerView {
    /**
     * On by default. When false, touches pass through without changing any ancestor.
     */
    private boolean interceptTouch = true;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouch(boolean intercept) {
        this.interceptTouch = intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (interceptTouch) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setParentScrollable(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setParentScrollable(true);
                    break;
                default:
                    break;
            }
        }
        // The event is always passed on to RecyclerView; this method only toggles the ancestor.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置父容器是否可以滑动
     *
     * @param scrollable true 可滑动 false 不可滑动
     */
    private void setParentScrollable(boolean scrollable) {
        ViewParent vp = this;
        // Walks up the parents and stops at the first pager of either kind, so any outer pager is
        // left alone. With no pager above, nothing changes.
        while (vp != null && vp.getParent() != null) {
            vp = vp.getParent();
            if (vp instanceof EnableViewPager) {
                ((EnableViewPager) vp).setScrollable(scrollable);
                break;
            }
            if (vp instanceof ViewPager2) {
                ((ViewPager2) vp).setUserInputEnabled(scrollable);
                break;
            }
        }
    }
}
