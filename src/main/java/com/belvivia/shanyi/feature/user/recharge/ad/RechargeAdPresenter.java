/*
 * Binds a RechargeAdItem to its view: on normal state it shows the banner image, and on tap it
 * logs an analytics event and opens the banner's game link as a web page titled with the banner
 * title.
 */
package com.belvivia.shanyi.feature.user.recharge.ad;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.route.PageView;

public class RechargeAdPresenter extends ItemPresenter<RechargeAdContract.View, RechargeAdItem, PageView>
        implements RechargeAdContract.Presenter {

    @Override
    protected void onNormalState() {
        BannerInfo banner = getModel().getBanner();
        if (banner != null) {
            getView().setImage(banner.getImageUrl());
        }
    }

    @Override
    public void onAdClick() {
        BannerInfo banner = getModel().getBanner();
        // With no banner, a tap neither logs an event nor opens a page.
        if (banner == null) {
            return;
        }
        Analytics.trackEvent("action_my_account_recharge_p");
        getRouter().openWebUrl(banner.getGameLink(), banner.getTitle());
    }
}
