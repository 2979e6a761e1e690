/*
 * Gson-mapped hot word holding two plain strings, one from "word" and one from "url". Each is left
 * null when the JSON omits it.
 */
package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;

/**
 * @desc：热词
 */
public class HotWord {

    @SerializedName("url")
    private String url;

    @SerializedName("word")
    private String word;

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
