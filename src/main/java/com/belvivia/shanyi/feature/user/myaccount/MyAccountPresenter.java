/*
 * Loads the account balances and routes the account screen's actions. Each time the view is bound,
 * observeAccount asks the account service for MyAccountInfo and hands the payment and game coin
 * values to the view. The open methods log analytics for some actions and hand navigation to the
 * router.
 */
package com.belvivia.shanyi.feature.user.myaccount;

import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 账户页面。
 */
public class MyAccountPresenter extends
        ContentPresenter<MyAccountContract.MyAccountView, MyAccountRouter, PageView> implements
        MyAccountContract.Presenter {

    /**
     * Refresh and loading are switched off in the model; the data comes from the request started
     * in onViewBound.
     */
    public MyAccountPresenter() {

        getModel().setRefreshEnabled(false);
        getModel().setLoadingEnabled(false);
    }

    private void observeAccount() {
        AppServices.getAccountService().getMyAccountInfo()
                .subscribe(new ErrorHandlingObserver<MyAccountInfo>() {
                    // API errors get only the base handling, and showCoinValues is not called, so
                    // the view keeps its previous values.
                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(MyAccountInfo myAccountInfo) {
                        int shanbi = myAccountInfo.getPaymentAvailable();
                        int zcoin = myAccountInfo.getGameCoinAvailable();

                        getView().showCoinValues(shanbi, zcoin);
                    }
                });
    }

    @Override
    public void openAccountDesc() {
        getRouter().openAccountDesc();
    }

    @Override
    public void openStarRecord() {
        Analytics.trackEvent("action_my_account_stars");
        // Both record screens go through openPayRecord and differ only by the number passed: 3
        // here and 1 for the shanbi record.
        getRouter().openPayRecord(3);
    }

    @Override
    public void openShanbiRecord() {
        getRouter().openPayRecord(1);
    }

    @Override
    public void openTimeRecord() {
        Analytics.trackEvent("action_my_account_time");
        getRouter().openExchange();
    }

    @Override
    public void openRecharge() {
        getRouter().openRechargeDefault();
    }

    @Override
    public void openStarDesc() {
        getRouter().openStarDesc();
    }

    @Override
    protected void onViewBound(
            boolean isFirstTime,
            boolean isVisibleToUser,
            boolean isRestoreState) {
        super.onViewBound(isFirstTime, isVisibleToUser, isRestoreState);
        // Runs after every bind, including restores, so each bind starts a new request.
        observeAccount();
    }

}
