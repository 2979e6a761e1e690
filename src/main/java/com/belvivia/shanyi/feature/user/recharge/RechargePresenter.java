/*
 * Drives the recharge screen. It loads recharge info through the pay service into RechargeModel,
 * reacts to item taps, custom amounts and the confirm button, and opens the matching payment page.
 * Selection state lives in the model; onItemSelected updates it and refreshes the old row and the
 * tip row through the view. onViewBound copies the "type" parameter into the model's selected tab,
 * which bindData and renderContent read. Custom amounts go into one RechargeCard held here and
 * shared by the selected item and the tip item.
 */
package com.belvivia.shanyi.feature.user.recharge;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.recharge.item.CardItem;
import com.belvivia.shanyi.feature.user.recharge.tip.TipCardItem;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RechargePresenter extends
        CollectionPresenter<RechargeContract.RechargeView, RechargeModel, PageView>
        implements RechargeContract.Presenter {

    private RechargeCard selectedCard;

    public RechargePresenter() {
        // Capacity is 36, the same value as RechargeModel's spanCount. Loading more and refreshing
        // are turned off.
        getModel().setCapacity(36);
        getModel().setLoadMoreEnabled(false);
        getModel().setRefreshEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        AppServices.getPayService().loadRechargeInfo().subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void onItemSelected(CardItem item, int position) {
        // Tapping the already selected item does nothing. If nothing is selected yet, which
        // happens when bindData selected no item for the current tab, a tap selects the
        // tapped item.
        if (item != getModel().getSelectedItem()) {
            //改变item的选中态
            if (getModel().getSelectedItem() != null) {
                getModel().getSelectedItem().setSelected(false);

                // The stored position is refreshed so the old row redraws unselected. A stored
                // value of 100 is swapped for the add-button position first.
                int oldPosition = getModel().getSelectedPosition();
                if (oldPosition == 100) {
                    oldPosition = getModel().getAddButtonPosition();
                }
                getView().refreshItem(oldPosition);
            }

            //存入model
            getModel().setSelectedPosition(position);
            getModel().setSelectedItem(item);

            //更新tip view
            int tipPosition = getModel().getTipPosition();
            CollectionItem tipItem = (CollectionItem) getModel().getItem(tipPosition);
            // The tip row is updated only when tipPosition is not 0 and the item there is a
            // TipCardItem. It then shows the item's card or, when the card is null, its package,
            // and clears the other.
            if (tipPosition != 0 && tipItem instanceof TipCardItem) {
                if (item.getCard() != null) {
                    ((TipCardItem) tipItem).setCard(item.getCard());
                    ((TipCardItem) tipItem).setRecharge(null);

                    getView().refreshItem(tipPosition);
                } else {
                    ((TipCardItem) tipItem).setRecharge(item.getPackage());
                    ((TipCardItem) tipItem).setCard(null);

                    getView().refreshItem(tipPosition);
                }

            }
        }
    }

    @Override
    public void updateCustomAmount(int amount) {

        // The card is created once and then changed in place, so the selected item and the tip
        // item keep pointing at the same object. An amount of 50 sets amount to 50L and payAmount
        // to 50.0f.
        if (selectedCard == null) {
            selectedCard = new RechargeCard(amount, amount);
        } else {
            selectedCard.setPayAmount(amount);
            selectedCard.setAmount(amount);
        }

        // With no selected item, only the tip row gets the custom card.
        if (getModel().getSelectedItem() != null) {
            getModel().getSelectedItem().setCard(selectedCard);
        }

        int tipPosition = getModel().getTipPosition();
        CollectionItem tipItem = (CollectionItem) getModel().getItem(tipPosition);
        if (tipPosition != 0 && tipItem instanceof TipCardItem) {
            ((TipCardItem) tipItem).setCard(selectedCard);
            getView().refreshItem(tipPosition);
        }

    }

    @Override
    protected void renderContent() {
        super.renderContent();
        if (getModel().getSelectedTab() == 1) {
            // On tab 1 the list waits 200 ms, then scrolls on the main thread to the selected
            // position. The timer emits once, so onComplete runs once.
            Observable.timer(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onComplete() {
                            getView().scrollToPosition(getModel().getSelectedPosition());
                        }
                    });
        }
    }

    @Override
    public void recharge() {
        boolean open = SharedPrefs.getBooleanWithDefault("child_mode_switch", false);
        boolean isPayLock = SharedPrefs.getBooleanWithDefault("child_mode_is_pay_lock", false);
        // Only when both child-mode flags are true is the payment blocked; a missing flag counts
        // as false.
        if (open && isPayLock) {
            ToastHelper.showMessage(ResourceHelper.getStringOrEmpty(R.string.teenage_model_un_support));
            return;
        }

        RechargeCard card = null;
        if (getModel().getSelectedItem() != null) {
            card = getModel().getSelectedItem().getCard();
        }
        // A card with amount 0, for example from a custom amount of 0, is not paid for and falls
        // through to the package check.
        if (card != null && card.getAmount() != 0L) {
            getRouter().openRechargeCardPayment(card);
            Analytics.trackEvent("action_my_account_recharge_m");
        } else {
            //优惠套餐
            if (getModel().getSelectedItem() != null) {
                RechargePackage recharge = getModel().getSelectedItem().getPackage();
                if (recharge != null) {
                    if (recharge.getValue() > 0) {
                        getRouter().openPayment(recharge);
                        return;
                    }
                }
            }
            // Reached when there is no selected item, no package, or a package whose value is 0 or
            // less.
            ToastHelper.show("请输入要充值的金额~");
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        // event type 18 reloads the recharge options
        if (event.getType() == 18) {
            onDataLoad();
        }
    }

    @Override
    protected void onViewBound(boolean isViewCreate, boolean isVisibleChanged, boolean isResume) {
        super.onViewBound(isViewCreate, isVisibleChanged, isResume);
        if (getModel().hasParams() && getParameters() != null) {
            // A missing "type" gives 0, the card tab, and 1 selects the package tab. This is the
            // same parameter the activity registers.
            getModel().setSelectedTab(getParameters().getInt("type", 0));
        }
    }
}
