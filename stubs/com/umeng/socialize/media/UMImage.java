// Stand-in (not the real library): replaces Umeng share's com.umeng.socialize.media.UMImage, which is not served.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** An image to share, given by URL or by local file. */
public class UMImage extends BaseMediaObject {

    private final String url;
    private final File file;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
