/*
 * Declares the home-screen data source. Each load returns an Observable of a parsed model: home
 * modules, version info, emoticons, header, channel values, the lite page, the paged feed, app
 * config and the update time. saveVersionInfo returns nothing. Because it extends TimeIdApi,
 * implementers also supply the timer streams that BaseRepository implements.
 */
package com.belvivia.shanyi.feature.app;

import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.lite.page.index.LiteIndexData;
import com.belvivia.shanyi.feature.main.index.ChannelCacheRecord;
import com.belvivia.shanyi.feature.main.index.IndexModule;
import com.belvivia.shanyi.feature.main.index.IndexPageResponse;
import com.belvivia.shanyi.view.emoticon.Emoticon;

import io.reactivex.Observable;

import java.util.List;

public interface IndexService extends TimeIdApi {

    /**
     * 加载主页
     *
     * @param channel  渠道
     * @param lastId lastId
     * @param number 加载数量
     * @return 主页
     */
    Observable<IndexModule> loadIndexList(int lastId, int number, String channel, int time);

    /**
     * 加载版本信息
     *
     * @return 版本
     */
    Observable<VersionInfo> loadVersionInfo();

    /**
     * 加载表情
     *
     * @return 表情列表
     */
    Observable<List<Emoticon>> loadEmoticons();

    /**
     * 加载顶部数据
     */
    Observable<ChannelCacheRecord> loadIndexHeader();

    /**
     * 加载福利渠道地址
     */
    Observable<String> getFuliUri();

    /**
     * 获取是否上架渠道
     *
     * @return 频道
     */
    Observable<String> getIndexChannel();

    /**
     * 获取lite的页面数据
     */
    Observable<LiteIndexData> loadLitePage();

    /**
     * 加载首页分页数据
     */
    Observable<IndexPageResponse> loadIndexFeed(int page);

    /**
     * 刷新加载首页分页数据
     */
    Observable<IndexPageResponse> loadIndexFeedRefresh(boolean isNewLoder);

    /**
     * 加载配置项
     */
    Observable<ServerTime> loadAppConfig();

    /**
     * save 版本信息
     */
    void saveVersionInfo(VersionInfo model);

    /**
     * 首页数据更新时间
     */
    Observable<String> getUpdateTime();
}
