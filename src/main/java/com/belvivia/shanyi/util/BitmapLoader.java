package com.belvivia.shanyi.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivia.arch.util.AppContext;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the picture at a URL as a bitmap (a cover or a QR-code image for the share pictures) and
 * hands it to a callback on the main thread. An empty URL or a failed load calls nothing.
 */
public final class BitmapLoader {

    /** Receives the loaded bitmap. */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private BitmapLoader() {
    }

    /** Must be called on the main thread. */
    public static void load(String url, final Callback callback) {
        if (TextUtils.isEmpty(url) || callback == null || AppContext.getContext() == null) {
            return;
        }
        Object source = url.startsWith("http") ? GlideImageLoader.buildGlideUrl(url) : url;
        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(source)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onLoaded(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /** Same as {@link #load(String, Callback)}. */
    public static void loadBitmap(String url, Callback callback) {
        load(url, callback);
    }
}
