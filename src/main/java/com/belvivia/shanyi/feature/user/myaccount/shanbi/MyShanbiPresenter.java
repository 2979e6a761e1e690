/*
 * Loads account info, keeps the latest copy in accountInfo and pushes balance, gift state and
 * titles to the view. It loads when the view is bound and again on events of type 18. The receive
 * actions decide from the cached copy. With no account or no package they open recharge. With a
 * claimable gift they send the claim request; when that succeeds, the view shows the dialog, marks
 * the label, and the presenter reloads the account.
 */
package com.belvivia.shanyi.feature.user.myaccount.shanbi;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountRouter;
import com.belvivia.shanyi.route.PageView;

/**
 * 展示用户余额明细。
 *
 */
public class MyShanbiPresenter extends
        PassivePresenter<MyShanbiContract.View2, MyAccountRouter, PageView> implements
        MyShanbiContract.Presenter {
    /**
     * Written only by refreshAccount, so it stays null until the first load succeeds; receive taps
     * before then open recharge.
     */
    private MyAccountInfo accountInfo;//用户信息，里面含有礼包信息

    /**
     * An API error shows the server's message when it has one, and otherwise a default failure
     * toast.
     */
    private void receiveCoins( int type) {//参数:领取的status类型，1开通，2日常
        AppServices.getAccountService().getAccountBindInfo(type).subscribe(new ErrorHandlingObserver<MyAccountInfo.ZcoinTip>() {
            @Override
            protected void onApiError(CodedException e) {
                String toast = "领取失败，请稍后再试";
                if (e != null && !StringUtils2.isEmpty(e.getMessage())) {
                    toast = e.getMessage();
                }
                ToastHelper.show(toast);
            }

            @Override
            public void onNext(MyAccountInfo.ZcoinTip zcoin) {
                // A null body skips the dialog but still marks the gift received and reloads the
                // account.
                if (zcoin != null) {
                    getView().showReceiveDialog(zcoin.getAmount(),zcoin.getOvertime());
                }
                getView().markReceived(type);
                // The reload replaces the locally marked label with the server's own state for
                // both gifts.
                refreshAccount();

            }
        });
    }

    private void refreshAccount() {
        AppServices.getAccountService().getMyAccountInfo().subscribe(new ErrorHandlingObserver<MyAccountInfo>() {

            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }


            @Override
            public void onNext(MyAccountInfo data) {
                // Cached before drawing so that the receive actions see the same data the view
                // shows.
                accountInfo = data;
                //显示余额，状态
                getView().showCoinSummary(data.getPaymentAvailable(), data.getZcoinPaymentAvailable());
                getView().showDiscount(data.getCoinPackage());
                getView().showTitles(data.getFirstCoinDesc(), data.getDailyCoinDesc());
            }
        });
    }

    @Override
    public void openDetail() {
        getRouter().openPayRecord(1);
    }

    @Override
    public void receiveDaily() {
        //判断是否可以领取状态
        if (accountInfo == null || accountInfo.getCoinPackage() == null)//没或未开通
        {
            getRouter().openRecharge(1);//请求开通
        } else {
            if (accountInfo.getCoinPackage().isDailyCoin()) {//可领取状态
                receiveCoins(2);//1 开通，2 每日
            }

        }
    }

    @Override
    public void openRecharge() {
        getRouter().openRechargeDefault();
    }

    @Override
    public void openInvalidCoinDetail() {
        getRouter().openUrl(
                Environment2.getInstance().getApiHost() + "/html/card/income_detail.php");
    }

    @Override
    public void onEvent(Event event) {
        // Events of any other type, and null events, are ignored.
        if (event != null && event.getType() == 18) {
            refreshAccount();
        }
    }

    @Override
    protected void onViewBound(boolean isStartOfLaunch, boolean isInitializedLaunch,
                               boolean isStartOfOnRestoreInstanceState) {
        super.onViewBound(isStartOfLaunch, isInitializedLaunch, isStartOfOnRestoreInstanceState);
        // Every binding of the view, including after state restore, reloads account data.
        refreshAccount();
    }

    @Override
    public void receiveOpen() {
        //判断是否可以领取状态
        if (accountInfo == null || accountInfo.getCoinPackage() == null)//没或未开通
        {
            getRouter().openRecharge(1);//请求开通
        } else {
            //可领取状态则请求领取
            if (accountInfo.getCoinPackage().isFirstCoin()) {
                receiveCoins(1);
            }

        }
    }

}
