/*
 * Plays one voice clip at a time through a single shared MediaPlayer and runs a speaking animation
 * on the ImageView that started it. Instance fields hold the player, the animated view and the
 * path being played. A second play call with the same path acts as a stop. Preparation is
 * asynchronous: the prepared listener starts sound and animation, and completion or a data source
 * error releases the player and restores the static voice icon.
 */
package com.belvivia.shanyi.media;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.ProxyCacheManager;

import java.io.IOException;

public class VoicePlayer {

    /**
     * Null before the first play and after release; after stopPlayer it can still refer to a
     * released player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * 当前操作语音的view
     */
    private ImageView animView;
    /**
     * 当前播放的语音文件路径
     */
    private String currentPath = "";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VoicePlayer instance;

    /**
     * Runs on completion or a data source error, and always nulls the player and clears the path.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        currentPath = "";
        resetAnimation();
    }

    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    private void resetAnimation() {
        // Only an AnimationDrawable is stopped and swapped back to the static voice icon; any
        // other drawable is left alone.
        if (animView != null && animView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) animView.getDrawable();
            if (animationDrawable != null)
                animationDrawable.stop();
            animView.setImageResource(R.mipmap.app_icon_voice_22);
        }
    }

    /**
     * Checks instance first so stopping never creates the singleton, and it clears the current
     * path so the next play of that clip starts fresh.
     */
    public static void stopPlayback(boolean clearTargetView) {
        if (instance != null) {
            getInstance().stopPlayer(clearTargetView, true);
        }
    }

    /**
     * 播放器停止时释放资源，如果 clearTargetView 为false,则需要重置动画
     *
     * @param clearTargetView
     */
    public void stopPlayer(boolean clearTargetView, boolean clearPath) {
        // play passes false here so the old path survives for its same-file check.
        if (clearPath) {
            currentPath = "";
        }
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        } catch (IllegalStateException e) {
            // isPlaying or release on a player already released by an earlier stop throws
            // IllegalStateException, and nulling the field makes later calls return early.
            mediaPlayer = null;
        } finally {
            // true forgets the view without touching its image, while false stops its animation
            // and restores the icon.
            if (clearTargetView) {
                animView = null;
            } else
                resetAnimation();
        }
    }

    /**
     * 播放语音文件
     *
     * @param path 播放的文件路径
     * @param view 语音播放控制的view
     */
    public void play(String path, ImageView view) {

        if (StringUtils2.isEmpty(path) || view == null) {
            return;
        }
        // The proxy URL is what gets played and stored, so the same-file comparison uses it too.
        path = ProxyCacheManager.getProxyUrl(path);
        // Stops any current clip and resets its view's animation before deciding whether to start
        // a new one.
        stopPlayer(false, false);
        //是在同一个文件上的操作
        if (currentPath.equals(path)) {
            // Clearing the path makes the next tap on the same clip play it again: tap A plays,
            // tap A stops, tap A plays.
            currentPath = "";
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once, and the listeners set next react when preparation or
            // playback finishes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    // The view is captured only when playback actually starts, so a reset before
                    // that point affects the previous view.
                    animView = view;
                    if (animView != null) {
                        animView.setImageResource(R.drawable.app_anim_voice_speaking);
                        // The cast assumes app_anim_voice_speaking inflates to an
                        // AnimationDrawable.
                        AnimationDrawable animationDrawable = (AnimationDrawable) animView
                                .getDrawable();
                        animationDrawable.start();
                    }
                }
            });
            // Set before preparation ends, so tapping the same clip while it is still preparing
            // also stops it.
            currentPath = path;
        } catch (IOException e) {
            // An IOException from setDataSource drops the player and clears the path.
            release();
        }
    }
}
