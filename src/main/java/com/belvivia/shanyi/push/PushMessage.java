/*
 * Gson model of a push payload: one nested command with the text, title, target url, channel and
 * type shown by NotificationHelper.
 */
package com.belvivia.shanyi.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessage {

    /**
     * NotificationHelper compares the command type against this value, with equals.
     */
    public static final String GAME_UPDATE_TYPE = "game_update";

    @SerializedName("commend")
    public Commend commend;


    /**
     * Serializable so that NotificationHelper can attach it to broadcast intents as the custom
     * extra.
     */
    public static class Commend implements Serializable {//通知点击后出发的数据模型
        @SerializedName("content")
        public String content;

        @SerializedName("title")
        public String title;

        /**
         * 需要打开的地址
         */
        @SerializedName("url")
        public String url;

        @SerializedName("channel")
        public int channel;

        @SerializedName("type")
        public String type;

    }

}
