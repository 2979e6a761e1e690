/*
 * Contract between the channel screen and its presenter. The view shows the user's list and the
 * addable list and can close itself. The presenter moves channels between the lists, opens a
 * channel and saves the order, with isFinish choosing whether the view closes afterwards.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import com.belvivia.arch.app.content.ContentContract;

import java.util.List;

/**
 * @desc：频道Contract
 */
public interface ChannelContract {

    interface ChannelView extends ContentContract.ContentView {


        /**
         * 显示我的频道
         */
        void showMyChannels(List<Channel> channels);


        /**
         * 显示可以添加的频道
         */
        void showRecommendChannels(List<Channel> channels);


        /**
         * 关闭
         */
        void finish();
    }


    interface Presenter extends ContentContract.Presenter {


        /**
         * 添加频道
         */
        void addChannel(Channel channel);


        /**
         * 删除频道
         */
        void removeChannel(Channel channel);


        /**
         * 跳转频道
         */
        void openChannel(Channel channel);


        /**
         * 保存频道
         */
        void saveChannels(List<Channel> channelList, boolean isFinish);
    }
}
