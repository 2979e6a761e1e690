/*
 * Implements IndexService on BaseRepository. Most methods build an HttpRequestBuilder query for
 * one server action and pass it, with a result type, to requestClass or requestParameterized,
 * returning that Observable unchanged. Two methods do more. getFuliUri fetches the startup config
 * from the CDN host and flat-maps it into LaunchDataSubscriber. On subscription,
 * LaunchDataSubscriber writes privacy, player-update, dialog-ad, home-image and rotating-banner
 * state into SharedPrefs, and it starts image downloads whose callbacks write more prefs later.
 * saveVersionInfo starts a background download of the package file named after the version, after
 * checking that the target path stays inside the Version folder.
 */
package com.belvivia.shanyi.feature.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.download.manager.callback.TaskListener;
import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.upgrade.DownloadUtil;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.launch.LaunchConfig;
import com.belvivia.shanyi.feature.launch.LaunchConfig2;
import com.belvivia.shanyi.feature.launch.ad.AdItem;
import com.belvivia.shanyi.feature.lite.page.index.LiteIndexData;
import com.belvivia.shanyi.feature.main.index.ChannelCacheRecord;
import com.belvivia.shanyi.feature.main.index.IndexModule;
import com.belvivia.shanyi.feature.main.index.IndexPageResponse;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.network.HttpRequestBuilder;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.Emoticon;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppApiImpl extends BaseRepository implements IndexService {

    /**
     * Channel and module ids are sent through addLongParam, so the int arguments are widened to
     * long params, and setPage adds the page index.
     */
    @Override
    public Observable<IndexModule> loadIndexList(int channelId, int moduleId, String moduleType, int page) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=page&ac=next_set&v=1.0.0")
                .withLogin()
                .addLongParam("channel_id", channelId)
                .addLongParam("module_id", moduleId)
                .addParam("module_type", moduleType)
                .setPage(page)
                .build(), IndexModule.class);
    }

    @Override
    public Observable<VersionInfo> loadVersionInfo() {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=version&v=1.0.0")
                .build(), VersionInfo.class);
    }

    @Override
    public Observable<ChannelCacheRecord> loadIndexHeader() {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=home_up&v=1.0.0")
                .build(), ChannelCacheRecord.class);
    }

    /**
     * The child-mode allowance is cleared as soon as this method is called, before anything
     * subscribes; the reachability check itself runs on an io thread only when the Observable is
     * subscribed.
     */
    @Override
    public Observable<String> getIndexChannel() {
        //检测图片域名是否可达，不可达时改用备用地址
        Shanyi.getInstance().setChildModeAllowed(false);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Only the host part of the CDN URL is tested. An unreachable host enables child
                // mode and stores true under the second-address flag; a reachable host sets both
                // to false.
                String picHost = android.net.Uri.parse(Environment2.getInstance().getCdnHost()).getHost();
                boolean supportEnd = PackageUtils.isHostReachable(picHost);
                Shanyi.getInstance().setChildModeEnabled(!supportEnd);
                SharedPrefs.putBooleanInFile("shanyi_launch", "feature.use.sencond.address", !supportEnd);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<IndexPageResponse> loadIndexFeed(int channelId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=page&ac=channel&v=1.0.0")
                .withLogin()
                .addLongParam("channel_id", channelId)
                .build(), IndexPageResponse.class);
    }

    /**
     * Unlike the other calls, this one targets the CDN host through setUrl. The LaunchConfig2
     * result is handed to LaunchDataSubscriber, so the pref writes happen only when the returned
     * Observable is subscribed.
     */
    @Override
    public Observable<String> getFuliUri() {
        return requestClass(new HttpRequestBuilder()
                .setUrl(Environment2.getInstance().getCdnHost())
                .addQuery("m=index&op=index&ac=startup&v=1.0.0")
                .build(), LaunchConfig2.class)
                .flatMap(launchInfo -> Observable.create(new LaunchDataSubscriber(launchInfo)));
    }

    @Override
    public Observable<String> getUpdateTime() {
        // The log file path is built from the external storage dir plus a fixed name and sent as
        // the log pair; only the path string goes into the request here.
        File file = new File(GameConstants.EXTERNAL_STORAGE_DIR, "download_error_log" + ".log");
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=up_log&v=1.0.0")
                .withLogin()
                .addPair("log",file.getAbsolutePath())
                .build(), String.class);
    }

    @Override
    public Observable<List<Emoticon>> loadEmoticons() {
        // List.class plus Emoticon.class describe the generic List<Emoticon> result, which a
        // single Class object cannot express because of type erasure.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=emotions&v=1.0.0")
                .build(), List.class, Emoticon.class);
    }

    @Override
    public Observable<LiteIndexData> loadLitePage() {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qd&op=index&ac=index&v=1.0.0")
                .withLogin()
                .build(), LiteIndexData.class);
    }

    /**
     * The refresh flag only sets retry; caching is switched on for every call.
     */
    @Override
    public Observable<IndexPageResponse> loadIndexFeedRefresh(boolean refresh) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=page&ac=index&v=1.0.0")
                .withLogin()
                .setCache(true)
                .setRetry(refresh)
                .build(), IndexPageResponse.class);
    }

    @Override
    public Observable<ServerTime> loadAppConfig() {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=timestamp&v=1.0.0")
                .build(), ServerTime.class);
    }

    /**
     * Takes a snapshot of the sections of one LaunchConfig2 at construction and persists them into
     * SharedPrefs when subscribed, possibly starting image downloads.
     */
    private static class LaunchDataSubscriber implements ObservableOnSubscribe<String> {

        private List<BannerInfo> banners;
        private LaunchConfig launchConfig;
        private LaunchConfig2 launchInfo;
        private AdItem adInfo;
        private String fuliUri;

        /**
         * Any of these sections may be null; subscribe() checks each one before use.
         */
        private LaunchDataSubscriber(LaunchConfig2 info) {
            this.launchInfo = info;
            this.banners = info.getAds();
            this.fuliUri = info.getFuliUri();
            this.adInfo = info.getWindowRecommend();
            this.launchConfig = info.getTopbarIcon();
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            //缓存播放器强制更新提示
            SharedPrefs.putBooleanInFile("shanyi_launch","force_update_player",false);
            // A never-shown time (0), or one older than the server's privacy version, marks a
            // privacy update. For example, shown 5 and version 7 sets is_update_privacy true. This
            // method only ever sets that flag to true.
            long showTime = SharedPrefs.getLongFromFile("shanyi_launch","show_privacy_time",0);
            SharedPrefs.putLongInFile("shanyi_launch","privacy_update_time",launchInfo.getPrivacyVersion());
            if (showTime == 0 || showTime < launchInfo.getPrivacyVersion() ) {
                SharedPrefs.putBooleanInFile("shanyi_launch","is_update_privacy",true);
            }
            //播放器强制更新开关
            if (launchInfo.getPlayerTip() != null) {
                String playerVersion = SharedPrefs.getStringFromFile("shanyi_launch","player_version","");
                // Forcing needs three things: a stored player version, forceUp on, and a stored
                // version that differs from playerUnique. For example, stored "a", unique "b" and
                // forceUp true gives true; an empty stored version always gives false.
                if (!StringUtils2.isEmpty(playerVersion) && launchInfo.getPlayerTip().isForceUp() && !(playerVersion.equals(launchInfo.getPlayerTip().getPlayerUnique()))) {
                    SharedPrefs.putBooleanInFile("shanyi_launch","force_update_player",true);
                } else {
                    SharedPrefs.putBooleanInFile("shanyi_launch","force_update_player",false);
                }
            }

            //缓存弹窗跳转链接
            if (adInfo != null) {
                // The image counts as changed only if it is non-empty and differs from the stored
                // link. The stored link is then overwritten, and once a download finishes it holds
                // the local file path instead of the URL.
                boolean isChange = true;
                SharedPrefs.putString2("index_dialog_ad_jump_link",adInfo.getJumpLink());
                if (StringUtils2.isEmpty(adInfo.getMainImageLink()) || adInfo.getMainImageLink().equals(SharedPrefs.getString2("index_dialog_ad_image_link"))) {
                    isChange = false;
                }
                SharedPrefs.putString2("index_dialog_ad_image_link",adInfo.getMainImageLink());
                if (isChange) {
                    cacheFadeImage(adInfo.getMainImageLink());
                }
            } else {
                // With no dialog ad, the image link is cleared; the jump link key keeps its
                // previous value.
                SharedPrefs.putString2("index_dialog_ad_image_link","");
            }

            // An empty fuli uri leaves the previously stored value in place.
            if (!StringUtils2.isEmpty(fuliUri)) {
                SharedPrefs.putStringInFile("shanyi_launch", "index_fuli_uri", fuliUri);
            }

            // A missing top bar section blanks all three links and zeroes the update time, so no
            // values from an earlier launch remain.
            if (launchConfig != null) {
                //缓存首页相关
                SharedPrefs.putString2("index_main_image_link", launchConfig.getMainImageLink());
                SharedPrefs.putString2("index_fade_image_link", launchConfig.getFadeImageLink());
                SharedPrefs.putString2("index_jump_link", launchConfig.getJumpLink());
                SharedPrefs.putLongInFile("shanyi_launch", "index_update_time", launchConfig.getUpdateTime());
            } else {
                SharedPrefs.putString2("index_main_image_link", "");
                SharedPrefs.putString2("index_fade_image_link", "");
                SharedPrefs.putString2("index_jump_link", "");
                SharedPrefs.putLongInFile("shanyi_launch", "index_update_time", 0);
            }

            // An empty or missing banner list wipes every ad.* key, including the cached file
            // path, and stops here.
            if (ListUtils.isCollectionEmpty(banners)) {
                SharedPrefs.removeInFile("shanyi_launch", "ad.times");
                SharedPrefs.removeInFile("shanyi_launch", "ad.lastShow");
                SharedPrefs.removeInFile("shanyi_launch", "ad.photoUrl");
                SharedPrefs.removeInFile("shanyi_launch", "ad.shown");
                SharedPrefs.removeInFile("shanyi_launch", "ad.title");
                SharedPrefs.removeInFile("shanyi_launch", "ad.link");
                SharedPrefs.removeInFile("shanyi_launch", "ad.photoFilepath");
                return;
            }

            String photoUrl = SharedPrefs.getStringFromFile("shanyi_launch", "ad.photoUrl", "");

            int times = SharedPrefs.getIntFromFile("shanyi_launch", "ad.times", 0);
            long now = System.currentTimeMillis();
            long lastShow = SharedPrefs.getLongFromFile("shanyi_launch", "ad.lastShow", 0L);
            String shown = SharedPrefs.getStringFromFile("shanyi_launch", "ad.shown", "");
            // On a new day, the first banner is cached. On the same day nothing changes until
            // times reaches 3; then the first banner that is neither the current photo nor listed
            // by hash in ad.shown is cached. For example, times 3 with banners [A current, B]
            // picks B. If every banner is excluded, nothing is downloaded.
            if (!TimeUtils.isSameDay(now, lastShow)) {
                // 非同一天，那么要换图片，下载第一个
                BannerInfo banner = banners.get(0);
                cacheBannerImage(banner);
            } else {
                if (times < 3) {
                    // 同一天播了不到3次，那就继续播
                    return;
                }
                BannerInfo found = null;
                // 先试试找没有播过的
                for (int i = 0; i < banners.size(); i++) {
                    BannerInfo banner = banners.get(i);
                    String url = banner.getImageUrl();
                    if (photoUrl.equals(url) || shown.contains("" + url.hashCode())) {
                        continue;
                    }
                    found = banner;
                    break;
                }
                if (found != null) {
                    cacheBannerImage(found);
                }
            }
        }

        /**
         * Maps the host with switchToTestPicHost and downloads through Glide. On success, the
         * dialog image key is replaced by the local file path; a download that never becomes ready
         * leaves the URL stored.
         */
        private void cacheFadeImage(String url) {
            url = RichTextUtils.switchToTestPicHost(url);
            GlideImageLoader.downloadFile(AppContext.getContext(), url, new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    SharedPrefs.putString2("index_dialog_ad_image_link",resource.getAbsolutePath());
                }
            });
        }

        private void cacheBannerImage(BannerInfo b) {
            String url = b.getImageUrl();
            // ad.photoUrl stores the unswitched URL, so the comparison in subscribe() matches server
            // values.
            url = RichTextUtils.switchToTestPicHost(url);
            // Counters and banner fields are written only when the file is ready, so until then
            // the previous banner state stays intact. Both times and lastShow restart at 0 for the
            // new image.
            GlideImageLoader.downloadFile(AppContext.getContext(), url, new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    SharedPrefs.putIntInFile("shanyi_launch", "ad.times", 0);
                    SharedPrefs.putLongInFile("shanyi_launch", "ad.lastShow", 0L);
                    SharedPrefs.putStringInFile("shanyi_launch", "ad.photoUrl", b.getImageUrl());
                    SharedPrefs.putStringInFile("shanyi_launch", "ad.title", b.getTitle());
                    SharedPrefs.putStringInFile("shanyi_launch", "ad.link", b.getGameLink());
                    SharedPrefs.putStringInFile("shanyi_launch", "ad.photoFilepath", resource.getAbsolutePath());
                }
            });
        }
    }

    /**
     * The target is <download dir>/Version/shanyi_<version>.apk; for example, version 2.1 gives
     * shanyi_2.1.apk.
     */
    @Override
    public void saveVersionInfo(final VersionInfo infoBean) {
        String dir = DownloadUtil.getDownloadDir() + File.separator + "Version";
        final String fileName = "shanyi_" + infoBean.getVersion() + ".apk";
        final File file = new File(dir + File.separator + fileName);
        // A version containing separators or .. could resolve outside the Version folder; such a
        // path is rejected and nothing is downloaded.
        if (!isDirectChildOf(file, dir)) {
            return;
        }
        // An existing file is not downloaded again; otherwise the download is started from a new
        // thread rather than the caller's.
        if (!file.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadTask task = new DownloadTask();
                    task.setDir(dir);
                    task.setFileName(fileName);
                    task.setListener(new TaskListener());
                    task.setUrl(infoBean.getDownloadUrl());
                    task.download();
                }
            }).start();
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved before the check. A file with no
     * parent, or any IOException, counts as not a child.
     */
    private static boolean isDirectChildOf(File file, String dir) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(new File(dir).getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
