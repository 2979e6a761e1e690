package com.belvivia.shanyi.feature.settings;

import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.main.index.ChannelListData;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.feature.main.index.channel.ChannelListResult;
import com.belvivia.shanyi.module.redpoint.RedPointRecord;

import h.a.x;

import java.util.List;

/**
 * Settings data: network requests, red point rows in the local database, and cache size and
 * clearing.
 */
public interface SettingsApi extends TimeIdApi {

    x<ChannelListData> fetchUserChannelList();

    /**
     * The result value is an empty string; it only signals that clearing is done.
     */
    x<String> clearCacheData();

    /***
     * 更新红点收到信息的时间
     */
    x<String> updateRedPointInformation(int id, int time);

    /**
     * 查询红点记录
     */
    x<RedPointRecord> fetchRedPointRecord(int id);

    x<String> updateRedPointAchieveTime(int id, int time);

    x<ChannelListResult> fetchChannelList();

    x<IndexPopupAd> fetchPinRecommend(int special);

    x<List<String>> fetchForbiddenDevices();

    /**
     * The result is the combined size of the media cache and the cache directory, as formatted
     * text.
     */
    x<String> getCacheSize();

    x<String> setChannel(String channel);

    x<String> updateRedPointVoteTime(int id, int time);
}
