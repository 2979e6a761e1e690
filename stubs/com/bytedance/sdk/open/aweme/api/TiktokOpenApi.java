// Stand-in (not the real library): replaces the Douyin open SDK's com.bytedance.sdk.open.aweme.api.TiktokOpenApi, which is not served.
package com.bytedance.sdk.open.aweme.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface TiktokOpenApi {

    /** Hands the request to Douyin; false when it could not be sent. */
    boolean share(Share.Request request);
}
