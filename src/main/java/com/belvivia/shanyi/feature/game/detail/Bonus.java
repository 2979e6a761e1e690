package com.belvivia.shanyi.feature.game.detail;

import com.google.gson.annotations.SerializedName;

/**
 * One gift of a share-bonus rule (ShareReward): its name and icon.
 */
public class Bonus {

    @SerializedName("name")
    private String name;

    @SerializedName("icon_url")
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
