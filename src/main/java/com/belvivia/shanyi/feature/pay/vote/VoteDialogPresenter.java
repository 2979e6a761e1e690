/*
 * Runs the vote dialog. It loads the membership card and account balances, keeps the count and
 * currency in the model, and after each change redraws balances, price and the single bottom
 * action through refreshView. vote sends the count to the server; on success it raises a level-up
 * dialog, a VoteOptionEvent and a toast before closing. Recharge and membership taps route to
 * other pages.
 */
package com.belvivia.shanyi.feature.pay.vote;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.game.vote.VoteOptionEvent;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.DownloadNoticeToast;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VoteDialogPresenter extends AbstractPresenter<VoteDialogContract.View2, VoteDialogModel, PageView>
        implements VoteDialogContract.Presenter {

    /**
     * Captured once when the presenter is built; loadAccount writes new balances into this object
     * and never replaces it, so a null here stays null.
     */
    private UserInfo account = AccountManager.getInstance().getUserInfo();

    /**
     * With no account, only the membership banner is refreshed. Star mode needs 100 game coins per
     * vote: 3 votes need 300, so a balance of 250 shows the stars-short state. Coin mode needs one
     * payment unit per vote.
     */
    private void refreshView() {
        if (account != null) {
            getView().showCoinCounts(account.getPaymentAvailable(), account.getGameCoinAvailable());
            getView().showVoteCost(getModel().getVoteCount(), getModel().isStar());
            if (getModel().isStar()) {
                if (account.getGameCoinAvailable() < getModel().getVoteCount() * 100) {
                    getView().showStarNotEnough();
                } else {
                    getView().showSendButton();
                }
            } else {
                if (account.getPaymentAvailable() < getModel().getVoteCount()) {
                    getView().showRechargeNotice();
                } else {
                    getView().showSendButton();
                }
            }
        }
        if (getModel().getVipInfo() != null) {
            getView().showCardMessage(getModel().getVipInfo().getDesc(), getModel().getVipInfo().getStatus());
        }
    }

    @Override
    public void setVoteCount(int money) {
        getModel().setVoteCount(money);
        refreshView();
    }

    /**
     * Balances from the server are copied into the shared account, and refreshView runs even when
     * account is null.
     */
    public void loadAccount() {
        AppServices.getAccountService().getMyAccountInfo().subscribe(new ErrorHandlingObserver<MyAccountInfo>() {

            @Override
            protected void onApiError(CodedException exception) {
                super.onApiError(exception);
            }

            @Override
            public void onNext(MyAccountInfo value) {
                if (account != null) {
                    account.setPaymentAvailable(value.getPaymentAvailable());
                    account.setGameCoinAvailable(value.getGameCoinAvailable());
                }
                refreshView();
            }
        });
    }

    @Override
    public void selectCoin() {
        Analytics.trackEvent("action_vote_coin");
        getModel().setStar(false);
        refreshView();
    }

    /**
     * Starts the card request and the account refresh together; the card result is shown only if a
     * view is bound and the card is non-null.
     */
    @Override
    protected void onRender() {
        super.onRender();
        AppServices.getPayService().loadVipInfo().subscribe(new ErrorHandlingObserver<VipCardData>() {
            @Override
            public void onNext(VipCardData cardData) {
                getModel().setVipInfo(cardData.getVipCard());
                if (getView() != null && getModel().getVipInfo() != null) {
                    getView().showCardMessage(getModel().getVipInfo().getDesc(), getModel().getVipInfo().getStatus());
                }
            }
        });
        loadAccount();
    }

    @Override
    public void onViewReleased() {
        super.onViewReleased();
    }

    @Override
    protected void onViewBound(boolean stateRestored, boolean refreshing, boolean hasMore) {
        super.onViewBound(stateRestored, refreshing, hasMore);

        // A null account triggers another fetch, and refreshView still runs to show the card
        // banner.
        if (account == null) {
            loadAccount();
        }
        refreshView();
    }

    @Override
    public void vote() {
        // A count of 0 or less sends nothing and leaves the dialog open.
        if (getModel().getVoteCount() <= 0) {
            return;
        }
        boolean payCoin = !getModel().isStar();
        Analytics.trackEvent("action_vote_pay");
        // The second argument is 1 for coin payment and 0 for stars; the target id comes from
        // GAME_ID_EXTRA.
        AppServices.getGameService().votePollOption(getModel().getTargetId(), payCoin ? 1 : 0, getModel().getVoteCount())
                .subscribe(new ErrorHandlingObserver<VoteResult>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        // Server errors show their message and close the dialog.
                        ToastHelper.showMessage(exception.getMessage());
                        getView().dismissDialog();
                    }

                    @Override
                    public void onNext(VoteResult voteResult) {
                        super.onNext(voteResult);
                        if (voteResult != null) {
                            // The level-up dialog shows for any non-null result, even when status
                            // is not 1; once it finishes, a DownloadNoticeToast is shown on the
                            // top activity.
                            LevelUpDialog.getInstance().showWithCallback(voteResult.getExpPromote(), 0, new LevelUpDialog.Callback() {
                                @Override
                                public void onFinished() {
                                    DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(), R.string.notification_prompt_vote);
                                }
                            });
                            // Only status 1 posts the event, carrying the position extra as the
                            // game id and the count as the option, plus the contribution toast.
                            if (voteResult.getStatus() == 1) {
                                VoteOptionEvent event = new VoteOptionEvent(true, getModel().getGameId());
                                event.setOption(getModel().getVoteCount());
                                EventBus2.post(event);
                                ToastHelper.showMessage("投票成功 +" + voteResult.getContribution() + "贡献值");
                            }
                        }
                        // The dialog closes after every successful response, including a null one.
                        getView().dismissDialog();
                    }
                });
    }

    @Override
    public void selectStar() {
        Analytics.trackEvent("action_vote_star");
        getModel().setStar(true);
        refreshView();
    }

    @Override
    public void openVip() {
        if (getModel().getVipInfo() == null) {
            return;
        }
        // Status 1 opens the bonus card page and others open membership recharge; each path logs
        // its own analytics event, and the dialog closes 600 ms later on the main thread.
        if (getModel().getVipInfo().getStatus() == 1) {
            getRouter().openBonusCard();
            Analytics.trackEvent("action_vote_getVIP");
        } else {
            getRouter().openVipRecharge();
            Analytics.trackEvent("action_vote_openVIP");
        }
        Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
            @Override
            public void onNext(Long obj) {
                getView().dismissDialog();
            }
        });
    }

    @Override
    public void recharge() {
        // In star mode the daily task page opens and the dialog stays; in coin mode the default
        // recharge page opens and the dialog closes.
        if (getModel().isStar()) {
            getRouter().openDailyTask();
        } else {
            getRouter().openRechargeDefault();
            getView().dismissDialog();
        }
    }
}
