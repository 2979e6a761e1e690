// Stand-in (not the real library): replaces the Douyin open SDK's com.bytedance.sdk.open.aweme.TikTokOpenApiFactory, which is not served.
package com.bytedance.sdk.open.aweme;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.share.Share;

public final class TikTokOpenApiFactory {

    private TikTokOpenApiFactory() {
    }

    public static TiktokOpenApi create(Activity activity, int target) {
        return new TiktokOpenApi() {
            @Override
            public boolean share(Share.Request request) {
                // the Douyin share component is not in this build: nothing is sent
                return false;
            }
        };
    }
}
