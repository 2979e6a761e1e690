/*
 * Gson-mapped server timestamp and timezone string. Only the timestamp has a setter, so the
 * timezone comes from deserialization or stays null.
 */
package com.belvivia.shanyi.feature.app;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端时间戳
 */
public class ServerTime {

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("timezone")
    private String timezone;

    /**
     * 获取服务端时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
