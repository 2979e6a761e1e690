// Stand-in (not the real library): replaces the Douyin open SDK's com.bytedance.sdk.open.aweme.base.TikTokImageObject, which is not served.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/** Local image files to share. */
public class TikTokImageObject {

    public ArrayList<String> mImagePaths;
}
