/*
 * Implements the settings operations in three ways. Server calls build a logged-in request from a
 * fixed query string plus parameters, then let the base repository's requestClass or
 * requestParameterized parse the reply into the target type. Red-point methods write one column of
 * the red_point_record row with the given id through the app database manager. Cache methods touch
 * the disk on the io scheduler and deliver results on the main thread.
 */
package com.belvivia.shanyi.feature.settings;

import android.content.ContentValues;

import com.belvivia.arch.network.HttpRequest;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.BaseRepository;
import com.belvivia.shanyi.feature.main.index.ChannelListData;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.feature.main.index.channel.ChannelListResult;
import com.belvivia.shanyi.media.MediaCacheHelper;
import com.belvivia.shanyi.redpoint.MessageRecord;
import com.belvivia.shanyi.redpoint.MessageMapper;
import com.belvivia.shanyi.network.HttpRequestBuilder;
import com.belvivia.shanyi.util.GameResourceFiles;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsApiImpl extends BaseRepository implements SettingsApi {


    @Override
    public Observable<ChannelListData> fetchUserChannelList() {
        HttpRequest url = new HttpRequestBuilder().addQuery("m=index&op=page&ac=user_channel_list&v=1.0.0").withLogin()
                .build();
        return requestClass(url, ChannelListData.class);
    }

    @Override
    public Observable<String> clearCacheData() {
        // Clears the media cache first, then deletes the directory built from the cache dir path.
        // It emits a single "" as the success signal and never calls onComplete, so callers react
        // in onNext.
        return Observable.<String>create(emitter -> {
            // 清除媒体缓存
            MediaCacheHelper.clear(AppContext.get());
            // 清除缓存目录
            GameResourceFiles.deleteRecursively(new File(AppContext.get().getCacheDir().getAbsolutePath() + "cache/"));
            emitter.onNext("");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> updateRedPointInformation(int id, int time) {
        // The ContentValues carries only the information column and is applied to the row with
        // this id.
        ContentValues v = new ContentValues();
        v.put("information", time);
        return AppServices.getDatabaseManager().updateRow("red_point_record", v, id);
    }

    @Override
    public Observable<MessageRecord> fetchRedPointRecord(int id) {
        // MessageMapper turns the queried row into a MessageRecord.
        return AppServices.getDatabaseManager().queryRow("red_point_record", new MessageMapper(), id);
    }

    @Override
    public Observable<String> updateRedPointAchieveTime(int id, int time) {
        ContentValues v = new ContentValues();
        v.put("achieve_time", time);
        return AppServices.getDatabaseManager().updateRow("red_point_record", v, id);
    }

    @Override
    public Observable<ChannelListResult> fetchChannelList() {
        HttpRequest url = new HttpRequestBuilder().addQuery("m=index&op=page&ac=channel_list&v=1.0.0").withLogin()
                .build();
        return requestClass(url, ChannelListResult.class);
    }

    @Override
    public Observable<IndexPopupAd> fetchPinRecommend(int position) {
        HttpRequest url = new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=pin_recommend&v=1.0.0").withLogin()
                .addLongParam("position", position)
                .build();
        return requestClass(url, IndexPopupAd.class);
    }

    @Override
    public Observable<List<String>> fetchForbiddenDevices() {
        HttpRequest url = new HttpRequestBuilder().addQuery("m=index&op=index&ac=forbidden_device&v=1.0.0").withLogin()
                .build();
        // A raw List plus the element class String lets the parser build a List<String> despite
        // type erasure.
        return requestParameterized(url, List.class, String.class);
    }

    @Override
    public Observable<String> getCacheSize() {
        // Adds the media cache bytes to the size of the cache directory before formatting, so one
        // figure covers both. For example, 1,048,576 + 524,288 bytes are formatted as a single
        // total of 1,572,864.
        return Observable.<String>create(emitter -> emitter.onNext(StringUtils2.formatSize(MediaCacheHelper.getSize(AppContext.get())
                + FileUtils.getFileSize(new File(AppContext.get().getCacheDir().getAbsolutePath() + "cache/")))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> setChannel(String channel) {
        HttpRequest url = new HttpRequestBuilder().addQuery("m=index&op=page&ac=set_channel&v=1.0.0").withLogin()
                .addParam("channel_list", channel)
                .build();
        return requestClass(url, String.class);
    }

    @Override
    public Observable<String> updateRedPointVoteTime(int id, int time) {
        ContentValues v = new ContentValues();
        v.put("vote_time", time);
        return AppServices.getDatabaseManager().updateRow("red_point_record", v, id);
    }
}
