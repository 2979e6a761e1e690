/*
 * Turns a GestureDetector fling into one of four directions and hands it to the abstract onSwipe.
 * onFling picks the axis with the larger finger travel. In bounded mode it then applies the start
 * band and the gravity axis filter. On the chosen axis it requires both the distance and the
 * velocity thresholds before reporting. onDown returns true so the detector delivers the later
 * fling.
 */
package com.belvivia.arch.widget;

import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvivia.arch.util.DimenUtils;

/**
 * 把 fling 手势识别为上 / 下 / 左 / 右滑动，交给 {@link #onSwipe(Direction)}。
 *
 * <ul>
 *   <li>{@code (minDistance, minVelocity)}：主方向位移 ≥ minDistance 像素、速度 ≥ minVelocity 像素/秒才算滑动。</li>
 *   <li>{@code (gravity, topEdge, bottomEdge)}：只识别起点（屏幕坐标 Y）落在 [topEdge, bottomEdge] 内的手势；
 *       gravity 为 TOP / BOTTOM 时只报告竖直滑动，LEFT / RIGHT / START / END 时只报告水平滑动。</li>
 * </ul>
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    private static final int DEFAULT_MIN_DISTANCE_DP = 20;

    private final int minDistance;
    private final int minVelocity;
    private final int gravity;
    private final int topEdge;
    private final int bottomEdge;
    private final boolean bounded;

    public SwipeGestureListener(int minDistance, int minVelocity) {
        this.minDistance = minDistance;
        this.minVelocity = minVelocity;
        this.gravity = Gravity.NO_GRAVITY;
        this.topEdge = 0;
        this.bottomEdge = 0;
        this.bounded = false;
    }

    /**
     * Bounded mode uses a fixed 20 dp distance threshold and no velocity threshold, so any fling
     * that travels far enough counts.
     */
    public SwipeGestureListener(int gravity, int topEdge, int bottomEdge) {
        this.minDistance = DimenUtils.dp2px(DEFAULT_MIN_DISTANCE_DP);
        this.minVelocity = 0;
        this.gravity = gravity;
        this.topEdge = topEdge;
        this.bottomEdge = bottomEdge;
        this.bounded = true;
    }

    /** 识别出滑动方向；返回 true 表示消费了该手势。 */
    public abstract boolean onSwipe(Direction direction);

    @Override
    public boolean onDown(MotionEvent e) {
        // 必须返回 true，后续的 fling 才会被 GestureDetector 分发
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can deliver a null start event, and such a fling is not reported.
        if (e1 == null || e2 == null) {
            return false;
        }
        // The band test uses the raw screen Y of the start point, while the distances below use
        // coordinates local to the view.
        if (bounded && (e1.getRawY() < topEdge || e1.getRawY() > bottomEdge)) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Ties go vertical: a fling with dx = dy = 30 is treated as vertical.
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontalGravity = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        // Gravity TOP alone has vertical bits and no horizontal bits, so a horizontal fling is
        // dropped. A gravity with bits on both axes filters neither axis.
        if (bounded && vertical != 0 && horizontalGravity == 0 && horizontal) {
            return false;
        }
        if (bounded && horizontalGravity != 0 && vertical == 0 && !horizontal) {
            return false;
        }
        if (horizontal) {
            if (Math.abs(dx) < minDistance || Math.abs(velocityX) < minVelocity) {
                return false;
            }
            return onSwipe(dx > 0 ? Direction.RIGHT : Direction.LEFT);
        } else {
            if (Math.abs(dy) < minDistance || Math.abs(velocityY) < minVelocity) {
                return false;
            }
            return onSwipe(dy > 0 ? Direction.DOWN : Direction.UP);
        }
    }
}
