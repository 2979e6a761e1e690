/*
 * Lazily builds one shared HttpProxyCacheServer and hands out proxy URLs through it, so media is
 * fetched through a local cache. getProxyUrl is the only public entry; the first call creates the
 * server with a 30 MB limit, a cache directory and a custom cache file naming scheme.
 */
package com.belvivia.shanyi.util;

import android.net.Uri;

import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.CacheKeyUtils;
import com.belvivia.shanyi.feature.game.GameConstants;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.util.List;
import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyCacheManager {

    private static HttpProxyCacheServer cache;

    public static String getProxyUrl(String url) {
        return getProxy().getProxyUrl(url);
    }

    private static HttpProxyCacheServer getProxy() {
        if (cache == null) {
            cache = new HttpProxyCacheServer.Builder(AppContext.getContext())
                    .cacheDirectory(new File(GameConstants.EXTERNAL_STORAGE_DIR))
                    .maxCacheSize(30 * 1024 * 1024)
                    .fileNameGenerator(new FileNameGenerator() {
                        @Override
                        public String generate(String url) {
                            Uri uri = Uri.parse(url);
                            List<String> pathSegments = uri.getPathSegments();
                            if (pathSegments != null && pathSegments.size() > 0) {
                                return CacheKeyUtils.hash(url) + "_" + pathSegments.get(pathSegments.size() - 1);
                            }
                            // URLs with no path segments use the raw URL itself as the file name.
                            return url;
                        }
                    }).build();
        }
        return cache;
    }


}
