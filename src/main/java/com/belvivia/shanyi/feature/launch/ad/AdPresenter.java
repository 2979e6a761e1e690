/*
 * Drives the launch ad. When the view attaches, it updates impression counters in the
 * shanyi_launch prefs file, pushes the stored image path and title to the view, and starts a
 * countdown that opens the main page when it ends. Skip and ad clicks dispose that countdown
 * before routing, and countdownSubscription is the only state kept between calls.
 */
package com.belvivia.shanyi.feature.launch.ad;

import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 启动广告页
 *
 */
public class AdPresenter extends
        AbstractPresenter<AdContract.View2, AdBanner, PageView> implements
        AdContract.Presenter {

    /**
     * Created in onViewAttached; both click handlers dispose it, so they expect the view to have
     * been attached first.
     */
    private Disposable countdownSubscription;

    @Override
    public void onAdClicked() {
        Analytics.trackEvent("ad_image");
        countdownSubscription.dispose();
        // The jump target comes from the ad.link pref, not from the model, and an empty default is
        // passed to the router as is.
        String path = SharedPrefs.getStringFromFile("shanyi_launch", "ad.link", "");
        getRouter().openUrl(path);
    }

    @Override
    protected void onViewAttached(boolean viewRedisplayed, boolean firstAttached) {
        int times = SharedPrefs.getIntFromFile("shanyi_launch", "ad.times", 0);
        String photoUrl = SharedPrefs.getStringFromFile("shanyi_launch", "ad.photoUrl", "");
        // Counters only change when a photo URL is stored. Example: ad.times 2 becomes 3, so a
        // dash plus the URL's hashCode is appended to ad.shown. ad.lastShow records the current
        // time.
        if (!StringUtils2.isEmpty(photoUrl)) {
            times = times + 1;
            String newShown;
            String shown = SharedPrefs.getStringFromFile("shanyi_launch", "ad.shown", "");
            // 展示满 3 次后记入已展示列表
            if (times >= 3) {
                newShown = shown + "-" + photoUrl.hashCode();
            } else {
                newShown = shown;
            }
            SharedPrefs.putIntInFile("shanyi_launch", "ad.times", times);
            SharedPrefs.putStringInFile("shanyi_launch", "ad.shown", newShown);
            SharedPrefs.putLongInFile("shanyi_launch", "ad.lastShow", System.currentTimeMillis());
        }


        String title = SharedPrefs.getStringFromFile("shanyi_launch", "ad.title", "");
        String filePath = SharedPrefs.getStringFromFile("shanyi_launch", "ad.photoFilepath", "");
        getView().showImage(filePath);
        getView().showTitle(!StringUtils2.isEmpty(title), title);

        // 倒计时结束后关闭广告页: 3, 2, 1, 0 one second apart, then complete.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        countdownSubscription = Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .map(tick -> 3 - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onNext(Long countdown) {
                        getView().showCountdown(countdown.intValue());
                    }

                    @Override
                    public void onComplete() {
                        getRouter().openMainDefault();
                    }
                });
    }

    @Override
    public void onSkipClicked() {
        // Dispose before leaving so the countdown's onComplete cannot open the main page a second time.
        countdownSubscription.dispose();
        Analytics.trackEvent("ad_skip");
        getRouter().openMainDefault();
    }
}
