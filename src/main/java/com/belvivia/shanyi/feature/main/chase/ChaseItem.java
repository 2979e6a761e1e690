/*
 * A Gson-mapped broadcast entry; the chase presenter rotates a list of these in its strip and
 * opens the target URL of the one showing when tapped.
 */
package com.belvivia.shanyi.feature.main.chase;

import com.google.gson.annotations.SerializedName;

public class ChaseItem {

    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("title")
    private String title;


    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }
}
