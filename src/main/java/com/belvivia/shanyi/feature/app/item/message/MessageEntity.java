/*
 * Read-only Gson model of one message. It has no setters, so its fields are set only by Gson, and
 * any key missing from the JSON leaves a null string or 0. Times are kept as the raw strings from
 * the JSON. MessageItemPresenter reads pubTime, content, title, pic and url from it.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {
    @SerializedName("channel")
    private int channel;
    @SerializedName("content")
    private String content;
    @SerializedName("id")
    private String id;
    @SerializedName("last_time")
    private String lastTime;
    @SerializedName("pic")
    private String pic;
    /**
     * pubTime is the value shown as the row's time, with no formatting. time and last_time are
     * separate keys.
     */
    @SerializedName("pub_time")
    private String pubTime;
    @SerializedName("status")
    private int status;
    @SerializedName("time")
    private String time;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    /**
     * Passed as-is to the router when the row is tapped.
     */
    @SerializedName("url")
    private String url;


    public int getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getPic() {
        return pic;
    }

    public String getPubTime() {
        return pubTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
