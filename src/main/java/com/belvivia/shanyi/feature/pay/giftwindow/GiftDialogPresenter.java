/*
 * Drives the gift dialog between GiftDialogModel, the view and GiftManager's shared cache.
 * onRender decides from the cache whether this is a first load, then requests the VIP card and the
 * gift page, and renderContent draws balances, cover, rank and VIP card. Picks arrive as type 8
 * events and count changes through onCountChanged. The gift and backpack tabs replay the cached
 * response through a new CollectionLoader. Sending checks the balance, asks the pay service for
 * level-up info, closes the view and posts a type 10 event; releasing the view saves the last
 * choice for the model to restore on the next bind.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameRank;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GiftDialogPresenter extends CollectionPresenter<GiftDialogContract.View2, GiftDialogModel, PageView> implements
    GiftDialogContract.Presenter {

    /**
     * Starts true. It becomes false only when GiftManager already holds account data for this
     * game. It is passed to getGiftList, and it decides whether renderContent takes the payment balance
     * from the cache.
     */
    private boolean firstLoad;
    /**
     * Shared singleton; its cached page and id decide firstLoad, and paid sends lower its cached
     * payment balance.
     */
    private GiftManager giftManager;
    /**
     * Set from the last successful send reply and handed to the gift animation; null until a send
     * succeeds.
     */
    private LevelUpResult levelUpResult;

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
    }

    public GiftDialogPresenter() {
        getModel().setLoadMoreEnabled(false);
        firstLoad = true;
        giftManager = GiftManager.getInstance();
    }

    @Override
      public void onHowToGetStar() {
        getRouter().openStarDesc();
    }

    /**
     * Checks run in order: a selected gift, then a count above 0 (otherwise it returns silently),
     * then backpack mode, which goes through buyVipGift instead.
     */
    @Override
    public void onGiftSent() {
        if (getModel().getSelectedGift() == null) {
            getView().showToast(R.string.no_select_gift_tip);
            return;
        }
        if (getModel().getCount() <= 0) {
            return;
        }
        if (getModel().isVipGift()) {
            buyVipGift();
            return;
        }

        Gift gift = getModel().getSelectedGift();
        // Price type 1 is paid from the game coin balance, and any other type from the payment
        // balance. Example: price 20 with count 3 needs 60, so with a balance of 50 the matching
        // not-enough view is shown and nothing is sent.
        long balance = gift.getPriceType() == 1 ? getModel().getAccount().getGameCoinAvailable()
            : getModel().getAccount().getPaymentAvailable();

        if (getModel().getCount() * gift.getPrice() > balance) {
            if (gift.getPriceType() == 1) {
                getView().showStarNotEnough();
            } else {
                getView().showCoinNotEnough();
            }
            return;
        }

        AppServices.getPayService().loadLevelUpInfo(getModel().getUserId(), gift.getId(), getModel().getCount(),
            gift.getPrice() * getModel().getCount())
            .subscribe(new ErrorHandlingObserver<ExpReward>() {

                @Override
                protected void onApiError(CodedException e) {
                    ToastHelper.show(e.getMessage());
                }

                @Override
                public void onResult(ExpReward reward) {
                    levelUpResult = reward.getExpPromote();
                    // Uses the selection and count at reply time and lowers only GiftManager's
                    // cached payment balance, which renderContent copies back when the cache is
                    // reused.
                    if(getModel().getSelectedGift() != null && getModel().getSelectedGift().getPriceType() != 1){
                        GiftManager.getInstance().deductBalance(getModel().getSelectedGift().getPrice() * getModel().getCount());
                    }
                    getView().closeAndSend(true, reward.getRewardMsg());
                    EventBus2.post(new Event(10));
                }
            });
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // Only when the cache was reused does the fetched page's payment balance get replaced by
        // the cached one, which includes local deductions.
        if (!firstLoad && getModel().getAccount() != null && giftManager != null && giftManager.getGiftData().getAccountInfo() != null) {
            getModel().getAccount().setPaymentAvailable(giftManager.getGiftData().getAccountInfo().getPaymentAvailable());
        }
        updateDialog();
        // Assumes getResponse() has been bound by now.
        getView().showCover(getModel().getResponse().getGameCover());
        GameRank gameRank = getModel().getResponse().getRankInfo();
        // Rank rows are drawn only when the page carries rank info; the VIP card may also arrive
        // later from onRender's own request.
        if (gameRank != null) {
            getView().showLastWeekRank(gameRank.getLastRank());
            getView().showWorkRank(gameRank.getRank());
            getView().showWeeklyContribution(gameRank.getContributionValue());
            getView().showContributionHint(gameRank.getRank(), gameRank.getUpdateContributionValue());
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
        // Plays only when the count goes from below 10 to exactly 10 with tips enabled, for
        // example 9 to 10 or 5 to 10 but not 10 to 11; after that it stays off until tips are
        // re-enabled.
        if (getModel().getCount() < 10 && count == 10 && getModel().isTipEnabled()) {
            getView().playEggShellAnimation();
            getModel().setTipEnabled(false);
        }
        getModel().setCount(count);
        if (getModel().getSelectedGift() != null) {
            getView().showPrice(getModel().getSelectedGift().getName(), getModel().getSelectedGift().getPrice(),
                getModel().getCount(),
                getModel().getSelectedGift().getPriceType() == 1, getModel().getSelectedGift().getContribution());
        }
    }

    /**
     * Sends from the backpack with the same balance check. The gifts are owned, so the request
     * carries no price and the cached balance is not lowered.
     */
    public void buyVipGift() {
        Gift gift = getModel().getSelectedGift();
        long balance = gift.getPriceType() == 1 ? getModel().getAccount().getGameCoinAvailable()
            : getModel().getAccount().getPaymentAvailable();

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

                    ToastHelper.show(e.getMessage());
                }

                @Override
                public void onResult(ExpReward reward) {
                    levelUpResult = reward.getExpPromote();
                    getView().closeAndSend(true, reward.getRewardMsg());
                    EventBus2.post(new Event(10));

                }
            });
    }

    @Override
    public void onDismissed() {
        // Dismissal takes the same path as release, so the selection is saved and ToggleFlag is
        // posted unless paying.
        onViewReleased();
    }

    @Override
    public void onSendGift(String source) {
        // Marks paying so onViewReleased skips posting ToggleFlag(false) while the pay page is open.
        getModel().setPaying(true);
        getRouter().showGiftAnim(getModel().getSelectedGift(), getModel().getCount(), source,levelUpResult);
    }

    @Override
    public void onRecharge() {

        getView().closeAndSend(false, "");
        getRouter().openRechargeDefault();
    }

    private void updateDialog() {
        // Needs both the response and its account bound; it is called from renderContent and after
        // each gift pick.
        getView().showBadge(getModel().getResponse().isHotGift());
        getView().showTotals(getModel().getAccount().getPaymentAvailable(),
                getModel().getAccount().getGameCoinAvailable());
        if (getModel().getSelectedGift() != null) {
            getView().showPrice(getModel().getSelectedGift().getName(),
                    getModel().getSelectedGift().getPrice(), getModel().getCount(),
                    getModel().getSelectedGift().getPriceType() == 1,
                    getModel().getSelectedGift().getContribution());
            getView().setCount(getModel().getCount());
        }

    }

    @Override
    protected void onRender() {
        super.onRender();
        // gift data already cached for this game: reuse it instead of the first-load request
        if(giftManager.getSelectedPosition() ==  getModel().getUserId()){
            if(giftManager.getGiftData().getAccountInfo() != null){
                firstLoad = false;
            }
        }

        // Stored before the page request so that bindData can pass this layout to every GiftItem.
        getModel().setDiscount(R.layout.app_item_gift);
        // Runs independently of the page load; the view check covers a reply that arrives after
        // the view is gone.
        AppServices.getPayService().loadVipInfo().subscribe(new ErrorHandlingObserver<VipCardData>() {

            @Override
            public void onResult(VipCardData vipCardData) {
                getModel().setVipInfo(vipCardData.getVipCard());
                if (getView() != null && getModel().getVipInfo() != null) {
                    getView().showVipCard(getModel().getVipInfo().getDesc(),
                            getModel().getVipInfo().getStatus());
                }
            }
        });

        // firstLoad goes out with the request; the reply reaches the model through
        // CollectionLoader, the same path the tab switches use to replay the cached response.
        AppServices.getPayService().loadGiftPage(getModel().getUserId(), firstLoad)
            .subscribe(new CollectionLoader<>(this));

    }

    private void saveLaunchRecord() {
        // Saves only when a gift is selected and stores a count of 0 as 1; bindData reads these
        // shanyi_launch values back on the next normal-list bind.
        if (getModel().getSelectedGift() != null) {
            int count = getModel().getCount();
            if (count == 0) {
                count = 1;
            }
            SharedPrefs.putIntInFile("shanyi_launch", GiftLaunchKeys.GIFT_ID_KEY,
                getModel().getSelectedGift().getId());
            SharedPrefs
                .putIntInFile("shanyi_launch", GiftLaunchKeys.GIFT_COUNT_KEY, count);
        }

    }

    @Override
    public void onShowGifts() {
        // Clearing the selection lets bindData pick again, either restoring the saved gift or
        // taking row 0; the cached response is replayed instead of fetched again.
        getModel().setVipGift(false);
        getView().setStarMode(false);
        getModel().setSelectedGift(null);
        getView().showEmptyState(false);
        getView().setMaxCount(999);
        new CollectionLoader<>(this).onNext(getModel().getResponse());
    }

    @Override
    protected void onViewReleased() {
        saveLaunchRecord();
        if (!getModel().isPaying()) {
            EventBus2.post(new ToggleFlag(false));
        }
        super.onViewReleased();
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 8:
                // Refreshes the previously selected row first so its highlight is redrawn;
                // DEFAULT_POSITION means no row was recorded.
                if (getModel().getPosition() != GiftDialogModel.DEFAULT_POSITION) {
                    getView().refreshItem(getModel().getPosition());
                }
                // Re-enabled so that reaching 10 with the new gift can animate again.
                getModel().setTipEnabled(true);
                getView().setCount(1);
                // Runs before selectGift, so the price shown here is still the old gift's;
                // updateDialog below redraws it for the new one.
                onCountChanged(1);
                // The event data is the uuid of the tapped row.
                getModel().selectGift(event.getData());
                if (getModel().isVipGift()) {
                    // In backpack mode the cap is how many of that gift are owned; the normal list
                    // caps at 999.
                    getView().setMaxCount(getModel().getSelectedGift().getGiftAmount());
                } else {
                    getView().setMaxCount(999);
                }
                updateDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public void onVipCardClick() {
        if (getModel().getVipInfo() == null) {
            return;
        }

        // Status 1 opens the bonus card and any other status opens the VIP recharge page; either
        // way the dialog closes 600 ms later on the main thread with the message loss.
        if (getModel().getVipInfo().getStatus() == 1) {
            getRouter().openBonusCard();
            Analytics.trackEvent("action_gift_getVIP");
        } else {
            getRouter().openVipRecharge();
            Analytics.trackEvent("action_gift_openVIP");
        }
        Observable.timer(600L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {

            @Override
            public void onResult(Long aLong) {
                getView().closeAndSend(false, "loss");
            }
        });
    }

    @Override
    public void onShowBackpack() {
        // Saves the current choice before the selection is cleared below.
        saveLaunchRecord();
        getView().setStarMode(true);
        getModel().setVipGift(true);
        getModel().setTipEnabled(true);
        getView().setCount(1);
        getModel().setSelectedGift(null);
        // With an empty backpack only the empty state is shown and the rows are not rebound;
        // otherwise the cap comes from the first backpack gift, which bindData selects as row 0.
        if (StringUtils2.isEmpty(getModel().getResponse().getGiftBackpack())) {
            getView().showEmptyState(true);
        } else {
            getView().setMaxCount(getModel().getResponse().getGiftBackpack().get(0).getGiftAmount());
            new CollectionLoader<>(this).onNext(getModel().getResponse());
        }
        // The hot badge is cleared once, both locally and in the view, and getPayToken is fired
        // with no result handling.
        if (getModel().getResponse().isHotGift()) {
            getModel().getResponse().setHotGift(false);
            getView().showBadge(false);
            AppServices.getPayService().getPayToken().subscribe();
        }

    }

}
