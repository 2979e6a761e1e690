package com.belvivia.shanyi.push;

import com.google.gson.annotations.SerializedName;

/**
 * 推送点击后跳转的数据
 */
public class PushContent {

    /**
     * 推送点击后的跳转地址
     */
    @SerializedName("url")
    public String url;

    /**
     * 推送文本内容
     */
    @SerializedName("content")
    public String content;
}
