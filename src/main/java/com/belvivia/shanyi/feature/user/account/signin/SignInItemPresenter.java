/*
 * Drives the sign-in card. onNormalState binds the current SignInInfo to the view and, unless
 * isSignIning is already set, calls requestSignIn. That method signs in through the account
 * service when the data says sign-in is still available, then may open the luck dialog. Luck
 * dialog callbacks return through setLuckFlags, addSignInDays and onSignInClick, all of which read
 * or change the SignInInfo held in the model. Taps on the bonus strip go to onGiftClick, which may
 * claim a bonus remotely and then refresh the strip.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.user.account.BonusItem;
import com.belvivia.shanyi.feature.user.account.SignInEvent;
import com.belvivia.shanyi.feature.user.account.SignInInfo;
import com.belvivia.shanyi.feature.user.account.SignInStatus;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;

public class SignInItemPresenter extends ItemPresenter<SignInItemContract.SignInItemView, SignInItem, PageView>
        implements SignInItemContract.Presenter {

    /**
     * Set by onSignInClick or by the onNormalState that requests sign-in; cleared only when that
     * request fails. While it is false, the next onNormalState calls requestSignIn again.
     */
    private boolean isSignIning = false;

    @Override
    public void onSignInClick() {
        // Setting the flag here keeps a later onNormalState from starting another sign-in request.
        isSignIning = true;
        SignInInfo signInfo = getModel().getData();
        LevelUpResult upResult = signInfo.getExpPromote();
        // On a level-up the toast waits until the level-up dialog calls back; otherwise it shows
        // at once on the top activity.
        if (upResult != null && upResult.isUpGrade()) {
            LevelUpDialog.getInstance().showWithCallback(signInfo.getExpPromote(), signInfo.getBonus(), () -> {
                DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(),
                        R.string.notification_prompt_sign_in);
            });

        } else {
            DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(),
                    R.string.notification_prompt_sign_in);
        }
    }

    private void requestSignIn() {
        // When sign-in is no longer available no request is made, but the luck prompt is still
        // offered from the current flags.
        if (getModel().getData().isAvailable()) {
            AppServices.getAccountService().getAccountInfo()
                    .subscribe(new ErrorHandlingObserver<SignInInfo>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            isSignIning = false;
                            ToastHelper.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(SignInInfo data) {
                            // The fresh SignInInfo replaces the model data, so later reads in
                            // showLuckPrompt and onGiftClick see the server's values.
                            getModel().setData(data);
                            Analytics.trackEvent("signIn_signIn");

                            LevelUpResult upResult = data.getExpPromote();
                            // Only a non-upgrade result is shown here; an upgrade result is shown
                            // by onSignInClick, with the toast as its callback.
                            if (upResult != null && !upResult.isUpGrade()) {
                                LevelUpDialog.getInstance().show(data.getExpPromote(), data.getBonus());
                            }
                            showLuckPrompt();

                            // 设置签到状态
                            AccountManager.getInstance().getUserInfo().setCheckInAvailable(data.isAvailable());
                            // The event is posted after the shared user info is updated, so the
                            // check-in flag is already current when it is sent.
                            EventBus2.post(new SignInEvent());
                        }
                    });
        } else {
            showLuckPrompt();
        }
    }

    private void showLuckPrompt() {
        // Either flag alone is enough to open the luck dialog; with both false nothing is shown.
        boolean isVip = getModel().getData().isDailyBonusAvailable();
        boolean isDay = getModel().getData().isCardUserDailyBonusAvailable();
        logger.d("弹窗抽奖参数：" + (isVip + "," + isDay));
        if (isVip || isDay) {
            getView().showLuckDialog(isVip, isDay);
        }
    }

    @Override
    protected void onNormalState() {
        SignInInfo signInfo = getModel().getData();
        getView().setTotalDay(signInfo.getTotal());
        getView().setMonthDay(signInfo.getMonthlyTotal());
        getView().setBonusList(signInfo.getMonthlyBonus());
        getView().setStatusSigned(!signInfo.isAvailable());
        getView().setPromptChecked(signInfo.isNotify());
        if (!isSignIning) {
            isSignIning = true;
            requestSignIn();
        }
    }

    @Override
    public void setRemindEnabled(boolean isOpen) {
        Analytics.trackEventWithValue("signIn_remind", "param", (isOpen ? "开" : "关"));
        // Open maps to position 1 and closed to 0. Both the result and any error of the call are
        // discarded, so the switch state is not rolled back on failure.
        AppServices.getAccountService().getStringByPosition(isOpen ? 1 : 0)
                .subscribe(s -> { }, e -> { });
    }

    @Override
    public void setLuckFlags(boolean isVip, boolean isDay) {
        // The luck dialog reports its flag changes here, so a later showLuckPrompt reads them from
        // the model.
        getModel().getData().setDailyBonusAvailable(isVip);
        getModel().getData().setCardUserDailyBonusAvailable(isDay);
    }

    @Override
    public void onGiftClick(int position) {
        Analytics.trackEvent("signIn_gift");
        // A missing SignInInfo or an empty bonus list ends the tap after the analytics event.
        // Otherwise position is used directly as an index into the monthly bonus list.
        if (getModel().getData() == null || StringUtils2.isEmpty(getModel().getData().getMonthlyBonus())) {
            return;
        }
        SignInStatus bonusStatus = getModel().getData().getMonthlyBonus().get(position);
        // Status 0 shows the dialog with level 0 and the monthly total, status 1 claims the bonus
        // remotely, and any other status shows the dialog without a request.
        if (bonusStatus.getStatus() == 0) {
            getView().showGiftDialog(bonusStatus, 0, getModel().getData().getMonthlyTotal());
        } else if (bonusStatus.getStatus() == 1) {
            AppServices.getAccountService()
                    .getSignInDetail(bonusStatus.getTrigger()).subscribe(new ErrorHandlingObserver<SignInNextBonus>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            ToastHelper.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(SignInNextBonus data) {
                            // bonusStatus is this same list element. After it is marked 2, the
                            // strip is refreshed and the dialog gets a fresh copy that still
                            // carries status 1.
                            getModel().getData().getMonthlyBonus().get(position).setStatus(2);
                            getView().setBonusList(getModel().getData().getMonthlyBonus());

                            // 显示弹窗详情
                            SignInStatus dialogStatus = new SignInStatus();
                            dialogStatus.setTrigger(bonusStatus.getTrigger());
                            dialogStatus.setBonusList(bonusStatus.getBonusList());
                            dialogStatus.setStatus(1);

                            // Here the level argument carries the next bonus from the response,
                            // and the total is 0.
                            getView().showGiftDialog(dialogStatus, data.getNextBonus(), 0);
                            if (!StringUtils2.isEmpty(bonusStatus.getBonusList())) {
                                // Only the first non-null bonus item of type 1 adds its amount;
                                // null entries are skipped and any later type 1 items are ignored.
                                for (BonusItem item : bonusStatus.getBonusList()) {
                                    if (item == null) {
                                        continue;
                                    }
                                    // 增加天数
                                    if (item.getBonusType() == 1) {
                                        addSignInDays(item.getBonusAmount());
                                        break;
                                    }
                                }
                            }
                        }
                    });
        } else {
            getView().showGiftDialog(bonusStatus, 0, getModel().getData().getMonthlyTotal());
        }
    }

    @Override
    public void addSignInDays(int day) {
        // The added value goes into the star amount, not the monthly total; for example, a star
        // amount of 10 plus 3 stores 13.
        int monthDay = getModel().getData().getStarAmount() + day;
        getModel().getData().setStarAmount(monthDay);
    }

}
