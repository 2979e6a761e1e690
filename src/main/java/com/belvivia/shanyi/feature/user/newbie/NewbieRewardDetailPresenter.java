/*
 * Presenter for the newbie reward page. onDataLoad asks the account service for newbie info and
 * hands each result to the collector, which feeds the model and view. On success it records the
 * logged-in uid under "user_newbie_uid". On an API error it shows the message. For error code 50
 * while logged in, it also records the uid as failed, posts NewbieStatusEvent(false) and exits.
 * Login-state events either reload or close the page. A load can be deferred until the first
 * render finishes through pendingLoad.
 */
package com.belvivia.shanyi.feature.user.newbie;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class NewbieRewardDetailPresenter extends CollectionPresenter<NewbieRewardDetailContract.View, NewbieRewardDetailModel, PageView> implements NewbieRewardDetailContract.Presenter {

    /**
     * Created around this presenter. onNext forwards each response to it, and setCollector can
     * replace it.
     */
    CollectionLoader collector;
    /**
     * Set from outside through setPendingLoad and consumed at most once per set in
     * onRenderComplete.
     */
    private boolean pendingLoad;

    public NewbieRewardDetailPresenter() {
        // Capacity 10 with load-more off: the whole page comes from one response.
        getModel().setCapacity(10);
        getModel().setLoadMoreEnabled(false);
        pendingLoad = false;
        collector = new CollectionLoader<>(this);
    }

    /**
     * Logged in and still a newbie, or logged out: the page reloads. Logged in but no longer a
     * newbie: a toast is shown and the page closes.
     */
    public void onEvent(LoginStateEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getUserInfo().isNewbie()) {
                reloadAll();
            } else {
                ToastHelper.showMessage("新人福利时间已结束或该设备已绑定帐号");
                getRouter().exit();
            }
        } else {
            reloadAll();
        }
    }

    @Override
    protected void onDataLoad() {

        AppServices.getAccountService().getNewbieInfo().subscribe(new ErrorHandlingObserver<NewbieReward>() {
            @Override
            protected void onApiError(CodedException exception) {
                String error;
                // Falls back to a fixed message when there is no exception or its message is
                // empty.
                if (exception == null || StringUtils2.isEmpty(exception.getMessage())) {
                    error = "新人福利时间已结束或该设备已绑定帐号";
                } else {
                    error = exception.getMessage();
                }
                getView().showError(error);
                // Only code 50 with a logged-in user leaves the page. Other errors keep the error
                // view on screen.
                if (exception != null && exception.getCode() == 50 && AccountManager.getInstance().isLoggedIn()) {
                    ToastHelper.showMessage(error);
                    // The uid is saved under "user_newbie_uid_failed" in the "shanyi_launch" prefs
                    // file.
                    SharedPrefs.putIntInFile("shanyi_launch", "user_newbie_uid_failed", AccountManager.getInstance().getUserInfo().getUid());
                    EventBus2.post(new NewbieStatusEvent(false));
                    getRouter().exit();
                }
            }

            @Override
            public void onNext(NewbieReward newbieReward) {
                collector.onNext(newbieReward);
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The success uid is written only when logged in, in the same prefs file as
                    // the failed key.
                    SharedPrefs.putIntInFile("shanyi_launch", "user_newbie_uid", AccountManager.getInstance().getUserInfo().getUid());
                }
            }
        });
    }

    public void setCollector(CollectionLoader collector) {
        this.collector = collector;
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // The flag is cleared before loading, so one setPendingLoad(true) triggers a single
        // request.
        if (pendingLoad) {
            pendingLoad = false;
            onDataLoad();
        }
    }

}
