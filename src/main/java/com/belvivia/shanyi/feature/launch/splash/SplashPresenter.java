/*
 * Waits 800 ms once the splash view is attached, then opens the main page through the router.
 */
package com.belvivia.shanyi.feature.launch.splash;

import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.route.PageView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 展示页的 {@link Presenter} 实现类
 *
 */
public class SplashPresenter extends AbstractPresenter<SplashContract.SplashView, Model, PageView> implements
        SplashContract.Presenter {

    @Override
    protected void onViewAttached(boolean viewCreated, boolean dataRestored) {
        // Observable.timer emits one value and then completes; observing on the Android main
        // thread makes onComplete, and so the navigation, run on the UI thread. A new timer starts
        // on each attach.
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
            @Override
            public void onComplete() {
                getRouter().openMainDefault();
            }
        });
    }
}
