/*
 * Decides from the direction of a move whether this RecyclerView takes a gesture away from its
 * children. It records where the tracked finger went down. On each move before a drag begins, it
 * compares the distance travelled with the system edge slop and with the other axis. It intercepts
 * only when the move runs along an axis the layout manager can scroll; while dragging, and for
 * other actions, RecyclerView decides.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据滑动方向决定是否拦截触摸事件，处理嵌套滑动冲突
 */

public class FatherRecyclerView extends RecyclerView {

    /**
     * Id of the finger whose moves are measured, replaced on every down and pointer-down.
     */
    private int activePointerId = -1;
    private int lastPointerId = -1;
    private int downX;
    private int downY;
    private int edgeSlop;

    public FatherRecyclerView(Context context) {
        this(context, null);
    }

    public FatherRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FatherRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Pixel distance a move must exceed before it can count as a scroll, scaled for screen
        // density.
        edgeSlop = vc.getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                // Coordinates are shifted by 0.5 before rounding, so 10.2 becomes round(10.7) =
                // 11. MOVE applies the same rounding, so start and current points compare alike.
                downX = Math.round(ev.getX() + 0.5f);
                downY = Math.round(ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer down? It's a multi-touch, let's create a new active
                // pointer and go on.
                activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                downX = Math.round(MotionEventCompat.getX(ev, actionIndex) + 0.5f);
                downY = Math.round(MotionEventCompat.getY(ev, actionIndex) + 0.5f);

                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE: {
                // Moving? We have to be sure that we're still on the same
                // finger, in
                // a multi-touch scenario.
                final int activeIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);

                // The tracked finger is not part of this event, so nothing is intercepted.
                if (activeIndex < 0) {
                    return false;
                }

                final int x = Math.round(MotionEventCompat.getX(ev, activeIndex) + 0.5f);
                final int y = Math.round(MotionEventCompat.getY(ev, activeIndex) + 0.5f);

                // Once dragging, this test is skipped and RecyclerView's own result is returned
                // below.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    boolean startScroll = false;

                    // The horizontal check needs |dx| beyond edgeSlop, the vertical ones |dy|. Example
                    // for a vertical-only list with slop 24: dy 30 and dx 10 intercepts, while dy
                    // 30 and dx 40 leaves the event to the child.
                    if (getLayoutManager().canScrollHorizontally() && Math.abs(dx) > edgeSlop
                            && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > edgeSlop
                            && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }
                    // For a layout that scrolls both ways, this test needs only |dy| above the
                    // slop. With slop 24, dx 30 and dy 30, only this test intercepts, because the
                    // two checks above require one axis to be strictly larger.
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > edgeSlop &&
                            (getLayoutManager().canScrollHorizontally() || Math.abs(dy) > Math.abs(dx))) {
                        startScroll = true;
                    }
                    // A detected scroll still needs RecyclerView's own agreement before the
                    // gesture is taken.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
