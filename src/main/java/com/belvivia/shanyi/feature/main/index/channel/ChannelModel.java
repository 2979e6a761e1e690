/*
 * State for the channel screen: the server-saved baseline, the current user list and the addable
 * list. The presenter compares the current list with the baseline to decide whether saving is
 * needed, so the baseline is kept as a separate copy. The add methods create their list on first
 * use. The remove methods drop every entry that shares the given channel's id.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import com.belvivia.arch.app.content.ContentState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc：频道Model
 */
public class ChannelModel extends ContentState {

    /**
     * 服务器保存的频道
     */
    private List<Channel> savedChannels = new ArrayList<>();


    /**
     * 我的频道（可能未保存）
     */
    private List<Channel> myChannels;

    /**
     * 可以添加的频道（可能未保存）
     */
    private List<Channel> recommendChannels;


    public void addRecommendChannel(Channel channel) {
        if (recommendChannels == null) {
            recommendChannels = new ArrayList<>();
        }
        recommendChannels.add(channel);
    }


    public List<Channel> getSavedChannels() {
        return savedChannels;
    }

    public List<Channel> getMyChannels() {
        return myChannels;
    }

    public List<Channel> getRecommendChannels() {
        return recommendChannels;
    }

    public void removeMyChannel(Channel channel) {
        if (myChannels != null) {
            Iterator<Channel> iterator = myChannels.iterator();
            while (iterator.hasNext()) {
                Channel c = iterator.next();
                // Matches by id, so a different Channel object with the same id is also removed.
                if (c.getChannelId() == channel.getChannelId()) {
                    iterator.remove();
                }
            }
        }
    }

    public void removeRecommendChannel(Channel channel) {
        if (recommendChannels != null) {
            Iterator<Channel> iterator = recommendChannels.iterator();
            while (iterator.hasNext()) {
                Channel c = iterator.next();
                if (c.getChannelId() == channel.getChannelId()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Copies the elements into its own list, so removing items from the list passed in leaves the
     * baseline untouched. After a load that same list is also set as myChannels. A null argument
     * empties the baseline.
     */
    public void setSavedChannels(List<Channel> savedChannels) {
        this.savedChannels.clear();
        if (savedChannels != null) {
            this.savedChannels.addAll(savedChannels);
        }
    }

    /**
     * Keeps the reference it is given, so the model and the caller share one list.
     */
    public void setMyChannels(List<Channel> myChannels) {
        this.myChannels = myChannels;
    }

    public void setRecommendChannels(List<Channel> recommendChannels) {
        this.recommendChannels = recommendChannels;
    }

    public void addMyChannel(Channel channel) {
        if (myChannels == null) {
            myChannels = new ArrayList<>();
        }
        myChannels.add(channel);
    }
}
