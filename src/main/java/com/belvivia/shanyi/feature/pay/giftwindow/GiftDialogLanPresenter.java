/*
 * Backs the landscape gift dialog by holding the selected gift, count, account totals and VIP card
 * in the model and pushing them to the view. onRender fetches the VIP card and the gift page,
 * handing the page to a CollectionLoader bound to this presenter, and renderContent then paints
 * totals, cover, rank and VIP card from the model. A send first checks the balance for the gift's
 * price type, then calls the pay service, closes the view and posts an event. closeAndSend then
 * calls back through onDismissed and onSendGift to start the gift animation. A GiftManager
 * singleton is shared across opens and carries a locally reduced payment balance.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.GameRank;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GiftDialogLanPresenter extends CollectionPresenter<GiftDialogLanContract.LanView, GiftDialogModel, PageView>
        implements GiftDialogLanContract.Presenter {

    /**
     * Starts true for every new presenter. While it stays true, renderContent keeps the payment
     * value from the loaded response rather than the GiftManager copy.
     */
    private boolean firstOpen;
    private GiftManager userManager;
    /**
     * Set by the last successful send response and handed to showGiftAnim in onSendGift; null
     * until a send succeeds.
     */
    private LevelUpResult levelInfo;

    public GiftDialogLanPresenter() {
        // The whole gift page arrives in one response, so paging is off.
        getModel().setLoadMoreEnabled(false);
        firstOpen = true;
        userManager = GiftManager.getInstance();
    }

    /**
     * Totals are always redrawn; price and count only when a gift is selected, because every gift
     * getter here would fail on a null selection.
     */
    private void refreshView() {
        getView().showTotals(getModel().getAccount().getPaymentAvailable(), getModel().getAccount().getGameCoinAvailable());
        if (getModel().getSelectedGift() != null) {
            getView().showPrice(getModel().getSelectedGift().getName(), getModel().getSelectedGift().getPrice(),
                    getModel().getCount(), getModel().getSelectedGift().getPriceType() == 1, getModel().getSelectedGift().getContribution());
            getView().setCount(getModel().getCount());
        }
    }

    private void reportGiftLaunch() {
        if (getModel().getSelectedGift() != null) {
            // A count of 0 is stored as 1, so a gift with count 0 is saved as gift_count 1.
            int count = getModel().getCount() == 0 ? 1 : getModel().getCount();
            // Each call overwrites both keys in the same prefs file; nothing is written when no
            // gift is selected.
            SharedPrefs.putIntInFile("shanyi_launch", "gift_id", getModel().getSelectedGift().getId());
            SharedPrefs.putIntInFile("shanyi_launch", "gift_count", count);
        }
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
    }

    @Override
    public void onHowToGetStar() {
        getRouter().openStarDesc();
    }

    @Override
    public void onGiftSent() {
        if (getModel().getSelectedGift() == null) {
            getView().showToast(R.string.no_select_gift_tip);
            return;
        }
        // A non-positive count ends the send silently, without a toast.
        if (getModel().getCount() <= 0) {
            return;
        }
        // Backpack (VIP) gifts leave here for sendGiftByCoin, which repeats the balance check and
        // uses a different request.
        if (getModel().isVipGift()) {
            sendGiftByCoin();
            return;
        }
        Gift gift = getModel().getSelectedGift();
        // priceType 1 is checked against the game-coin balance and shown as stars; any other type
        // uses the payment balance.
        long balance = gift.getPriceType() == 1 ? getModel().getAccount().getGameCoinAvailable() : getModel().getAccount().getPaymentAvailable();
        // The total is compared before any request. For example, price 50 × count 3 = 150 against
        // a balance of 100 shows the not-enough dialog and returns.
        if (getModel().getCount() * gift.getPrice() > balance) {
            if (gift.getPriceType() == 1) {
                getView().showStarNotEnough();
            } else {
                getView().showCoinNotEnough();
            }
            return;
        }
        // Unlike the backpack path, this request also carries the total price (price × count).
        AppServices.getPayService().loadLevelUpInfo(getModel().getUserId(), gift.getId(), getModel().getCount(),
                        gift.getPrice() * getModel().getCount())
                .subscribe(new ErrorHandlingObserver<ExpReward>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // On an API error only a toast is shown; the dialog stays open and the
                        // local balance is untouched.
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ExpReward info) {
                        levelInfo = info.getExpPromote();
                        // The shared GiftManager balance is reduced here. renderContent reads it back on
                        // a later open instead of the server's coin value.
                        if (getModel().getSelectedGift().getPriceType() != 1) {
                            GiftManager.getInstance().deductBalance(getModel().getSelectedGift().getPrice() * getModel().getCount());
                        }
                        // Passing true makes the view dismiss, call onDismissed, then call
                        // onSendGift with the reward message.
                        getView().closeAndSend(true, info.getRewardMsg());
                        EventBus2.post(new Event(10));
                    }
                });
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // On a later open, the balance reduced locally by onGiftSent replaces the response value.
        // For example, a cached 500 after sending 3 × 50 shows 350.
        if (!firstOpen) {
            getModel().getAccount().setPaymentAvailable(userManager.getGiftData().getAccountInfo().getPaymentAvailable());
        }
        refreshView();
        getView().showCover(getModel().getResponse().getGameCover());
        // The rank section is drawn only when the response carries rank info; otherwise those
        // views keep their previous content.
        GameRank rankInfo = getModel().getResponse().getRankInfo();
        if (rankInfo != null) {
            getView().showLastWeekRank(rankInfo.getLastRank());
            getView().showWorkRank(rankInfo.getRank());
            getView().showWeeklyContribution(rankInfo.getContributionValue());
            getView().showContributionHint(rankInfo.getRank(), rankInfo.getUpdateContributionValue());
        }
        if (getModel().getVipInfo() != null) {
            getView().showVipCard(getModel().getVipInfo().getDesc(), getModel().getVipInfo().getStatus());
        }
    }

    @Override
    public void onBackpackInstruction() {
        getRouter().openGiftDesc();
    }

    @Override
    public void onCountChanged(int count) {
        // The egg animation plays only when the count rises from below 10 to exactly 10 while tips
        // are enabled, and then disables tips. For example, 9→10 plays, but 11→10 does not. Tips
        // come back on through event type 8 or onShowBackpack.
        if (getModel().getCount() < 10 && count == 10 && getModel().isTipEnabled()) {
            getView().playEggShellAnimation();
            getModel().setTipEnabled(false);
        }
        // The count is stored before showPrice so the displayed total uses the new value.
        getModel().setCount(count);
        if (getModel().getSelectedGift() != null) {
            getView().showPrice(getModel().getSelectedGift().getName(), getModel().getSelectedGift().getPrice(),
                    getModel().getCount(), getModel().getSelectedGift().getPriceType() == 1, getModel().getSelectedGift().getContribution());
        }
    }

    /**
     * Sends a backpack gift with the same balance check as onGiftSent. The request omits the total
     * price, and GiftManager's balance is not reduced here.
     */
    public void sendGiftByCoin() {
        Gift gift = getModel().getSelectedGift();
        long balance = gift.getPriceType() == 1 ? getModel().getAccount().getGameCoinAvailable() : getModel().getAccount().getPaymentAvailable();
        if (getModel().getCount() * gift.getPrice() > balance) {
            if (gift.getPriceType() == 1) {
                getView().showStarNotEnough();
            } else {
                getView().showCoinNotEnough();
            }
            return;
        }
        AppServices.getPayService().loadLevelInfo(getModel().getUserId(), gift.getId(), getModel().getCount())
                .subscribe(new ErrorHandlingObserver<ExpReward>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ExpReward info) {
                        levelInfo = info.getExpPromote();
                        getView().closeAndSend(true, info.getRewardMsg());
                        EventBus2.post(new Event(10));
                    }
                });
    }

    @Override
    public void onDismissed() {
        // Dismissal runs the same release path as view teardown, so the launch report and the
        // ToggleFlag post happen on every close.
        onViewReleased();
    }

    @Override
    public void onSendGift(String msg) {
        // Once set, later onViewReleased calls stop posting ToggleFlag(false). closeAndSend calls
        // onDismissed before this, so the dismiss that led to this send has already posted it.
        getModel().setPaying(true);
        getRouter().showGiftAnim(getModel().getSelectedGift(), getModel().getCount(), msg, levelInfo);
    }


    @Override
    public void onRecharge() {
        getView().closeAndSend(false, "");
        getRouter().openRechargeDefault();
    }

    @Override
    protected void onRender() {
        super.onRender();
        // firstOpen is cleared only when GiftManager holds an account for this same userId. The
        // flag is passed to getGiftList and decides whether renderContent trusts the cached coin.
        if (userManager.getSelectedPosition() == getModel().getUserId()) {
            if (userManager.getGiftData().getAccountInfo() != null) {
                firstOpen = false;
            }
        }
        getModel().setDiscount(R.layout.app_item_gift_lan);
        // The VIP card request runs on its own. Its result may arrive after the view is released,
        // hence the null check on getView.
        AppServices.getPayService().loadVipInfo()
                .subscribe(new ErrorHandlingObserver<VipCardData>() {
                    @Override
                    public void onNext(VipCardData vipCardData) {
                        getModel().setVipInfo(vipCardData.getVipCard());
                        if (getView() != null && getModel().getVipInfo() != null) {
                            getView().showVipCard(getModel().getVipInfo().getDesc(),
                                    getModel().getVipInfo().getStatus());
                        }
                    }
                });
        // firstOpen is passed as evaluated just above, so a cached account for the same user
        // changes both the request and later rendering.
        AppServices.getPayService()
                .loadGiftPage(getModel().getUserId(), firstOpen)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void onShowGifts() {
        // The current selection is recorded before it is cleared below.
        reportGiftLaunch();
        getView().setStarMode(false);
        getModel().setVipGift(false);
        getModel().setSelectedGift(null);
        getView().showEmptyState(false);
        // Regular gifts are capped at 999 per send.
        getView().setMaxCount(999);
        // The tab is redrawn from the cached response through a fresh CollectionLoader; no new
        // request is made.
        new CollectionLoader<>(this).onNext(getModel().getResponse());
    }

    @Override
    protected void onViewReleased() {
        reportGiftLaunch();
        // After onSendGift has set paying, releases stop posting ToggleFlag(false).
        if (!getModel().isPaying()) {
            EventBus2.post(new ToggleFlag(false));
        }
        super.onViewReleased();
    }

    @Override
    public void onEvent(Event event) {
        // Event type 8 carries the newly selected gift in its data. The previously selected item
        // is refreshed unless the position is 100.
        if (event.getType() == 8) {
            if (getModel().getPosition() != 100) {
                getView().refreshItem(getModel().getPosition());
            }
            getModel().setTipEnabled(true);
            getView().setCount(1);
            // This runs before selectGift, so any price shown here still uses the old gift;
            // refreshView below redraws for the new one.
            onCountChanged(1);
            getModel().selectGift(event.getData());
            if (getModel().isVipGift()) {
                // Backpack gifts are capped at the owned amount of the selected gift; others at
                // 999.
                getView().setMaxCount(getModel().getSelectedGift().getGiftAmount());
            } else {
                getView().setMaxCount(999);
            }
            refreshView();
        }
    }

    @Override
    public void onVipCardClick() {
        if (getModel().getVipInfo() == null) {
            return;
        }
        // VIP status 1 opens the bonus card; any other status opens VIP recharge, each with its
        // own analytics event.
        if (getModel().getVipInfo().getStatus() == 1) {
            getRouter().openBonusCard();
            Analytics.trackEvent("action_play_getVIP");
        } else {
            getRouter().openVipRecharge();
            Analytics.trackEvent("action_play_openVIP");
        }
        // After 600 ms the dialog closes with "loss", which makes closeAndSend use
        // dismissAllowingStateLoss; false means nothing is sent.
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        getView().closeAndSend(false, "loss");
                    }
                });
    }

    @Override
    public void onShowBackpack() {
        getView().setStarMode(true);
        getModel().setVipGift(true);
        getModel().setTipEnabled(true);
        getView().setCount(1);
        getModel().setSelectedGift(null);
        // With an empty backpack only the empty state is shown and the list is not redrawn.
        // Otherwise the cap comes from the first backpack item's amount.
        if (StringUtils2.isEmpty(getModel().getResponse().getGiftBackpack())) {
            getView().showEmptyState(true);
        } else {
            getView().setMaxCount(getModel().getResponse().getGiftBackpack().get(0).getGiftAmount());
            new CollectionLoader<>(this).onNext(getModel().getResponse());
        }
    }


}
