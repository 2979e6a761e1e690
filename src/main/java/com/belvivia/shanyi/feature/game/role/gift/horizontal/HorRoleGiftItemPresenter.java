/*
 * Mediates between the gift row's view and its model. Tapping a gift stores it in the model; a
 * logged-in user then gets the gift dialog with the model's counters, and anyone else is sent to
 * login. sendGift calls the game service and hands the reply to the view, which picks the
 * follow-up by status. The remaining methods route to the star guide, recharge or vip pages and
 * record analytics events.
 */
package com.belvivia.shanyi.feature.game.role.gift.horizontal;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.role.gift.RoleGift;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftData;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class HorRoleGiftItemPresenter extends ItemPresenter<HorRoleGiftItemContract.View2, RoleGiftItemModel, PageView>
        implements HorRoleGiftItemContract.Presenter {

    @Override
    public void selectGift(RoleGift bean) {
        // Stored before the login check so that the success path of sendGift can read this gift
        // back from the model.
        getModel().setGift(bean);
        if (AccountManager.getInstance().isLoggedIn()) {
            // The dialog receives appFreeGiftRemain as its app remain count, while sendGift sends
            // roleId to the service.
            getView().showGiftDialog(getModel().isVipCard(), bean, getModel().getAccount(),getModel().isExpired(), getModel().getAppFreeGiftRemain(), getModel().getVipFreeGiftRemain(), getModel().getStarGiftRemain(), getModel().getStarGiftTotal(), getModel().getAppFreeGiftTotal(), getModel().getVipFreeGiftTotal());
        } else {
            getRouter().requireLogin();
        }
    }

    @Override
    public void openStarGuide() {
        getRouter().openStarDesc();
    }

    @Override
    protected void onNormalState() {
        // The model's vip card flag doubles as the adapter's backpack flag.
        getView().showGiftList(getModel().isVipCard() , getModel().getGifts());


    }

    @Override
    public void sendGift(int giftPrice, int giftId, int count, String comment, int totalGuard) {
        // The model's vipCard flag and roleId go with each request; giftPrice is already the total
        // for the chosen count.
        AppServices.getGameService().giveGift(getModel().isVipCard(), giftPrice, getModel().getRoleId(), giftId, count, comment)
                .subscribe(new ErrorHandlingObserver<RoleGiftData>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // Turns off the loading indicator the view showed before sending, then
                        // shows the error text.
                        getView().showSendLoading(false);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(RoleGiftData roleGiftData) {
                        getView().showSendLoading(false);
                        if (roleGiftData != null) {
                            // The name handed to the result view is the stored gift's trends
                            // image, or an empty string when no gift is stored.
                            String giftName = getModel().getGift() != null ? getModel().getGift().getTrendsImage() : "";
                            getView().showSendResult(roleGiftData, giftName, totalGuard, getModel().getStarGiftTotal(), getModel().getAppFreeGiftTotal(), getModel().getVipFreeGiftTotal());
                        } else {
                            ToastHelper.showMessage("赠送失败，请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void openVip() {
        // The popup is dismissed before leaving for the vip page.
        getView().dismissGiftDialog();
        getRouter().openVipRecharge();
        Analytics.trackEvent("action_roleguard_gift_openVIP");
    }

    @Override
    public void recharge() {
        getRouter().openRechargeDefault();
        Analytics.trackEvent("action_roleguard_gift_recharge");
    }

}
