/*
 * Presenter for the star exchange screen. Each time the view is bound, it fetches the exchange
 * summary, pushes it to the view, then posts the allowed star count as an ExchangeMinuteEvent.
 * exchange requests an exchange; on success it reloads the summary and opens the result page
 * through the router. API errors that carry a message are shown as a toast.
 */
package com.belvivia.shanyi.feature.user.exchange;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 页面：兑换星星使用时间
 *
 */
public class ExchangePresenter
        extends PassivePresenter<ExchangeContract.ExchangeView, ExchangeRouter, PageView>
        implements ExchangeContract.Presenter {


    /**
     * 获取兑换信息
     */
    private void loadExchangeInfo() {
        AppServices.getAccountService().getExchangeInfo()
                .subscribe(new ErrorHandlingObserver<ExchangeInfo>() {
                    @Override
                    public void onNext(ExchangeInfo exchangeInfo) {
                        // A null summary changes nothing on screen and posts no event.
                        if (exchangeInfo != null) {
                            // The order matters: each later view call may overwrite the prompt or
                            // button state set by the one before, so showWeekStats has the final
                            // say once the weekly limit is reached.
                            getView().showTotalMinutes(exchangeInfo.getTotalMinutes());
                            getView().showExchangeState(exchangeInfo.getAllowExchangeStar(), exchangeInfo.getTotalMinutes());
                            getView().showWeekStats(exchangeInfo.getAlreadyExchangeStar(), exchangeInfo.getUpperLimitStar());
                            EventBus2.post(new ExchangeMinuteEvent(exchangeInfo.getAllowExchangeStar()));
                        }
                    }
                });
    }

    @Override
    public void openRule() {
        getRouter().openExchangeRules();
    }

    /**
     * Runs on every bind, not only the first, so the numbers are fetched again each time the view
     * is attached.
     */
    @Override
    protected void onViewBound(boolean firstBind, boolean portraitChanged, boolean orientationChanged) {
        super.onViewBound(firstBind, portraitChanged, orientationChanged);
        // 获取兑换信息
        loadExchangeInfo();
    }

    @Override
    public void exchange() {
        // 兑换星星
        Analytics.trackEvent("action_my_account_time_y");
        AppServices.getAccountService().getExchangeResult()
                .subscribe(new ErrorHandlingObserver<ExchangeResult>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // Errors without a message show nothing here.
                        if (e != null) {
                            if (e.getMessage() != null) {
                                ToastHelper.showMessage(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(ExchangeResult result) {
                        // The summary is reloaded before the result page opens, so this screen's
                        // counts reflect the new exchange.
                        if (result != null) {
                            loadExchangeInfo();
                            getRouter().openExchangeResult(result);
                        }
                    }
                });
    }

}
