/*
 * Configures the app's generated Glide setup: manifest module scanning is turned off, and the disk
 * cache is placed in internal cache storage.
 */
package com.belvivia.shanyi.media;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideModuleImpl extends AppGlideModule {
    private static final int MAX_DISK_CACHE_BYTES = 104857600;

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading modules declared in the manifest.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 MB disk cache in the app's internal cache directory
        int appCacheSize = 104857600;
        // The int is widened to long because the factory takes a long byte count; 104857600 is 100
        // × 1024 × 1024.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, (long)appCacheSize));
    }
}
