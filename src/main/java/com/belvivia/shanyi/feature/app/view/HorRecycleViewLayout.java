/*
 * Horizontal RecyclerView that, whenever it checks a touch for interception, tells the nearest
 * ViewPager ancestor not to intercept, so horizontal drags scroll the list instead of the pager.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/*
 * 横向滑动的RecyclerView，触摸时禁止外层ViewPager拦截事件。
 * */
public class HorRecycleViewLayout extends RecyclerView {

    public HorRecycleViewLayout(Context context) {
        super(context);
    }

    public HorRecycleViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // Looks at most five levels up; if no ViewPager is found there, nothing is requested and
        // the pager may still take the gesture.
        for (int i = 0; i < 5 && parent != null; i++) {
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            } else {
                parent = parent.getParent();
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
