/*
 * Gson-mapped record of one player update from the server: a description, a link, a type, a player
 * identifier, an update timestamp and a force flag. The two int flags are read as booleans, each
 * true only when its value is exactly 1.
 */
package com.belvivia.shanyi.feature.download.player;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;

import java.io.Serializable;

public class PlayerUpdateInfo extends PageResult implements Serializable{

    @SerializedName("describe")
    private String describe;

    @SerializedName("links")
    private String links;

    @SerializedName("type")
    private int type;

    @SerializedName("player_unique")
    private String playerUnique;

    @SerializedName("update_at")
    private long   updateAt;

    @SerializedName("force_up")
    private int    forceUp;

    public String getDescribe() {
        return describe;
    }

    public String getLinks() {
        return links;
    }

    public int getType() {
        return type;
    }

    public String getPlayerUnique() {
        return playerUnique;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    /**
     * Any other value reads as not forced, including a missing field that Gson leaves at its
     * default of 0.
     */
    public boolean isForceUp() {
        return forceUp == 1;
    }

    public boolean isTypeOne() {
        return type == 1;
    }
}
