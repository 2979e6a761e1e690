// Stand-in (not the real library): replaces the Weibo SDK 4.x com.sina.weibo.sdk.api.TextObject, which is not served.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
