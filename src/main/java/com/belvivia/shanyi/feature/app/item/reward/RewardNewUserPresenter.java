/*
 * Drives the new-user reward card: on normal state it pushes login visibility and the first three
 * days' statuses to the view, and on user actions it opens login, posts a close message or claims
 * a day's reward through the account service. A successful claim writes status 1 straight to that
 * day's slot in the view without reloading the model.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class RewardNewUserPresenter extends ItemPresenter<RewardNewUserContract.View2,
        RewardNewUserItem, PageView> implements RewardNewUserContract.Presenter {

    @Override
    public void login() {
        // Skips both the login route and the analytics event when the account is already logged
        // in.
        if (AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        getRouter().requireLogin();
        Analytics.trackEvent("action_home_new_signin");
    }

    @Override
    protected void onNormalState() {
        // The router's test() result alone decides between showing the delete and the login
        // controls.
        if (getRouter().test()) {
            getView().setLoggedIn(true);
        } else {
            getView().setLoggedIn(false);
        }
        // Slots are filled only when at least three days exist; the today index steers the third
        // slot's text, e.g. today index 0 shows after_reward while its status is 3.
        if (getModel().getInfo() != null &&
                getModel().getInfo().getList().size() >= 3) {
            // 第一天
            getView().setFirstDay(getModel().getInfo().getList().get(0).getStatus());
            // 第二天
            getView().setSecondDay(getModel().getInfo().getList().get(1).getStatus());
            // 第三天
            getView().setThirdDay(getModel().getInfo().getList().get(2).getStatus(),
                    getModel().getTodayIndex());
        }
    }

    @Override
    public void close() {
        Analytics.trackEvent("action_home_new_c");
        // Posts a sticky ContentMessage whose code is the model's selectedIndex.
        ContentMessage.forCode(getModel().getSelectedIndex()).postSticky();
    }

    @Override
    public void receiveReward(int type) {
        Analytics.trackEvent("action_home_new_receive");
        AppServices.getAccountService()
                .getRewardItem(type)
                .subscribe(new ErrorHandlingObserver<RewardBonus>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        // Keeps the base error handling, then toasts the server's error message.
                        super.onApiError(exception);
                        ToastHelper.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(RewardBonus o) {
                        // A null body ends here silently; otherwise a success toast and a star
                        // toast with the granted coins appear.
                        if (o == null) {
                            return;
                        }
                        ToastHelper.showStringRes(R.string.reward_success);
                        getRouter().showStarToast(o.getGameCoin());
                        // Marks only the claimed slot as status 1; type 3 passes 1 as the today
                        // index, which status 1 ignores.
                        switch (type) {
                            case 1:
                                getView().setFirstDay(1);
                                break;
                            case 2:
                                getView().setSecondDay(1);
                                break;
                            case 3:
                                getView().setThirdDay(1, 1);
                                break;
                        }
                    }
                });
    }
}
