/*
 * Gson model of a notice's title and publish time. Both are raw strings and stay null when their
 * key is absent.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

/**
 * 消息通知
 */
public class MessageNotice {

    @SerializedName("title")
    private String title;
    @SerializedName("pub_time")
    private String pubTime;

    public String getTitle() {
        return title;
    }

    public String getPubTime() {
        return pubTime;
    }
}
