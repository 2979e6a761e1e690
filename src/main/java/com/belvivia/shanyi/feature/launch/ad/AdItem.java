/*
 * Gson-mapped ad entry: main_image_link and jump_link from JSON fill two read-only fields, with no
 * setters and no defaults beyond null.
 */
package com.belvivia.shanyi.feature.launch.ad;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    @SerializedName("main_image_link")
    private String mainImageLink;

    @SerializedName("jump_link")
    private String jumpLink;

    public String getMainImageLink() {
        return mainImageLink;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}
