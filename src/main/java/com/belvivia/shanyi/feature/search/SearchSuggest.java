package com.belvivia.shanyi.feature.search;

import com.google.gson.annotations.SerializedName;

/**
 * A search suggestion (association) for the typed keyword: the suggested words and the
 * SearchType code of what they name, which picks the result tab.
 */
public class SearchSuggest {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
