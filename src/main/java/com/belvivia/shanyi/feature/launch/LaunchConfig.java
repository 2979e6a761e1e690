package com.belvivia.shanyi.feature.launch;

import com.google.gson.annotations.SerializedName;

/**
 * The index top bar icon of the launch configuration ("topbar_icon"): the images shown over the
 * faded and the plain bar, the link the icon opens, and when it was last changed. Filled by Gson;
 * a missing key leaves its field null (0 for the time).
 */
public class LaunchConfig {

    @SerializedName("main_image_link")
    private String mainImageLink;

    @SerializedName("fade_image_link")
    private String fadeImageLink;

    @SerializedName("jump_link")
    private String jumpLink;

    @SerializedName("update_time")
    private long updateTime;

    public String getMainImageLink() {
        return mainImageLink;
    }

    public String getFadeImageLink() {
        return fadeImageLink;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
