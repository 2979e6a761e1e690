/*
 * Gives app code one place to reach Glide's singleton, its photo cache directories, its test-only
 * init and teardown, and a request manager for each kind of host: activity, platform or androidx
 * fragment, context or view.
 */
package com.belvivia.shanyi.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Static pass-throughs to Glide, and the class cannot be instantiated. The with* methods return
 * Glide.with's request manager.
 */
public final class GlideHelper {
    private GlideHelper() {
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // May return null, as the annotation allows, so callers must check before using the File;
        // the overload below picks a named subdirectory instead of the default one.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The VisibleForTesting mark and the lint suppression make this a test hook. It replaces
        // the singleton that getGlide otherwise builds on first use.
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initWithGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDownGlide() {
        // Pairs with the init methods so a test can reset Glide's singleton between cases.
        Glide.tearDown();
    }

    @NonNull
    public static RequestManager withActivity(@NonNull Activity activity) {
        return Glide.with(activity);
    }

    @NonNull
    @Deprecated
    public static RequestManager withFragment(@NonNull Fragment fragment) {
        // Takes the platform android.app.Fragment and is deprecated, like Glide's own overload;
        // withSupportFragment covers androidx fragments.
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager withContext(@NonNull Context context) {
        // When given an application context, Glide ties the request manager to the app's lifetime
        // rather than to a screen.
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager withView(@NonNull View view) {
        // Glide looks up the fragment or activity that holds the view, so requests follow that
        // host's lifecycle.
        return Glide.with(view);
    }

    @NonNull
    public static RequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
        return Glide.with(activity);
    }
}
