/*
 * Gson-mapped response that carries the address of the function-introduction page, read from its
 * "url" key.
 */
package com.belvivia.shanyi.feature.settings;

import com.google.gson.annotations.SerializedName;

public class IntroductionInfo {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

}
