package com.belvivia.shanyi.media;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.belvivia.arch.util.FileUtils;
import com.bumptech.glide.Glide;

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
        return FileUtils.getSize(Glide.getPhotoCacheDir(context));
    }
}
