// Stand-in (not the real library): replaces the Weibo SDK 4.x com.sina.weibo.sdk.api.WeiboMultiMessage, which is not served.
package com.sina.weibo.sdk.api;

/** One Weibo post: text, an image and/or a web page. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
