/*
 * A thin wrapper over LruCache that checks for null, keyed by string and weighed in kilobytes.
 */
package com.belvivia.arch.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存位图缓存（LRU），容量为进程最大内存的 1/8，按位图字节数计量。
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // The budget is in KB: a 256 MB heap gives 262144 / 8 = 32768 KB, and the budget never
        // drops below 1024 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(Math.max(1024, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // This uses the same unit as the budget. The floor of 1 makes bitmaps under 1 KB
                // still count against it.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public Bitmap get(String key) {
        // LruCache rejects null keys with an exception, hence the checks here and in put and
        // remove.
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap remove(String key) {
        return key == null ? null : cache.remove(key);
    }

    public void clear() {
        cache.evictAll();
    }
}
