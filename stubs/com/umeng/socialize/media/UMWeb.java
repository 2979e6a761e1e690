// Stand-in (not the real library): replaces Umeng share's com.umeng.socialize.media.UMWeb, which is not served.
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
