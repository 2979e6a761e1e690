/*
 * Presenter for one gift row. It fills the row from its RoleGiftItemModel and opens the send popup
 * on click, or asks for login. It sends gifts through the game service and passes the reply back
 * to the view. Requests for the star guide, the VIP card and recharge go through the PageView
 * router.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class RoleGiftItemPresenter extends ItemPresenter<RoleGiftItemContract.RoleGiftItemView, RoleGiftItemModel, PageView> implements RoleGiftItemContract.Presenter {

    @Override
    public void openStarGuide() {
        getRouter().openStarDesc();
    }

    @Override
    protected void onNormalState() {
        RoleGift model = getModel().getGift();
        if (model == null) {
            return;
        }
        getView().setImage(model.getImage());
        getView().setName(model.getName());
        // With VIP open, the row shows how many of this gift the user owns instead of its price,
        // and updateGuard hides the guard line.
        if (getModel().isVipOpened()) {
            getView().setPriceCount(model.getGiftAmount());
        } else {
            getView().setPriceText(model.getType(), model.getPrice() + "");
        }
        getView().updateGuard(getModel().isVipOpened(),model.getGuardValue());
    }

    @Override
    public void sendGift(int price, int id, int count, String comment,int guardValue) {
        // The role id comes from the model, not from the popup. guardValue is not sent to the
        // service; it is only handed to showSendResult for the success popup.
        AppServices.getGameService().giveGift(getModel().isVipOpened(),price,getModel().getRoleId(),id, count, comment).subscribe(new ErrorHandlingObserver<RoleGiftData>() {
            @Override
            protected void onApiError(CodedException exception) {
                // The spinner is cleared on an API error as well as on a reply, so a failed send
                // does not leave it running.
                getView().showSendLoading(false);
                ToastHelper.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(RoleGiftData model) {
                getView().showSendLoading(false);
                if (model != null) {
                    getView().showSendResult(model,getModel().getGift().getTrendsImage(),guardValue,getModel().getStarGiftTotal(),getModel().getAppFreeGiftTotal(),getModel().getVipFreeGiftTotal());
                } else {
                    ToastHelper.showMessage("赠送失败，请稍后再试");
                }
            }
        });
    }

    @Override
    public void openVipCard() {
        // The gift popup is closed before routing; the view's dismissGiftDialog clears mShow, so
        // this close is not tracked as a user close.
        getView().dismissGiftDialog();
        getRouter().openVipRecharge();
        //守护礼物界面点击开通VIP按钮
        Analytics.trackEvent("action_roleguard_gift_openVIP");
    }

    @Override
    public void openRecharge() {
        getRouter().openRechargeDefault();
        //守护礼物界面点击去充值
        Analytics.trackEvent("action_roleguard_gift_recharge");
    }

    @Override
    public void onItemClick(int position) {
        // A logged-out click routes to login and opens no popup.
        if (AccountManager.getInstance().isLoggedIn()) {
            // Argument order matters. appFreeGiftRemain fills freeGiftRemain; the other counts
            // (vipFreeGiftRemain, starGiftRemain, starGiftTotal, appFreeGiftTotal, vipFreeGiftTotal)
            // fill the view parameters of the same name.
            getView().showGiftDialog(getModel().isVipOpened(), getModel().getGift(), getModel().getBalance(),getModel().isFreeGiftEnabled(),
                    getModel().getAppFreeGiftRemain(),getModel().getVipFreeGiftRemain(), getModel().getStarGiftRemain(),getModel().getStarGiftTotal(),getModel().getAppFreeGiftTotal(),getModel().getVipFreeGiftTotal());
        } else {
            getRouter().requireLogin();
        }
    }


}
