/*
 * Drives the VIP card recharge page from login state and one server query. Binding the view shows
 * the user block at once. onDataLoad fetches the VIP center, stores the card options in the model
 * and shows them with the user's card state. selectCard resolves an index against those stored
 * options, checks with the server and routes to payment. A LoginStateEvent redraws the user block
 * and repeats the query, and the link handlers forward fixed pages to the router.
 */
package com.belvivia.shanyi.feature.user.vip;

import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

/**
 * 闪卡充值界面：展示用户的闪卡状态和可购买的闪卡，选中闪卡后检查能否购买再进入支付。
 */
public class VipCardRechargePresenter extends
        ContentPresenter<VipCardRechargeContract.View2, VipCardRechargeModel, PageView>
        implements VipCardRechargeContract.Presenter {

    /**
     * The page is loaded once per show; there is no pull-to-refresh.
     */
    public VipCardRechargePresenter() {
        getModel().setRefreshEnabled(false);
    }

    @Override
    protected void onViewBound(boolean shown, boolean rebound, boolean needLoad) {
        super.onViewBound(shown, rebound, needLoad);
        // Passes false here; only a login-state change (onEvent) asks the logged-out view to reset
        // its screen.
        showUser(false);
    }

    /**
     * Shows the signed-in user's name and avatar, or the logged-out state.
     */
    private void showUser(boolean resetScreen) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // Relies on getUserInfo returning a user whenever isLoggedIn is true, since its
            // nickname and avatar are read without a null check.
            UserInfo user = AccountManager.getInstance().getUserInfo();
            getView().showUserName(user.getNickname());
            getView().showAvatar(user.getAvatar());
        } else {
            getView().showLoggedOut(resetScreen);
        }
    }

    @Override
    protected void onDataLoad() {
        AppServices.getPayService().loadVipCenter().subscribe(new ErrorHandlingObserver<VipCardResult>() {

            @Override
            protected void onApiError(CodedException e) {
                // A blank server message gives no toast, but the error view is shown either way.
                if (!StringUtils2.isEmpty(e.getMessage())) {
                    ToastHelper.showMessage(e.getMessage());
                }
                getView().onError();
            }

            @Override
            public void onNext(VipCardResult result) {
                // The model keeps this list so that a later selectCard(index) resolves against
                // exactly the cards on screen; VipCardResult.getOptions turns a missing list into
                // an empty one, so this is never null.
                getModel().setOptions(result.getOptions());
                getView().showCards(getModel().getOptions());
                // A logged-out user always sees the non-VIP state.
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The login state is checked when the reply arrives, not when the request was
                    // sent.
                    getView().showVipState(result.isVip(), result.getCardLevel(), result.getDays(),
                            result.getEndTime());
                } else {
                    // Zero level, zero days and a null end time stand for "no card".
                    getView().showVipState(false, 0, 0, null);
                }
                getView().showContent();
            }
        });
    }

    /**
     * A logged-out user is sent to login first. Otherwise the server is asked whether the card may
     * be bought now; only then does the payment page open, else its message is shown.
     */
    @Override
    public void selectCard(int index) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        // An index with no option (null) is ignored without any message.
        final VipCardOption option = getModel().getOption(index);
        if (option == null) {
            return;
        }
        // The chosen option is final so the callback opens payment for the same card that was
        // checked, even if the model's list is replaced meanwhile.
        AppServices.getPayService().loadVipPrivilege(option.getOptionId())
                .subscribe(new ErrorHandlingObserver<VipCardLimit>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        // Unlike onDataLoad, the message is shown even when blank and the page
                        // stays as it is.
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(VipCardLimit limit) {
                        if (limit.isAvailable()) {
                            getRouter().openVipPayment(option);
                        } else {
                            ToastHelper.showMessage(limit.getMessage());
                        }
                    }
                });
    }

    @Override
    public void loadUrl(String url) {
        // The description link goes through here; the privacy link instead uses openWebUrl with a
        // title.
        getRouter().openUrl(url);
    }

    @Override
    public void onDescClick() {
        loadUrl(Environment2.getInstance().getApiHost() + "/html/card_privilege.html");
    }

    @Override
    public void onPrivacyClick() {
        // The CDN host equals the API host unless shanyi.cdn is set; the page title comes from
        // R.string.private_content.
        getRouter().openWebUrl(Environment2.getInstance().getCdnHost() + "/html/privacy.html",
                ResourceHelper.getStringOrEmpty(R.string.private_content));
    }

    @Override
    public void onAccountClick() {
        getRouter().openAccountDesc();
    }

    @Override
    public void onVipCardDescClick() {
        getRouter().openBonusCard();
    }

    @Override
    public void onProtocolClick() {
        getRouter().openAgreement();
    }

    /**
     * After a login or logout the user block and the card states are shown again.
     */
    public void onEvent(LoginStateEvent event) {
        // Shows the new user block first, then reloads because the card state shown depends on
        // login.
        showUser(true);
        onDataLoad();
    }
}
