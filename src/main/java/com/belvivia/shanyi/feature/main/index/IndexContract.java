/*
 * Declares the home screen's presenter and view interfaces on top of the group contract. The
 * presenter loads and holds the channel list and the float ad data, tracks the current position
 * and handles clicks. The view renders the channels, the download badge, the floating ad, the tab
 * styling and the search hint.
 */
package com.belvivia.shanyi.feature.main.index;

import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.shanyi.feature.main.index.channel.Channel;

import java.util.List;

/**
 * 首页契约。
 */
public interface IndexContract {

    interface Presenter extends GroupContract.Presenter {

        void loadChannels();

        List<Channel> getChannels();

        void refreshFloat();

        void onDownloadClick();

        void onBarIconClick(String jumpLink);

        int getCurrentPosition();

        void onChannelClick();

        void onFloatClick(IndexPopupAd data);

        void onSearchClick();

        boolean isFloatAvailable();

        IndexPopupAd getFloatData();
    }

    interface IndexView extends GroupContract.GroupView {

        void showChannels();

        /**
         * In IndexFragment, a progress of 0 shows the badge with no text, and any other value
         * shows its number.
         */
        void showRedPoint(int progress);

        void hideRedPoint();

        void showFloat(IndexPopupAd data);

        /**
         * selected decides which style is used: position 0 when selected gets the light style, and
         * every other case gets the gray one.
         */
        void updateTabStyle(int position, boolean selected);

        void showNewUserTip();

        void showSearchWord(String word);

        void slideSearchUp();

        void slideSearchDown();
    }
}
