/*
 * Gson result of the channel list request. In ChannelPresenter, my_channel_list seeds both the
 * saved baseline and the editable list, and other_channel_list becomes the addable channels.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @desc：频道数据
 */
public class ChannelListResult {

    @SerializedName("my_channel_list")
    private List<Channel> myChannelList;

    /**
     * Either list is null when its key is missing from the JSON.
     */
    @SerializedName("other_channel_list")
    private List<Channel> otherChannelList;

    public List<Channel> getMyChannelList() {
        return myChannelList;
    }

    public List<Channel> getOtherChannelList() {
        return otherChannelList;
    }

    public void setMyChannelList(List<Channel> myChannelList) {
        this.myChannelList = myChannelList;
    }

    public void setOtherChannelList(List<Channel> otherChannelList) {
        this.otherChannelList = otherChannelList;
    }
}
