/*
 * A RelativeLayout that can be switched to take every touch event away from its children.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于拦截事件
 */
public class InterceptEventRelativeLayout extends RelativeLayout {

    public InterceptEventRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptEventRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptEventRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean intercept;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is true, every event is claimed here. Children get no new gestures, and
        // under standard ViewGroup rules a gesture already in progress is cancelled for them.
        // False, the default, restores normal behaviour.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

}
