package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the index icon menu. Icons from the API carry an image link; locally built ones
 * (the lite index) carry a drawable resource in flag instead.
 */
public class IndexIcon {

    @SerializedName("title")
    private String title;

    @SerializedName("image_link")
    private String imageLink;

    @SerializedName("jump_link")
    private String jumpLink;

    /** Drawable resource id of a local icon; 0 when the icon comes from imageLink. */
    private int flag;

    public IndexIcon() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
