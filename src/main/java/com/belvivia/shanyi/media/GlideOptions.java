/*
 * Typed Glide request options for the app. The setters it overrides return GlideOptions, so chains
 * keep this type. The static with* factories each start a fresh instance with one option set, and
 * the *Default factories hand out shared, lazily built instances for common transforms and
 * animation choices. Callers chain from a factory, for example withOverride(200).centerCrop(), and
 * pass the result to a Glide request. The shared instances are auto-cloning, so chaining on one of
 * them yields a new object and leaves the cached one unchanged.
 */
package com.belvivia.shanyi.media;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extends RequestOptions so instances can go anywhere Glide accepts request options; Cloneable
 * backs clone(), which auto-cloning relies on.
 */
public final class GlideOptions extends RequestOptions implements Cloneable { 
    /**
     * These fields cache the *Default factories. Each one starts null, is filled on its factory's
     * first call, and is then returned on every later call.
     */
    private static GlideOptions fitCenterOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions centerCropOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions dontTransformOptions;
    private static GlideOptions dontAnimateOptions;

    @CheckResult
    @NonNull
    public static GlideOptions withErrorDrawable(@Nullable Drawable drawable) {
        // The drawable is shown when the load fails and may be null; withErrorRes is the
        // resource-id form.
        return new GlideOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions fitCenterDefault() {
        if (fitCenterOptions == null) {
            // autoClone locks the shared instance, so a later chained call on it returns a changed
            // copy. Without it, one caller's change would leak into every other user of
            // fitCenterDefault.
            fitCenterOptions = new GlideOptions().fitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions withFormat(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withFrame(@IntRange(from = 0L) long frameTime) {
        // frameTime is in microseconds, matching frame's parameter, and picks which video frame
        // Glide decodes.
        return new GlideOptions().frame(frameTime);
    }

    @CheckResult
    @NonNull
    public static GlideOptions dontAnimateDefault() {
        if (dontAnimateOptions == null) {
            // Uses the same lazy, auto-cloning cache as fitCenterDefault, here with transition
            // animations turned off.
            dontAnimateOptions = new GlideOptions().dontAnimate().autoClone();
        }

        return dontAnimateOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions dontTransformDefault() {
        if (dontTransformOptions == null) {
            // Clears every transformation, so the image is shown as decoded.
            dontTransformOptions = new GlideOptions().dontTransform().autoClone();
        }

        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // T ties the value's type to the option's type, so a mismatched value fails to compile.
        return new GlideOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withOverride(int size) {
        // A single size means a square target: withOverride(200) requests 200 × 200, the same as
        // withOverrideSize(200, 200).
        return new GlideOptions().override(size);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withOverrideSize(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withPlaceholderRes(@DrawableRes int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withPriority(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static GlideOptions centerCropDefault() {
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions().centerCrop().autoClone();
        }

        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions centerInsideDefault() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions().centerInside().autoClone();
        }

        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions withSignature(@NonNull Key key) {
        return new GlideOptions().signature(key);
    }

    @CheckResult
    @NonNull
    public static GlideOptions circleCropDefault() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions().circleCrop().autoClone();
        }

        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions withSizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        // Scales the target size by a factor in [0, 1]; a value outside that range is rejected
        // with an exception. For example, 0.5 on a 400 × 300 target decodes at about 200 × 150.
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withSkipMemoryCache(boolean skipMemoryCache) {
        // true bypasses the memory cache for this request only; the disk cache is still governed
        // by diskCacheStrategy.
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withDecode(@NonNull Class<?> resourceClass) {
        return new GlideOptions().decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withTimeout(@IntRange(from = 0L) int timeout) {
        // The timeout is in milliseconds and must not be negative, per the annotation.
        return new GlideOptions().timeout(timeout);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withEncodeQuality(@IntRange(from = 0L,to = 100L) int quality) {
        // The quality is 0 to 100 and only matters for lossy formats set through encodeFormat.
        return new GlideOptions().encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withErrorRes(@DrawableRes int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int resourceId) {
        // The cast holds because the parent returns either this instance or, when auto-clone is
        // on, a clone of it, and both are GlideOptions; each override below relies on the same
        // fact. The fallback is shown when the model is null; without one, Glide uses the error
        // drawable.
        return (GlideOptions)super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions)super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions)super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions)super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (GlideOptions)super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // Once an instance is locked, further setters on it throw unless auto-clone is enabled;
        // autoClone both enables cloning and locks.
        return (GlideOptions)super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the request fails instead of fetching from the source if nothing is cached.
        return (GlideOptions)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        // Optional transforms are skipped for resource types they cannot handle, whereas the plain
        // centerCrop form fails the request in that case.
        return (GlideOptions)super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions)super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions)super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions)super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions)super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers the transformation for resourceClass only, leaving other decoded types
        // untouched.
        return (GlideOptions)super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions)super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions)super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions)super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions)super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Copies in the options set on o, overriding any matching settings here, so a shared base
        // can be combined with per-call options.
        return (GlideOptions)super.apply(o);
    }

    @Override
    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions)super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions)super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions)super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions)super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions)super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions)super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions)super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        return (GlideOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // Returns an unlocked copy without auto-clone, so a locked or shared options object can be
        // edited through it.
        return (GlideOptions)super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions)super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions)super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used when Glide loads drawable resources for this request.
        return (GlideOptions)super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        // Keeps Glide from decoding into hardware bitmaps, which cannot be read pixel by pixel or
        // drawn on a software canvas.
        return (GlideOptions)super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions timeout(@IntRange(from = 0L) int timeout) {
        return (GlideOptions)super.timeout(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any existing bitmap transformation with this one; the varargs form applies
        // several in order.
        return (GlideOptions)super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontAnimate() {
        return (GlideOptions)super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions)super.transform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontTransform() {
        return (GlideOptions)super.dontTransform();
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // final is required because @SafeVarargs is only allowed on methods that cannot be
        // overridden.
        return (GlideOptions)super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions)super.downsample(strategy);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions)super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions)super.useAnimationPool(useAnimationPool);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Sets the compression used when transformed bitmaps are written to the disk cache.
        return (GlideOptions)super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L,to = 100L) int quality) {
        return (GlideOptions)super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions)super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions)super.error(drawable);
    }
}
