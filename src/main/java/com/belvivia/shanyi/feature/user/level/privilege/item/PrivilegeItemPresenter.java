/*
 * Drives one privilege row: it draws the item's PrivilegeLevel and reacts to the row's action
 * according to its received flag. With flag 0 it asks the account service to claim the level, and
 * on success marks the model claimed, redraws the row and posts honor and privilege events; with
 * flag 2 it opens a web page for that level. Any other flag, such as 1, makes the click do
 * nothing.
 */
package com.belvivia.shanyi.feature.user.level.privilege.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeEvent;
import com.belvivia.shanyi.feature.user.myhonor.HonorMessage;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class PrivilegeItemPresenter extends ItemPresenter<PrivilegeItemContract.PrivilegeItemView, PrivilegeItem, PageView> implements
        PrivilegeItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showPrivilege(getModel().getPrivilege());
    }

    @Override
    public void onActionClick() {
        // Flag 0 is the state the view labels 领取, and only this state sends a claim request.
        if (getModel().getPrivilege().getReceived() == 0){
            Analytics.trackEvent("gradePrivilege_l");
            AppServices.getAccountService()
                    .receivePrivilege(getModel().getPrivilege().getLevel())
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        protected void onApiError(CodedException error) {
                            ToastHelper.show(error.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            ToastHelper.show(s);
                            // The shared model is changed before the redraw, so the row shows 已领取
                            // and a second click, now seeing flag 1, sends no repeat request.
                            getModel().getPrivilege().setReceived(1);
                            getView().showPrivilege(getModel().getPrivilege());
                            HonorMessage.post("", 1);
                            EventBus2.post(new PrivilegeEvent(1));
                        }
                    });
        }else if(getModel().getPrivilege().getReceived() == 2){
            String level = getModel().getPrivilege().getLevel();
            getRouter().openWebUrl(Environment2.getInstance().getApiHost() + "/html/level_bonus.php?level="+level, "特权详情");
            Analytics.trackEvent("gradePrivilege_c");
        }
    }

}
