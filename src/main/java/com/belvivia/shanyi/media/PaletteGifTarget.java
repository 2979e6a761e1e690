/*
 * A Glide view target that puts a GIF into an ImageView, either animating it or showing a still
 * frame. It also reports a dark muted colour taken from the GIF's first frame. Glide drives it
 * through onLoadStarted, onResourceReady, onLoadFailed and onLoadCleared, and each route ends with
 * setDrawable or showGifFrame writing to the view.
 */
package com.belvivia.shanyi.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

public class PaletteGifTarget extends ViewTarget<ImageView, GifDrawable> implements Transition.ViewAdapter {

    /**
     * When true, the GIF is shown as a still and stopped instead of animated.
     */
    boolean showFirstFrame;
    /**
     * May be null, in which case no colour is extracted.
     */
    ColorCallback paletteCallback;

    public PaletteGifTarget(ImageView view, boolean firstFrame, ColorCallback callback) {
        super(view);
        this.showFirstFrame = firstFrame;
        this.paletteCallback = callback;
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<?
            super GifDrawable> transition) {
        showGifFrame(resource);
        if (showFirstFrame) {
            // Stopping keeps the displayed still frame from advancing.
            resource.stop();
        }
        if (paletteCallback != null && resource != null && resource.getFirstFrame() != null) {
            Bitmap bitmap = resource.getFirstFrame();
            // Palette quantises the first frame to at most 16 colours before picking swatches.
            Palette palette = new Palette.Builder(bitmap).maximumColorCount(16).generate();
            Palette.Swatch darkMuted = palette.getDarkMutedSwatch();
            // With no dark muted swatch, getDarkMutedColor returns its fallback, so the callback
            // receives the brown colour resource.
            int swatchColor = darkMuted != null ? darkMuted.getRgb() :
                    palette.getDarkMutedColor(ResourceHelper.getColor(R.color.brown));
            paletteCallback.onColorExtracted(swatchColor);
        }
    }

    protected void showGifFrame(GifDrawable resource) {
        if (resource != null) {
            if (showFirstFrame) {
                // The current frame is set without calling start.
                getView().setImageDrawable(resource.getCurrent());
            } else {
                getView().setImageDrawable(resource);
                resource.start();
            }

        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // showGifFrame(null) does nothing, so the visible change in this and the next two
        // callbacks comes from setDrawable.
        showGifFrame(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        showGifFrame(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        showGifFrame(null);
        setDrawable(placeholder);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        // Returning null gives a transition no current drawable to start from.
        return null;
    }

    public interface ColorCallback {
        void onColorExtracted(int color);
    }
}
