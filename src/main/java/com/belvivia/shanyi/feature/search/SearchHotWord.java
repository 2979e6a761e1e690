/*
 * Gson model for one hot search word returned by the hint request; each field is filled from the
 * JSON key named in its annotation and exposed read-only.
 */
package com.belvivia.shanyi.feature.search;

import com.google.gson.annotations.SerializedName;

public class SearchHotWord {

    @SerializedName("author")
    private String author;
    @SerializedName("cover")
    private String cover;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * fillHotWords appends words in list order and does not reorder them by this value.
     */
    @SerializedName("sort")
    private int sort;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    @SerializedName("word")
    private String word;

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

}
