/*
 * Static helpers that give each barrage entry a vertical track and a leftward slide animation. The
 * track state is held in static fields, so every container shares one rotation and one cached
 * track height.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.belvivia.arch.util.DimenUtils;

public class BarrageAnimator {

    private static int trackHeight;
    private static int trackCount = 3; // 轨道数
    private static int currentTrack = 2;


    public static Animation createTranslateAnimation(int fromXDelta, int toXDelta) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        // The duration scales with distance, so sliding one full screen width takes 4000 ms.
        float time = Math.abs(toXDelta - fromXDelta) * 1f / DimenUtils.getScreenWidth() * 4000;
        animation.setDuration((long) time);
        animation.setInterpolator(new BarrageInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Tracks rotate 0, 1, 2, 0 and begin at track 0 because currentTrack starts at 2; for example,
     * a 300 px inner height gives offsets 0, 100, 200, 0. The height is measured on the first call
     * only, so the container must already be laid out by then.
     */
    public static int nextTrackOffset(RelativeLayout container) {
        if (trackHeight == 0) {
            trackHeight = container.getBottom() - container.getTop() - container.getPaddingTop()
                    - container.getPaddingBottom();
        }
        int index = currentTrack;
            if (currentTrack < trackCount - 1) {
                index += 1;
                currentTrack = index;
            } else {
                currentTrack = 0;
            }
        return currentTrack * (trackHeight / trackCount);
    }

    private static class BarrageInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 0, 0.5 to 0.5 and 1 to 1, moving slowest at the midpoint.
            double i = ((2 * input - 1) / 4);
            return (float) Math.tan(i * Math.PI) / 2 + 0.5f;
        }
    }

}
