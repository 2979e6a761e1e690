/*
 * Settings-related operations, each returned as an Observable. They cover server requests for
 * channel lists, pin recommendations, forbidden devices and channel selection; reads and writes of
 * the local red-point record table; and cache size and clearing. SettingsApiImpl implements them,
 * and TimeIdApi adds further members.
 */
package com.belvivia.shanyi.feature.settings;

import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.main.index.ChannelListData;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.feature.main.index.channel.ChannelListResult;
import com.belvivia.shanyi.redpoint.MessageRecord;

import io.reactivex.Observable;

import java.util.List;

public interface SettingsApi extends TimeIdApi {

    Observable<ChannelListData> fetchUserChannelList();

    Observable<String> clearCacheData();

    /***
     * 更新红点收到信息的时间
     */
    Observable<String> updateRedPointInformation(int id, int time);

    /**
     * 查询红点记录
     */
    Observable<MessageRecord> fetchRedPointRecord(int id);

    Observable<String> updateRedPointAchieveTime(int id, int time);

    Observable<ChannelListResult> fetchChannelList();

    Observable<IndexPopupAd> fetchPinRecommend(int position);

    Observable<List<String>> fetchForbiddenDevices();

    Observable<String> getCacheSize();

    Observable<String> setChannel(String channel);

    Observable<String> updateRedPointVoteTime(int id, int time);
}
