/*
 * Drives a daily-task row: it copies the model's task and highlight flag into the view, and turns
 * a click on the status button into an action chosen by the task's status code. Status 0 opens the
 * task's jump URL, or asks for login first; status 1 claims the reward through the account
 * service; status 2 only shows a toast. When the host presenter is a NewbieRewardDetailPresenter,
 * it is told to reload after a claim, or flagged for a later load after navigation.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.task;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.newbie.NewbieRewardDetailPresenter;
import com.belvivia.shanyi.route.PageView;

public class NewbieTaskItemPresenter extends ItemPresenter<NewbieTaskItemContract.NewbieTaskItemView, NewbieTaskItemModel, PageView>
        implements NewbieTaskItemContract.Presenter {


    @Override
    protected void onNormalState() {
        // The view picks its button label and icon from this task's status, so both sides read the
        // same status codes.
        getView().setTaskData(getModel().getTaskData());
        getView().setHighlighted(getModel().isHighlighted());
    }

    @Override
    public void performAction() {
        // Any status other than 0, 1 or 2 falls through every branch, leaving only the analytics
        // event.
        if (getModel().getTaskData().getStatus() == 0) {
            if (AccountManager.getInstance().isLoggedIn()) {
                getRouter().openUrl(getModel().getTaskData().getJumpUrl());
                // The host is only flagged, not reloaded right away, since the user is leaving for
                // the jump URL.
                if (getHost()!=null&&getHost() instanceof NewbieRewardDetailPresenter){
                    ((NewbieRewardDetailPresenter) getHost()).setPendingLoad(true);
                }
            } else {
                getRouter().requireLogin();
            }
        }else if (getModel().getTaskData().getStatus() == 1) {
            // The claim is sent with the task id, and the result arrives asynchronously in one of
            // the two callbacks below.
            AppServices.getAccountService().postDelete(getModel().getTaskData().getTaskId()).subscribe(new ErrorHandlingObserver<Object>() {
                @Override
                protected void onApiError(CodedException error) {
                    // An API error also reloads the host, so the list is refreshed from the server
                    // whether or not the claim succeeded.
                    if (getHost()!=null&&getHost() instanceof NewbieRewardDetailPresenter){
                        ((NewbieRewardDetailPresenter) getHost()).reloadAll();
                    }
                    ToastHelper.show(error.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    if (getHost()!=null&&getHost() instanceof NewbieRewardDetailPresenter){
                        ((NewbieRewardDetailPresenter) getHost()).reloadAll();
                    }
                    // For example, a task with value 20 shows the growth-value toast "成长值+20".
                    ToastHelper.show("成长值+" + getModel().getTaskData().getValue());
                }
            });
        }else if (getModel().getTaskData().getStatus() == 2) {
            ToastHelper.show("已领取~");
        }

        // Runs after every branch, so each button press is counted once, even when nothing else
        // happens.
        Analytics.trackEvent("action_novicepopup_taskbutton");
    }
}
