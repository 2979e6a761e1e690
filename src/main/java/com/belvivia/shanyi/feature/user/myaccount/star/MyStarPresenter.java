/*
 * Loads the star count from account info and the floating recommendation when the view is bound.
 * It reloads the recommendation when a network event arrives and the network is available, and
 * shows or hides the exchange tip on exchange events. Each navigation action records an analytics
 * event before it routes.
 */
package com.belvivia.shanyi.feature.user.myaccount.star;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.feature.user.exchange.ExchangeMinuteEvent;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountRouter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

/**
 * 展示用户星星数量。
 */
public class MyStarPresenter extends
        PassivePresenter<MyStarContract.View2, MyAccountRouter, PageView> implements
        MyStarContract.Presenter {

    private void loadCoinCount() {
        AppServices.getAccountService().getMyAccountInfo().subscribe(
                new ErrorHandlingObserver<MyAccountInfo>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(MyAccountInfo data) {
                        // The star count is read from the account's game-coin balance.
                        int coinCount = data.getGameCoinAvailable();
                        getView().showStarCount(coinCount);
                    }
                });
    }

    @Override
    public void openStarDetail() {
        Analytics.trackEvent("action_my_account_stars");
        getRouter().openPayRecord(3);
    }

    @Override
    public void openTimeDetail() {
        Analytics.trackEvent("action_my_account_time");
        getRouter().openExchange();
    }

    @Override
    public void onFloatClicked(IndexPopupAd data) {
        Analytics.trackEvent("my_star_suspension");
        if (data != null) {
            // Jump type 1 opens the jump link, and every other type opens the plain url.
            if (data.getJumpType() == 1) {
                getRouter().openUrl(data.getJumpLink());
            } else {
                getRouter().openUrl(data.getUrl());
            }
        }
    }

    public void onEvent(NetworkType type) {
        // Any network-type event triggers a reload, but only while the network is available.
        if (NetworkUtils.isNetworkAvailable()) {
            loadFloats();
        }
    }

    @Override
    protected void onViewBound(boolean isStartOfLaunch, boolean isInitializedLaunch,
            boolean isStartOfOnRestoreInstanceState) {
        super.onViewBound(isStartOfLaunch, isInitializedLaunch, isStartOfOnRestoreInstanceState);
        loadCoinCount();
        loadFloats();
    }

    /**
     * No onApiError override here, so failures get only ErrorHandlingObserver's default handling
     * and the float keeps its last data.
     */
    private void loadFloats() {
        AppServices.getSettingsService().fetchPinRecommend(3).subscribe(
            new ErrorHandlingObserver<IndexPopupAd>() {
                @Override
                public void onNext(IndexPopupAd data) {
                    getView().showFloat(data);
                }
            });
    }

    /**
     * The tip shows only for a positive allowed-star count. Zero or below hides it.
     */
    public void onEvent(ExchangeMinuteEvent event) {
        getView().setTipVisible(event.getAllowedStars() > 0);
    }

}
