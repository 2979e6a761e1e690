package com.belvivia.shanyi.media;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The image cache on disk, for the cache figure and the clear-cache action of the settings page.
 */
public final class MediaCacheHelper {

    private MediaCacheHelper() {
    }

    /** Empties Glide's disk cache; runs file I/O, so call it off the main thread. */
    @WorkerThread
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        Glide.get(context).clearDiskCache();
    }

    /** Bytes held by Glide's disk cache; 0 when there is none. */
    @WorkerThread
    public static long getSize(Context context) {
        if (context == null) {
            return 0L;
        }
        return sizeOf(Glide.getPhotoCacheDir(context));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
