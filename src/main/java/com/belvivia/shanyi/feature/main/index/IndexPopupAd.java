package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;

/**
 * A floating / popup ad from the settings and index APIs, shown by FloatView. type 1 opens the
 * popup page, other types follow jumpLink; jumpType 1 opens an app page, others the web url.
 */
public class IndexPopupAd implements FloatView.FloatData {

    @SerializedName(value = "popup_id", alternate = "id")
    private int popupId;

    @SerializedName("type")
    private int type;

    @SerializedName("jump_type")
    private int jumpType;

    @SerializedName("jump_link")
    private String jumpLink;

    @SerializedName("url")
    private String url;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("side_image_url")
    private String sideImageUrl;

    public int getPopupId() {
        return popupId;
    }

    @Override
    public int getType() {
        return type;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getSideImageUrl() {
        return sideImageUrl;
    }
}
