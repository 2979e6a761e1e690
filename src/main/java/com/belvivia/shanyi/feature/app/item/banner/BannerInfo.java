/*
 * Gson data model for one banner slot, read mainly through getImageUrl, getTitle and the two link
 * getters. The link getters return targetUrl unless targetType equals TYPE_INTERNAL. In that case
 * they build a route from targetId once and keep it in cachedLink.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.UrlBuilder;

/**
 * 广告位信息
 */
public class BannerInfo {
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_EXTERNAL = 2;

    /**
     * 图片链接
     */
    @SerializedName(alternate = {"pic"}, value = "image_url")
    private String imageUrl;
    /**
     * 描述
     */
    @SerializedName("description")
    private String description;
    /**
     * 目标类型，为 1 时跳转内部详情页，否则使用 targetUrl
     */
    @SerializedName("target_type")
    private int targetType;

    @SerializedName("target_id")
    private int targetId;

    /**
     * Gson fills this from either target_url or link in the JSON; imageUrl likewise accepts pic as
     * well as image_url.
     */
    @SerializedName(alternate = {"link"}, value = "target_url")
    private String targetUrl;

    @SerializedName("title")
    private String title;

    /**
     * Has no SerializedName and is set lazily by the link getters, so a null or empty value means
     * no route has been built yet.
     */
    private String cachedLink;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQdLink() {
        // Any type other than 1, including the default 0, returns targetUrl as is, which may be
        // null.
        if (targetType != TYPE_INTERNAL) {
            return targetUrl;
        }
        if (StringUtils2.isEmpty(cachedLink)) {
            cachedLink = new UrlBuilder("qdDetail")
                    .putInt("id", targetId).toString();
        }
        return cachedLink;
    }

    public String getGameLink() {
        if (targetType != TYPE_INTERNAL) {
            return targetUrl;
        }
        if (StringUtils2.isEmpty(cachedLink)) {
            cachedLink = new UrlBuilder("gameDetail")
                    .putInt("id", targetId).toString();
        }
        return cachedLink;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
