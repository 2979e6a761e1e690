/*
 * Gson model of a tag's id and title. It is mapped only from the JSON keys "id" and "title".
 */
package com.belvivia.shanyi.feature.game.tag;

import com.google.gson.annotations.SerializedName;

public class TagSummary {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
