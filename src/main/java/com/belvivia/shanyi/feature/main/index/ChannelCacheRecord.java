/*
 * Page result that additionally carries a timestamp string, which Gson fills from the JSON key
 * "timestamp".
 */
package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;

public class ChannelCacheRecord extends PageResult {

    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
