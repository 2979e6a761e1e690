// Stand-in (not the real library): replaces the Weibo SDK 4.x com.sina.weibo.sdk.api.ImageObject, which is not served.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    /** Keeps the image as JPEG bytes. */
    public final void setImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap, 85);
    }
}
