// Stand-in (not the real library): replaces the Douyin open SDK's com.bytedance.sdk.open.aweme.base.TikTokMediaContent, which is not served.
package com.bytedance.sdk.open.aweme.base;

public class TikTokMediaContent {

    public TikTokImageObject mMediaObject;
}
