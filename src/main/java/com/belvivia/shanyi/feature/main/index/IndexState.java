package com.belvivia.shanyi.feature.main.index;

import com.belvivia.arch.app.group.GroupModel;
import com.belvivia.shanyi.feature.main.index.channel.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the index tab: the channels shown as pages, the page to select, the home float ad and
 * the hot words that rotate in the search bar.
 */
public class IndexState extends GroupModel<Channel> {

    private List<Channel> channels = new ArrayList<>();

    /** Pager position to select once the channels are shown. */
    private int currentPosition;

    /** Channel id asked for (by a channel link) before the channels arrived; -1 for none. */
    private int pendingChannelId = -1;

    private IndexPopupAd floatData;

    private List<HotWord> hotWords = new ArrayList<>();

    private int hotWordIndex;

    public List<Channel> getChannels() {
        return channels;
    }

    /** A null list is kept as an empty one. */
    public void setChannels(List<Channel> channels) {
        this.channels = channels == null ? new ArrayList<>() : new ArrayList<>(channels);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPendingChannelId() {
        return pendingChannelId;
    }

    public void setPendingChannelId(int pendingChannelId) {
        this.pendingChannelId = pendingChannelId;
    }

    public IndexPopupAd getFloatData() {
        return floatData;
    }

    public void setFloatData(IndexPopupAd floatData) {
        this.floatData = floatData;
    }

    public List<HotWord> getHotWords() {
        return hotWords;
    }

    /** A null list is kept as an empty one; the rotation starts again at the first word. */
    public void setHotWords(List<HotWord> hotWords) {
        this.hotWords = hotWords == null ? new ArrayList<>() : new ArrayList<>(hotWords);
        this.hotWordIndex = 0;
    }

    public int getHotWordIndex() {
        return hotWordIndex;
    }

    public void setHotWordIndex(int hotWordIndex) {
        this.hotWordIndex = hotWordIndex;
    }

    /** Position of the channel with this id in the list, or -1. */
    public int indexOfChannel(int channelId) {
        for (int i = 0, size = channels.size(); i < size; i++) {
            if (channels.get(i).getChannelId() == channelId) {
                return i;
            }
        }
        return -1;
    }
}
