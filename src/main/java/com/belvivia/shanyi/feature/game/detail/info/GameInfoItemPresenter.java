/*
 * Binds a GameInfoItemData to the detail-info item view and handles its taps. onNormalState pushes
 * the game's fields, the gift loading state, tip visibility, tags, corner, week contribution and
 * release hint to the view, and it may schedule an automatic gift request. Gift taps go through
 * requestGift, which can fetch the pay URL first and then ends in openGift in both outcomes. The
 * gift tip's dismissal time lives in the "shanyi_launch" prefs file under "last.show.time":
 * saveLastShowTime writes it and binding reads it.
 */
package com.belvivia.shanyi.feature.game.detail.info;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.detail.fragment.GameDetailInfoPresenter;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.ServerTimeManager;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GameInfoItemPresenter extends ItemPresenter<GameInfoItemContract.ItemView, GameInfoItemData, PageView>
        implements GameInfoItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // Binding assumes a non-null game with a non-null tag list, because the loop below
        // iterates it directly.
        Game game = getModel().getGame();
        if (getModel().getGiftLoading()) {
            getView().showGiftLoading();
        } else {
            getView().hideGiftLoading();
        }
        getView().setVoteVisible(game.isEnabled());
        // This defaults to 0 when the tip has never been dismissed.
        long time = SharedPrefs.getLongFromFile("shanyi_launch", "last.show.time", 0L);
        // The tip is requested when either flag is set, but the view hides it anyway whenever the
        // stored dismissal time falls on today.
        getView().setGiftTipVisible(getModel().getGiftTipVisible() || getModel().getRequestingGift(),
                TimeUtils.isToday(time));
        getView().setAbout(game.getAbout());
        // The view maps onFailure to the nickname text and onSuccess to the avatar image.
        getView().onFailure(game.getAuthorName());
        getView().onSuccess(game.getAuthorAvatar());
        getView().setUpdatedAt(R.string.updated_at_template, game.getUpdateTime());
        // 完本
        getView().setFinishVisible(false);
        getView().setCornerVisible(game.getCorner() != null);
        if (game.getCorner() != null) {
            getView().showCorner(game.getCorner().getName(), game.getCorner().getColor());
        }
        // setTagsVisible also empties the tag container, so it has to run before the addTag loop.
        // Otherwise a rebind would append duplicate tags.
        getView().setTagsVisible(!ListUtils.isCollectionEmpty(game.getTags()));
        for (Tag tag : game.getTags()) {
            getView().addTag(tag.getName(), tag.getStyle());
        }
        // Automatic gifting needs both the flag and a login. The 500 ms timer delivers on the main
        // thread before it calls requestGift.
        if (getModel().getAutoRequest() && AccountManager.getInstance().isLoggedIn()) {
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // 延迟后自动触发送礼
                            requestGift();
                        }
                    });
        } else {
            // Without an automatic request, the flag is cleared and the host's gift entry is
            // hidden.
            getModel().setAutoRequest(false);
            if (getHost() instanceof GameDetailInfoPresenter) {
                ((GameDetailInfoPresenter) getHost()).hideGiftEntry();
            }
        }
        // Missing extra info shows 0 contribution and rank 0, which the view renders as its
        // placeholder because the rank is below 1.
        if (game.getExtraInfo() != null) {
            getView().showWeekContribution(game.getExtraInfo().getContributionValue(), game.getExtraInfo().getRank());
        } else {
            getView().showWeekContribution(0L, 0);
        }
        getView().showReleaseLayout(game.isFinished(), game.isReleasing(), game.getLastRelease());
    }

    @Override
    public void clickWeekList() {
        Analytics.trackEvent("action_works_weeklist");
        Game game = getModel().getGame();
        // Nothing opens when the game or its extra info is absent.
        if (game != null && game.getExtraInfo() != null) {
            getRouter().openGameContribution(game.getGameId(), game.getDisplayName(), game.getExtraInfo().getRank(),
                    game.getExtraInfo().getContributionValue());
        }
    }

    @Override
    public void clickInstructions() {
        Analytics.trackEvent("action_works_instructions");
        // The help page URL is built from whichever API host the environment currently holds.
        getRouter().openUrl(Environment2.getInstance().getApiHost() + "/html/help/rank_game.html");
    }

    @Override
    public void clickContribution() {
        Analytics.trackEvent("action_works_contribution");
        getRouter().openContribution(getModel().getGame().getGameId());
    }

    @Override
    public void requestGift() {
        // Only a pending request goes through the pay URL call first. Otherwise the gift window
        // opens right away.
        if (getModel().getRequestingGift()) {
            AppServices.getPayService().getPayUrl()
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        public void onNext(String description) {
                            // The flag is cleared before the tip is re-evaluated, so the tip then
                            // depends on giftTipVisible alone.
                            getModel().setRequestingGift(false);
                            // The callback arrives asynchronously, and the item may have been
                            // unbound by then.
                            if (getView() != null) {
                                long time = SharedPrefs.getLongFromFile("shanyi_launch", "last.show.time", 0L);
                                getView().setGiftTipVisible(
                                        getModel().getGiftTipVisible() || getModel().getRequestingGift(),
                                        TimeUtils.isToday(time));
                            }
                            openGift();
                        }

                        @Override
                        protected void onApiError(CodedException e) {
                            // An API error is shown as a toast, and the gift window still opens.
                            ToastHelper.showMessage(e.getMessage());
                            openGift();
                        }
                    });
        } else {
            openGift();
        }
    }

    private void openGift() {
        // Clearing autoRequest here stops a later rebind from scheduling another automatic
        // request.
        getModel().setAutoRequest(false);
        if (getHost() instanceof GameDetailInfoPresenter) {
            ((GameDetailInfoPresenter) getHost()).hideGiftEntry();
        }
        Analytics.trackEvent("action_works_gift");
        //登陆后才可以弹出赠送框
        if (AccountManager.getInstance().isLoggedIn()) {
            getView().showGiftLoading();
            if (GiftManager.getInstance() != null) {
                GiftManager.getInstance().loadGifts(getModel().getGame().getGameId());
            }
        } else {
            // A logged-out user is sent to login instead of to gift loading.
            getRouter().requireLogin();
        }
    }

    @Override
    public void clickTag(int position) {
        Analytics.trackEvent("game_detail_tag");
        // The position is the tag view's child index, which follows the tag list order because
        // addTag appends views in list order. An out-of-range index yields null and nothing opens.
        Tag tag = ListUtils.get(getModel().getGame().getTags(), position);
        if (tag != null) {
            if (tag.getStyle() == 1) {
                getRouter().openGameTag(tag.getId(), tag.getStyle(), tag.getName());
            } else {
                getRouter().openGameTag(tag.getId(), tag.getStyle(), tag.getName());
            }
        }
    }

    @Override
    public void saveLastShowTime() {
        // Server time is stored, so the isToday check during binding works from the server clock
        // rather than the device clock.
        SharedPrefs.putLongInFile("shanyi_launch", "last.show.time",
                ServerTimeManager.getInstance().getServerTime());
    }

    @Override
    public void clickVote() {
        Analytics.trackEvent("action_works_vote");
        if (getModel().getRank() > 1) {
            getRouter().openGameVoteList(getModel().getGame().getGameId(), false);
        } else {
            getRouter().openGameVoteDefault(getModel().getGame().getGameId(), 0);
        }
    }

    @Override
    public void clickAvatar(String id) {
        // The view passes "" for both the avatar and the nickname, so those taps resolve to the
        // game's author id.
        if (id == null || id.length() == 0) {
            id = getModel().getGame().getAuthorId();
        }
        Analytics.trackEvent("action_works_authoravatar");
        getRouter().openAuthorHome(id);
    }

    @Override
    public void clickLog() {
        Analytics.trackEvent("game_detail_log_more");
        Game game = getModel().getGame();
        // The game's change logs are passed to the log page along with its id.
        getRouter().openGameLog(game.getGameId(), game.getGameLogs());
    }
}
