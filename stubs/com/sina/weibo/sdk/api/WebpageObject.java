// Stand-in (not the real library): replaces the Weibo SDK 4.x com.sina.weibo.sdk.api.WebpageObject, which is not served.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
