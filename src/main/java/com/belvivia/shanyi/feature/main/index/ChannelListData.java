/*
 * Gson-mapped holder for a channel list read from the JSON key "channel_list". The list stays null
 * when the key is absent.
 */
package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.main.index.channel.Channel;

import java.util.List;

/**
 * @desc：频道列表数据
 */
public class ChannelListData {

    @SerializedName("channel_list")
    private List<Channel> channelList;

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }
}
