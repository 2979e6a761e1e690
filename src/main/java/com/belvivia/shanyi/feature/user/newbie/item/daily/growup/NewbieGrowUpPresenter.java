/*
 * Presenter for a growth row. On the normal state it pushes the model's image, value and bonuses
 * to the view. On a bonus tap it reads the bonus status: status 1 posts a claim to the account
 * service, and on success it marks the bonus as 2, redraws the icons and opens a dialog. Status 0
 * or 2 only opens a dialog listing the bonus items.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.growup;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Bonus2;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.BonusItem;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;

public class NewbieGrowUpPresenter extends ItemPresenter<NewbieGrowUpContract.View2, NewbieGrowUpItem, PageView>
        implements NewbieGrowUpContract.Presenter {

    @Override
    public void claimBonus(int index) {

        // The index comes straight from the tapped button (0 to 4), so the bonus list must hold an
        // entry at that position.
        Bonus2 bonus = getModel().getBonuses().get(index);

        ArrayList<BonusItem> items = bonus.getItems();
        // A flash card among the rewards needs an event once claimed
        boolean isNeedSendMsg= false;
        // The flag is set if any item carries the literal name checked below; duplicate matches
        // change nothing.
        for (BonusItem item:items){
            if("闪卡".equals(item.getName())){
                isNeedSendMsg=true;
            }
        }
        // Only status 1 makes a network call. A status outside 0 to 2 opens no dialog, but the
        // analytics event below still fires.
        if (bonus.getStatus() == 1) {
            // The lambda-style callback needs an effectively final copy of the flag, which is
            // reassigned inside the loop.
            boolean finalIsNeedSendMsg = isNeedSendMsg;
            AppServices.getAccountService()
                    .postRemove(bonus.getBonusId())
                    .subscribe(new ErrorHandlingObserver<Object>(){
                        @Override
                        protected void onApiError(CodedException e) {
                            ToastHelper.show(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            // The bonus is reread by index from the model, not taken from the
                            // captured local, and set to 2, so a later tap on it falls into the
                            // status-2 branch.
                            getModel().getBonuses().get(index).setStatus(2);
                            getView().showBonuses(getModel().getBonuses());
                            getView().showBonusDialog("领取成功", items);
                            if(finalIsNeedSendMsg){
                                EventBus2.post(new Event(19));
                            }
                        }
                    });
        } else if (bonus.getStatus() == 0) {
            getView().showBonusDialog("领取可获得", items);
        } else if (bonus.getStatus() == 2){
            getView().showBonusDialog("已领取", items);
        }

        // This runs on every tap, whatever the status, and before the asynchronous claim
        // completes.
        Analytics.trackEvent("action_novicepopup_box");
    }

    @Override
    protected void onNormalState() {
        // The image, the value and then the bonuses are pushed from the model every time the row
        // enters its normal state.
        getView().showRewardImage(getModel().getImageUrl());
        getView().setGrowUpValue(getModel().getValue());
        getView().showBonuses(getModel().getBonuses());
    }
}
