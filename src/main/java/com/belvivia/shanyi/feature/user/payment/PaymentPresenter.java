/*
 * Drives the payment screen from the item stored in PaymentState. onRender loads the items from
 * the page parameters. onViewBound fills name, account and price from whichever of the recharge
 * card, package option or VIP card is set, checked in that order. submit requires a pay way, and
 * pay then builds a request from the same item and hands it, with a callback, to the PayManager
 * singleton. A result, from that callback or from an EnabledFlag event, opens a result page and
 * posts an event; onViewReleased releases PayManager.
 */
package com.belvivia.shanyi.feature.user.payment;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.event.ActiveFlag;
import com.belvivia.shanyi.feature.app.event.EnabledFlag;
import com.belvivia.shanyi.feature.pay.PayManager;
import com.belvivia.shanyi.feature.pay.PayRequestBuilder;
import com.belvivia.shanyi.route.PageView;

/**
 * 支付。
 */
public class PaymentPresenter extends PassivePresenter<PaymentContract.View, PaymentState, PageView>
        implements PaymentContract.Presenter {


    @Override
    public void selectPayWay(int type) {
        getModel().setPayWay(type);
    }

    @Override
    public void submit() {
        // Zero means no pay way. PaymentState starts at 2, so this toast appears only after the
        // pay way has been set to 0.
        if (getModel().getPayWay() == 0) {
            getView().showToast(R.string.select_pay_way_tip);
            return;
        }
        pay();
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadCards();
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        PayManager.getInstance().release();
    }

    private void pay() {
        // Only the first non-null item fills the item fields: recharge card, then package option,
        // then VIP card. If all three are null, only pay type and chargeable are set.
        PayRequestBuilder builder = new PayRequestBuilder();
        if (getModel().getRechargeCard() != null) {
            //充值
            builder.setOrderNumber(getModel().getRechargeCard().getAmount());
            builder.setTotalAmount(getModel().getRechargeCard().getCardId());
            // For example, cardId 7 sets amount 1, while cardId 0 or below sets amount 2.
            if (getModel().getRechargeCard().getCardId() > 0) {
                builder.setAmount(1);
            } else {
                builder.setAmount(2);
            }
        } else if (getModel().getPackageOption() != null) {
            //单点礼包
            builder.setOrderNumber(getModel().getPackageOption().getValue());
            builder.setTotalAmount(getModel().getPackageOption().getOptionId());
            builder.setAmount(1);
            // Only the package option marks the request in progress.
            builder.setInProgress(true);
        } else if (getModel().getVipCard() != null) {
            //开通VIP
            builder.setOrderNumber(getModel().getVipCard().getValue());
            builder.setTotalAmount(getModel().getVipCard().getOptionId());
            builder.setAmount(1);
        }

        // The builder and callback are both handed to PayManager before its pay() call, so the
        // result can reach onPayResult.
        builder.setPayType(getModel().getPayWay());
        // Chargeable depends only on whether a VIP card is present, whichever branch ran above.
        builder.setChargeable(getModel().getVipCard() != null);

        //设置参数
        PayManager.getInstance().setRequestBuilder(builder);
        //设置回调
        PayManager.getInstance().setCallback(new ErrorHandlingObserver<Boolean>() {

            // API errors only show their message and do not reach onPayResult.
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showMessage(e.getMessage());
            }

            // Both true and false results go to onPayResult.
            @Override
            public void onResult(Boolean result) {
                onPayResult(result);
            }
        });
        //调用支付接口
        PayManager.getInstance().pay();
    }

    private void onPayResult(boolean result) {
        if (result) {
            if (getModel().getRechargeCard() != null) {
                long star = 0L;
                // Stars are firstGiveStars when non-zero, else dailyGiveStars. With first 0 and
                // daily 5 the result is 5; with first 10 and daily 5 it is 10.
                if (getModel().getRechargeCard().getFirstGiveStars() != 0) {
                    star = getModel().getRechargeCard().getFirstGiveStars();
                } else {
                    star = getModel().getRechargeCard().getDailyGiveStars();
                }
                //充值成功显示充值结果
                getRouter().showResult(getModel().getRechargeCard().getAmount(), star);
                // Recharge and package purchases post Event(18), and a VIP purchase posts
                // Event(19).
                EventBus2.post(new Event(18));
            } else if (getModel().getPackageOption() != null) {
                //单点礼包购买成功显示充值结果
                getRouter().showUnlockResult(getModel().getPackageOption().getName());
                EventBus2.post(new Event(18));
            } else {
                // Any success without a recharge card or package option lands here and shows the
                // VIP result.
                getRouter().showVipResult();
                EventBus2.post(new Event(19));
            }
        } else {
            // A false result only shows the pay_failed toast.
            getView().showToast(R.string.pay_failed);
        }
    }

    @Override
    protected void onViewBound(boolean viewBindChanged, boolean modelBindChanged, boolean first) {
        super.onViewBound(viewBindChanged, modelBindChanged, first);
        // All three branches use the logged-in user's nickname for the account label.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (getModel().getRechargeCard() != null) {
            // The recharge name formats the card amount with the coins string. Recharge and
            // package prices use formatPrice, while the VIP branch uses formatVipPrice.
            getView().setName(ResourceHelper.getFormattedString(R.string.coins, getModel().getRechargeCard().getAmount
                    ()));
            getView().setAccount(userInfo.getNickname());
            getView().setPrice(NumberUtils.formatPrice(getModel().getRechargeCard().getPayAmount()));
        } else if (getModel().getPackageOption() != null) {
            getView().setName(getModel().getPackageOption().getName());
            getView().setAccount(userInfo.getNickname());
            getView().setPrice(NumberUtils.formatPrice(getModel().getPackageOption().getValue()));
        } else if (getModel().getVipCard() != null) {
            getView().setName(ResourceHelper.getFormattedString(R.string.vip_name, getModel().getVipCard().getName()));
            getView().setAccount(userInfo.getNickname());
            getView().setPrice(NumberUtils.formatVipPrice(getModel().getVipCard().getValue()));
        }
    }

    /**
     * An EnabledFlag event takes the same path as a PayManager result, with isEnabled as success.
     */
    public void onEvent(EnabledFlag event) {
        onPayResult(event.isEnabled());
    }

    public void onEvent(ActiveFlag event) {
        // ResultPresenter posts ActiveFlag(true) from its left and right buttons. Here that clears
        // the recharge and VIP cards, while the package option is kept. The model check skips
        // events that arrive with no model.
        if (event.isActive() && getModel() != null) {
            getModel().setRechargeCard(null);
            getModel().setVipCard(null);
        }
    }
}
