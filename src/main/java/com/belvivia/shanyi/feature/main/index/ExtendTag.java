package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An extra tag of a game ("extend_game_tags" in the game JSON).
 */
public class ExtendTag implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
