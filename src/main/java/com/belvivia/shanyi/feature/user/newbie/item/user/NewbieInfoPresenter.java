/*
 * Connects a NewbieInfoItem to its view: in the normal state it copies avatar, name and countdown
 * into the view, and a login tap routes to login only for a signed-out user.
 */
package com.belvivia.shanyi.feature.user.newbie.item.user;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class NewbieInfoPresenter extends
        ItemPresenter<NewbieInfoContract.NewbieInfoView, NewbieInfoItem, PageView> implements
        NewbieInfoContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showAvatar(getModel().getAvatar());
        getView().showName(getModel().getName());
        getView().showCountDown(getModel().getCountDown());
    }

    @Override
    public void onLoginClick() {
        // A tap while already logged in does nothing and records no event.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            Analytics.trackEvent("action_novicepopup_login");
        }
    }

}
