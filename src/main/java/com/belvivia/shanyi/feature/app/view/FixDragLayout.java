/*
 * Settles scroll gestures between this layout and its parent. On each dispatched touch it compares
 * the finger's position with the one recorded at ACTION_DOWN, and uses the dominant axis and
 * whether this view can still scroll that way to tell the parent whether it may intercept. The
 * parent's interception is re-enabled at gesture end, and the event is always passed on normally.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FixDragLayout extends RelativeLayout {

	/**
	 * Touch-down coordinates; every later move in the same gesture is measured against them.
	 */
	private int downX;
	private int downY;

	public FixDragLayout(@NonNull Context context) {
		super(context);
	}

	public FixDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public FixDragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/*
	 * 解决手指在该view上滑动时，滑动冲突
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();
				// Horizontal wins only on a strict majority: down (100,100) and move (130,120)
				// give 30 > 20, so the drag is horizontal. A tie goes to the vertical branch.
				if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
					// downX - moveX is positive when the finger moves left, which asks whether the
					// content can still scroll toward the right.
					if (canScrollHorizontally(downX - moveX)) {
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else {
					// vertical drag: keep the parent from intercepting only when this view cannot scroll
					if (canScrollVertically(downY - moveY)) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
		}
		// Whatever the parent was told, the event still reaches this layout's children.
		return super.dispatchTouchEvent(ev);
	}

}
