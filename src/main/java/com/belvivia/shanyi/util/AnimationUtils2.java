package com.belvivia.shanyi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.belvivia.arch.util.DimenUtils;

/**
 * View animations used by several pages: text slides, a card flip and the float-up of a vote.
 */
public final class AnimationUtils2 {

    private AnimationUtils2() {
    }

    /**
     * Slides the view by the given offsets in dp and keeps it where it ends.
     */
    public static void startTranslate(float fromXDp, float toXDp, float fromYDp, float toYDp, long duration, View view) {
        translate(DimenUtils.dp2px(fromXDp), DimenUtils.dp2px(toXDp), DimenUtils.dp2px(fromYDp),
                DimenUtils.dp2px(toYDp), duration, view);
    }

    /**
     * Slides the view by the given offsets in pixels and keeps it where it ends. A null view does
     * nothing.
     */
    public static void translate(float fromX, float toX, float fromY, float toY, long duration, View view) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * A rise by {@code offsetY} pixels (negative is up) while fading out, kept at its end; the
     * caller sets a listener and starts it.
     */
    public static AnimationSet createAnimationSet(long duration, float offsetY) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, offsetY);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(duration);
        set.setFillAfter(true);
        return set;
    }

    /**
     * Turns the back card away (0 to 90 degrees about Y), then shows the front card turning in
     * (-90 to 0); each half takes half the duration.
     */
    public static void flipCard(final View back, final View front, long duration) {
        if (back == null || front == null) {
            return;
        }
        final long half = duration / 2;
        front.setVisibility(View.INVISIBLE);
        ObjectAnimator out = ObjectAnimator.ofFloat(back, View.ROTATION_Y, 0f, 90f);
        out.setDuration(half);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                back.setVisibility(View.GONE);
                back.setRotationY(0f);
                front.setRotationY(-90f);
                front.setVisibility(View.VISIBLE);
                ObjectAnimator in = ObjectAnimator.ofFloat(front, View.ROTATION_Y, -90f, 0f);
                in.setDuration(half);
                in.start();
            }
        });
        out.start();
    }
}
