/*
 * Connects a NewbieVipItem to its view: the normal state passes the item's cards to the view, and
 * every open-VIP tap routes to recharge.
 */
package com.belvivia.shanyi.feature.user.newbie.item.vip;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class NewbieVipPresenter extends
        ItemPresenter<NewbieVipContract.NewbieVipView, NewbieVipItem, PageView> implements
        NewbieVipContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showCards(getModel().getCards());
    }

    @Override
    public void onOpenVipClick() {
        // Unlike the login tap, no account check gates this.
        getRouter().openVipRecharge();
        Analytics.trackEvent("action_novicepopup_openVIP");
    }

}
