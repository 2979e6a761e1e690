// Stand-in (not the real library): replaces the Douyin open SDK's com.bytedance.sdk.open.aweme.share.Share, which is not served.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.TikTokMediaContent;

public final class Share {

    private Share() {
    }

    /** A share request: the media and a hashtag. */
    public static class Request {
        public TikTokMediaContent mMediaContent;
        public String mHashTag;
    }
}
