package com.belvivia.shanyi.util;

import android.net.Uri;

import com.belvivia.arch.util.AppContext;
import com.belvivia.shanyi.feature.game.GameConstants;

import g.c.a.w.c;

import java.io.File;
import java.util.List;

public class ProxyCacheManager {

    private static g.c.a.i_2 cache;

    public static String getProxyUrl(String url) {
        return getProxy().j(url);
    }

    /**
     * Built lazily on first use; 30 * 1024 * 1024 is 31,457,280 bytes.
     */
    private static g.c.a.i_2 getProxy() {
        if (cache == null) {
            cache = new g.c.a.i_2.b(AppContext.getContext())
                    .d(new File(GameConstants.EXTERNAL_STORAGE_DIR))
                    .i(30 * 1024 * 1024)
                    .f(new c() {
                        @Override
                        public String a(String url) {
                            Uri uri = Uri.parse(url);
                            List<String> pathSegments = uri.getPathSegments();
                            if (pathSegments != null && pathSegments.size() > 0) {
                                return pathSegments.get(pathSegments.size() - 1);
                            }
                            return url;
                        }
                    }).b();
        }
        return cache;
    }


}
