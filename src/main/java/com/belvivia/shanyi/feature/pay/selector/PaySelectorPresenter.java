/*
 * Drives the pay-choice dialog from a PaySelectorState model. onRender takes the PaySelectorResult
 * from the parameters. Unless coupon selection is disabled, it loads VIP info and, when minPrice
 * is negative, the coupon list, applying the first coupon. onRenderComplete, setCoinPay and
 * applyCoupon then render either the insufficient-shanbi layout or the pay result, picking prices
 * and balances by work mode. The final choice leaves as a PaySelectEvent on EventBus2. Coupon
 * picks come back as SelectedCoupon events, and type-19 events reload VIP info.
 */
package com.belvivia.shanyi.feature.pay.selector;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.PaySelectEvent;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.pay.selector.coupon.SelectedCoupon;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 支付选择 Presenter。
 */
public class PaySelectorPresenter
        extends PassivePresenter<PaySelectorContract.PaySelectorView, PaySelectorState, PageView>
        implements PaySelectorContract.Presenter {

    /**
     * VIP data is stored before the view check, so onRenderComplete can still show it later when
     * needsRefresh is set.
     */
    private void subscribeVipInfo() {
        AppServices.getPayService().loadVipInfo().subscribe(new ErrorHandlingObserver<VipCardData>() {
            @Override
            public void onNext(VipCardData cardData) {
                getModel().setUserInfo(cardData.getVipCard());
                if (getView() == null) {
                    return;
                }
                if (getModel().getUserInfo() != null) {
                    getView().showToast(getModel().getUserInfo().getDesc(), getModel().getUserInfo().getStatus());
                }
            }
        });
    }


    /**
     * 应用优惠券并更新视图。
     */
    private void applyCoupon(Coupon coupon) {
        // Stores the coupon first because getAdjustedPrice, getSelectedCouponId and
        // getCouponDiscount all read it. Work mode passes discountAmount as the original price and
        // coinBalance as the balance. Normal mode passes originalPrice and coinPrice. Unlike
        // setCoinPay, this skips the insufficient-balance check.
        getModel().setSelectedCoupon(coupon);
        int originalPrice = getModel().isWorkMode() ? getModel().getResult().getDiscountAmount()
                : getModel().getResult().getOriginalPrice();
        int balance = getModel().isWorkMode() ? getModel().getResult().getCoinBalance()
                : getModel().getResult().getCoinPrice();
        getView().showPayResult(getModel().isWorkMode(), getModel().getResult(), balance,
                originalPrice, getModel().getAdjustedPrice(), getModel().getSelectedCouponId(),
                getModel().getCouponDiscount());

    }

    @Override
    public void setAutoPay(boolean checked) {
        // The pay type is 1 for shanbi and 2 otherwise, matching getPayType. Arguments evaluate
        // left to right, so getSelectedCouponPrice reads -1 before getSelectedCoupon stores a
        // blank Coupon when none was chosen. After that, the state sees a selected coupon.
        int payType = getModel().getResult().isShanbiPay() ? 1 : 2;
        EventBus2.post(new PaySelectEvent(payType, checked,
                getModel().isInsufficientBalance(), getModel().isWorkMode(),
                getModel().getSelectedCouponPrice(), getModel().getSelectedCoupon().isCouponTypeThree()));
    }

    /**
     * 设置支付方式。
     */
    @Override
    public void setCoinPay(boolean useStar) {
        // Choosing stars switches the model to work mode, and choosing shanbi switches it back to
        // normal. It then renders with the same branch as onRenderComplete: outside work mode, a
        // coinPrice of 50 against a payable price of 80 shows the recharge layout.
        if (useStar) {
            getModel().enableWorkMode();
        } else {
            getModel().disableWorkMode();
        }
        if (!getModel().isWorkMode() && getModel().getResult().getCoinPrice() < getModel().getPayablePrice()) {
            getView().showSelectorResult(getModel().getResult(),
                    getModel().getResult().getCoinPrice(), getModel().getPayablePrice());
        } else {
            int originalPrice = getModel().isWorkMode() ? getModel().getResult().getDiscountAmount()
                    : getModel().getResult().getOriginalPrice();
            int balance = getModel().isWorkMode() ? getModel().getResult().getCoinBalance()
                    : getModel().getResult().getCoinPrice();
            getView().showPayResult(getModel().isWorkMode(), getModel().getResult(), balance,
                    originalPrice, getModel().getAdjustedPrice(), getModel().getSelectedCouponId(),
                    getModel().getCouponDiscount());
        }
    }

    @Override
    public void confirmPay() {
        // getPayAmount already returns 0 when the raw amount reaches starBalance plus
        // discountAmount. The selection page opens only in that case and only with no coupon used;
        // otherwise the tap does nothing.
        if (getModel().getResult().getPayAmount() == 0 && !getModel().getResult().isCouponUsed()) {
            getView().showPaySelector(getModel().getResult().getCoinPrice(),
                    getModel().getResult().getCoinBalance(), getModel().hasEnoughStars(), getModel().getResult().getPayAmount());

        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // hasParams guards the parameter read. With CAN_SELECT_EXTRA false, initialized becomes
        // true and the method returns before any loading.
        if (getModel().hasParams()) {
            getModel().setResult((PaySelectorResult) getParameters().get(PaySelectorArgs.EXTRA_OBJECT));
            getModel().setInitialized(!getParameters().getBoolean(GameConstants.CAN_SELECT_EXTRA, true));
        }
        if (getModel().isInitialized()) {
            return;
        }
        subscribeVipInfo();
        // Coupons are fetched only when minPrice is negative. The price sent is the special price
        // when isSpecialPrice holds, and originalPrice otherwise, always for page 1.
        if (getModel().getResult().getMinPrice() < 0) {
            int originalPrice = getModel().getResult().getOriginalPrice();
            int selectedPrice = originalPrice;
            if (getModel().getResult().isSpecialPrice()) {
                selectedPrice = getModel().getResult().getSelectedPrice();
            }
            AppServices.getPayService().loadCouponList(getModel().getResult().getStarPrice(),
                    selectedPrice, 1,getModel().getResult().getPayType())
                    .subscribe(new ErrorHandlingObserver<PagedList<Coupon>>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            super.onApiError(e);
                            ToastHelper.showMessage(e.getMessage());
                            getView().showError(null);
                        }

                        @Override
                        public void onNext(PagedList<Coupon> coupons) {
                            // The list is stored before the view check, so onSelectionChanged can
                            // use it later. The first coupon is applied automatically, and no
                            // coupons hides the row.
                            getModel().setCouponList(coupons);
                            if (getView() == null) {
                                return;
                            }
                            if (!StringUtils2.isEmpty(coupons)) {
                                applyCoupon(coupons.getList().get(0));
                            } else {
                                getView().showError(null);
                            }
                        }
                    });
        }

    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // A non-negative minPrice means no coupon list was requested, so the coupon row is hidden.
        if (getModel().getResult().getMinPrice() >= 0) {
            getView().showError(null);
        }
        // Outside work mode, a coinPrice below the payable price shows the recharge layout;
        // otherwise the pay result is shown.
        if (!getModel().isWorkMode() && getModel().getResult().getCoinPrice() < getModel().getPayablePrice()) {
            getView().showSelectorResult(getModel().getResult(),
                    getModel().getResult().getCoinPrice(), getModel().getPayablePrice());
        } else {
            int originalPrice = getModel().isWorkMode() ? getModel().getResult().getDiscountAmount()
                    : getModel().getResult().getOriginalPrice();
            int balance = getModel().isWorkMode() ? getModel().getResult().getCoinBalance()
                    : getModel().getResult().getCoinPrice();
            getView().showPayResult(getModel().isWorkMode(), getModel().getResult(), balance,
                    originalPrice, getModel().getAdjustedPrice(), getModel().getSelectedCouponId(),
                    getModel().getCouponDiscount());
        }

        // The flag is cleared before the VIP info is shown, so later render completions do not
        // repeat it.
        if (getModel().isNeedsRefresh()) {
            getModel().setNeedsRefresh(false);
            if (getView() == null) {
                return;
            }
            if (getModel().getUserInfo() != null){
                getView().showToast(getModel().getUserInfo().getDesc(), getModel().getUserInfo().getStatus());
            }
        }
    }

    public void onEvent(SelectedCoupon event) {
        // Ignored when the event has no coupon or when minPrice fixes the price. The index is kept
        // as extraPrice and handed back to the coupon selector the next time it opens.
        if (event.getCoupon() != null && getModel().getResult().getMinPrice() < 0) {
            applyCoupon(event.getCoupon());
            getModel().setExtraPrice(event.getIndex());
        }
    }

    @Override
    public void onSelectionChanged(boolean portrait, int dialogHeight) {
        // No selector opens without coupons. The orientation and height come from the fragment's
        // measurement.
        if (StringUtils2.isEmptyList(getModel().getCouponList())) {
            return;
        }
        getRouter().showCouponSelector(getModel().getCouponList(),
                getModel().getExtraPrice(), portrait, dialogHeight);
    }
    @Override
    public void cancelPay() {
        // Does nothing without VIP info. Status 1 opens the level page and tracks grade_icon; any
        // other status opens VIP recharge.
        if (getModel().getUserInfo() == null){
            return;
        }
        if (getModel().getUserInfo().getStatus() == 1){
            getRouter().openLevel();
            Analytics.track("grade_icon", "param", "其他");
        }else {
            getRouter().openVipRecharge();
        }
        // After 600 ms, on the main thread, a cancel choice is posted and the dialog is closed
        // through showLoading.
        Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        setAutoPay(false);
                        getView().showLoading();
                    }
                });
    }

    @Override
    public void onEvent(Event event) {
        // Type 19 marks the VIP info stale and reloads it; other event types are ignored.
        if (event.getType() == 19) {
            getModel().setNeedsRefresh(true);
            subscribeVipInfo();
        }
    }
}
