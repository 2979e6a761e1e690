/*
 * Decides which layout the result dialog uses and reacts to its buttons. onRender loads the
 * arguments into ResultState. onViewBound uses the recharge layout when the coin or amount count
 * is positive, and otherwise the generic text, action, message and image setters. The left and
 * right buttons post ActiveFlag(true), the event type PaymentPresenter handles by clearing its
 * cards; the left button also opens the account page.
 */
package com.belvivia.shanyi.feature.user.payment.result;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.event.ActiveFlag;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 充值及支付结果。
 */
public class ResultPresenter extends AbstractPresenter<ResultContract.ResultView, ResultState, PageView>
        implements ResultContract.Presenter {

    private static final String FRAGMENT_TAG = "fragment_result";

    @Override
    public void onActionClick() {
        // The value opened is the one ResultState read under shareLinkKey. An analytics event is
        // logged only when the log tag is non-empty.
        getRouter().openUrl(getModel().getTitle());
        if (!StringUtils2.isEmpty(getModel().getLogTag())) {
            Analytics.trackEvent(getModel().getLogTag());
        }
    }

    @Override
    public void onRightClick() {
        EventBus2.post(new ActiveFlag(true));
        Analytics.trackEvent("action_my_account_recharge_r");
    }

    @Override
    public void onLeftClick() {
        EventBus2.post(new ActiveFlag(true));
        getRouter().openMyAccount();
        Analytics.trackEvent("action_my_account_recharge_a");
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadArguments();
    }

    @Override
    protected void onViewBound(boolean viewBindChanged, boolean modelBindChanged, boolean first) {
        if (getModel().getRechargeCoins() > 0L || getModel().getRechargeAmount() > 0L) {
            getView().showRechargeResult(getModel().getRechargeCoins(), getModel().getRechargeAmount());
        } else {
            getView().showResultText(getModel().getTitleRes());
            getView().showActionText(getModel().getImageRes());
            getView().showMessage(getModel().getMessage());
            getView().showResultImage(getModel().getActionTextRes());
        }
    }
}
