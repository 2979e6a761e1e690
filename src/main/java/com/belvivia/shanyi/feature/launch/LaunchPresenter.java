/*
 * Decides where launch goes and when. On a non-emulator attach, checkLaunchState reads stored
 * launch preferences and puts a splash, ad or guide route into the LaunchRoute model, and then the
 * view checks permissions. enterApp binds RouteCallback, which turns the route into one view call,
 * and starts the config, server-time and channel loads.
 */
package com.belvivia.shanyi.feature.launch;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.main.index.ChannelListData;
import com.belvivia.shanyi.feature.main.index.channel.Channel;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.Detector;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.util.List;

public class LaunchPresenter extends
        PassivePresenter<LaunchContract.LaunchView, LaunchRoute, PageView> implements LaunchContract.Presenter {

    /**
     * Set by the first render, so enterApp calls from checkPermissions, the permission result and
     * onStart navigate only once. onDeactivated clears it.
     */
    private boolean routed;
    /**
     * Set when no version code is stored and passed on to the guide; nothing here resets it to
     * false.
     */
    private boolean newInstall;

    public LaunchPresenter() {
        setRenderer(new RouteCallback());
        routed = false;
    }

    /**
     * Caches the channel list as JSON under "index_channel" only when it is non-empty, so an empty
     * list keeps the previous cache.
     */
    private void loadChannelIndex() {
        AppServices.getSettingsService().fetchUserChannelList().subscribe(new ErrorHandlingObserver<ChannelListData>() {
            @Override
            public void onNext(ChannelListData object) {
                List<Channel> list = object.getChannelList();
                if (!StringUtils2.isEmpty(list)) {
                    SharedPrefs.putString2("index_channel", JsonUtils.toJson2(list));
                }

            }
        });
    }

    private class RouteCallback implements Renderer<LaunchContract.LaunchView, LaunchRoute> {

        @Override
        public void render(LaunchContract.LaunchView view, LaunchRoute data) {
            if (routed) {
                return;
            }
            routed = true;
            switch (data.getRoute()) {
                case LaunchRoute.ROUTE_SPLASH:
                    view.showSplash();
                    break;
                case LaunchRoute.ROUTE_AD:
                    view.showAd();
                    break;
                case LaunchRoute.ROUTE_GUIDE:
                    view.showGuide(newInstall);
                    break;
                default:
                    break;
            }
        }
    }

    private void checkLaunchState() {
        // The child-mode flag is passed to Shanyi on each launch; the index channel is fetched
        // only when the flag is on.
        boolean childMode = SharedPrefs.getBooleanFromFile("shanyi_launch", "feature.use.sencond.address", false);
        Shanyi.getInstance().setChildModeEnabled(childMode);
        if (childMode) {
            AppServices.getAppService().getIndexChannel().subscribe(new ErrorHandlingObserver<>());
        }
        int versionCode = SharedPrefs.getIntFromFile("shanyi_launch", "feature.versionCode", 0);
        // No stored version code counts as a fresh install: first-run flags are set and the last
        // ad time is seeded from server time.
        if (versionCode == 0) {
            newInstall = true;
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_first_login", true);
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_hardware_start", true);
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_show_circle", true);
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_show_download_tip", true);
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_can_change_hardware_start", true);
            SharedPrefs.putLong2("last.ad.show.timestamp", ServerTimeManager.getInstance().getServerTime() * 1000L);
        }

        // Rewritten on each pass, true only when no version code was stored.
        SharedPrefs
                .putBooleanInFile("shanyi_launch", "new.app", versionCode == 0);
        // Any stored version below 41, including 0, reports an install and routes to the guide: 0
        // or 40 go to the guide, while 41 goes on to the ad checks. Returning here skips those
        // checks.
        if (41 > versionCode) {
            AppServices.getGameService().reportInstall().subscribe(new ErrorHandlingObserver<>());
            getModel().setRoute(LaunchRoute.ROUTE_GUIDE);

            SharedPrefs.putBooleanInFile("shanyi_launch", "is_first_login", true);
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_show_circle", true);
            String formatDateWithPattern = TimeUtils.formatDateWithPattern(0L, "yyyy-MM-dd HH:mm:ss");
            SharedPrefs.putStringInFile("shanyi_launch", "install.time", formatDateWithPattern);
            SharedPrefs.putStringInFile("shanyi_launch", "last.time", formatDateWithPattern);

            return;
        }
        // From here the ad is chosen only if a photo URL is stored, the last show was today, fewer
        // than 3 shows are counted and the photo file exists; any failed check falls back to
        // splash.
        String url = SharedPrefs.getStringFromFile("shanyi_launch", "ad.photoUrl",
                "");
        if (StringUtils2.isEmpty(url)) {
            getModel().setRoute(LaunchRoute.ROUTE_SPLASH);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A missing last-show time defaults to now, and a value of 0 or less also passes the
        // check. A show on an earlier day clears "ad.shown" and picks splash.
        long adShownTime = SharedPrefs.getLongFromFile("shanyi_launch", "ad.lastShow",
                currentTime);
        if (!TimeUtils.isSameDay(currentTime, adShownTime) && adShownTime > 0) {
            SharedPrefs.putStringInFile("shanyi_launch", "ad.shown", "");
            getModel().setRoute(LaunchRoute.ROUTE_SPLASH);
            return;
        }
        int times = SharedPrefs.getIntFromFile("shanyi_launch", "ad.times", 0);
        if (times >= 3) {
            getModel().setRoute(LaunchRoute.ROUTE_SPLASH);
            return;
        }
        String file = SharedPrefs.getStringFromFile("shanyi_launch",
                "ad.photoFilepath", "");
        if (!FileUtils.exists(file)) {
            getModel().setRoute(LaunchRoute.ROUTE_SPLASH);
            return;
        }
        getModel().setRoute(LaunchRoute.ROUTE_AD);
    }

    @Override
    public void enterApp() {
        bindRenderer(RouteCallback.class);
        ServerTimeManager.getInstance().syncServerTime();
        AppServices.getAppService().loadAppConfig().subscribe(new ErrorHandlingObserver<>());
        AppServices.getAppService().getFuliUri().subscribe(new ErrorHandlingObserver<>());
        loadChannelIndex();
    }

    @Override
    public void openPermissionSettings() {
        getRouter().openAppSettings();
    }

    /**
     * On an emulator nothing else runs. checkLaunchState is skipped when viewChanged is true,
     * while the permission check runs on each non-emulator attach.
     */
    @Override
    protected void onViewAttached(boolean viewChanged, boolean viewRecreated) {
        if (Detector.of().checkEmulator(AppContext.getContext())) {
            getView().showEmulatorWarning();
        } else {
            if (!viewChanged) {
                checkLaunchState();
            }
            getView().checkPermissions();
        }
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        routed = false;
    }

    /**
     * Destroying the presenter also finishes the launch activity through finishPage.
     */
    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        getView().finishPage();
    }
}
