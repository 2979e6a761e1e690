/*
 * Lets horizontal swipes inside a pull-to-refresh container reach a child such as a pager. Once a
 * move travels farther sideways than the touch slop and farther sideways than vertically,
 * interception is refused for the rest of that gesture. All other events go to
 * SwipeRefreshLayout's own logic.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshWithViewPageLayout extends SwipeRefreshLayout {

    private float startY;
    private float startX;
    /**
     * True once the current gesture is judged horizontal; it is reset on down, up and cancel.
     */
    private boolean isDragging;
    private final int touchSlop;

    public SwipeRefreshWithViewPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //已判定为横向滑动, 则不拦截
                if (isDragging) {
                    return false;
                }

                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                //X轴移动大于阈值且大于Y轴移动, 则判定为横向滑动, 交给子View处理
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
