/*
 * Turns a third-party sign-in result into a platform code, user id, access token, avatar URL and
 * nickname. fromShareResult reads the result map from the Umeng SHARE_MEDIA callback and maps the
 * media to a short platform string. The SerializedName annotations make Gson use the JSON keys
 * uid, access_token and nick. platform and avatarUrl are serialized under their own field names.
 */
package com.belvivia.shanyi.account;

import com.google.gson.annotations.SerializedName;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权证书信息。
 */
public class OauthCredential {

    public static final String PLATFORM_4399 = "4399";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_WEIXIN = "wx";
    public static final String PLATFORM_SINA = "sina";

    /**
     * 登录平台。
     */
    private String platform;

    /**
     * 所属平台的用户ID 。
     */
    @SerializedName("uid")
    private String userId;

    @SerializedName("access_token")
    private String accessToken;

    private String avatarUrl;

    @SerializedName("nick")
    private String nickname;

    public OauthCredential(String platform, String userId, String accessToken, String avatarUrl,
                           String nickname) {
        this.platform = platform;
        this.userId = userId;
        this.accessToken = accessToken;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
    }

    /**
     * Reads the map keys uid, accessToken, name and iconurl. A missing key leaves that field null,
     * and a null map throws NullPointerException.
     */
    public static OauthCredential fromShareResult(SHARE_MEDIA media, Map<String, String> info) {
        String platform = getPlatformName(media);
        String openId = info.get("uid");
        String accessToken = info.get("accessToken");
        String nickname = info.get("name");
        String iconurl = info.get("iconurl");
        return new OauthCredential(platform, openId, accessToken, iconurl, nickname);
    }

    /**
     * WEIXIN, QQ and SINA map to "wx", "qq" and "sina". Every other media falls back to the
     * PLATFORM_4399 string, and a null media throws NullPointerException in the switch.
     */
    private static String getPlatformName(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return PLATFORM_WEIXIN;
            case QQ:
                return PLATFORM_QQ;
            case SINA:
                return PLATFORM_SINA;
            default:
                return PLATFORM_4399;

        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
