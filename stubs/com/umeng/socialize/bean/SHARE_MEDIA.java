// Stand-in (not the real library): replaces Umeng share's com.umeng.socialize.bean.SHARE_MEDIA, which is not served.
package com.umeng.socialize.bean;

/** The share/sign-in platforms the app names. */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
