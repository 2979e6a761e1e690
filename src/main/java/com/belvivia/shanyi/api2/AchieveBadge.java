/*
 * Gson model of one achievement badge as the server sends it, with read-only getters. It
 * implements Serializable, so whole instances can go through Java serialization, for example as
 * Intent extras.
 */
package com.belvivia.shanyi.api2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AchieveBadge implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("title")
    private String title;
    @SerializedName("rank")
    private int rank;
    /**
     * The JSON key is_unlock maps to unlocked. A badge with the key absent reads as locked
     * (false).
     */
    @SerializedName("is_unlock")
    private boolean unlocked;
    @SerializedName("description")
    private String description;
    /**
     * The unlock time is kept as the raw string from the server. It is not parsed into a date.
     */
    @SerializedName("unlock_time")
    private String unlockTime;
    @SerializedName("icon")
    private String icon;
    @SerializedName("count")
    private int count;

    public String getDescription() {
        return description;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
