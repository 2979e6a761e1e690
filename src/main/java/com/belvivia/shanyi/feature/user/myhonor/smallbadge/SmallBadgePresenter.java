/*
 * Presents one badge in the popup: onRender pulls the badge from the page parameters, and
 * onViewBound hands its name, image URL and description to the view. Its one action opens the
 * honor page with the argument "badge" and records the h_see_details event.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallbadge;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.route.PageView;

public class SmallBadgePresenter extends AbstractPresenter<SmallBadgeContract.SmallBadgeView, Model, PageView>
        implements SmallBadgeContract.Presenter {

    private Badge badge;

    @Override
    public void openBadgeDetail() {
        getRouter().openMyHonor("badge");
        Analytics.trackEvent("h_see_details");
    }

    @Override
    protected void onRender() {
        super.onRender();
        // The badge comes only from page parameters under ShareExtras.shareContentKey; without
        // parameters it stays null.
        if (getModel().hasParams()) {
            badge = (Badge) getParameters().getObject(ShareExtras.shareContentKey);
        }
    }

    @Override
    protected void onViewBound(boolean created, boolean start, boolean resume) {
        super.onViewBound(created, start, resume);
        // If onRender stored no badge, the view gets no content.
        if (badge != null) {
            getView().showName(badge.getName());
            getView().showImage(badge.getImgUrl());
            getView().showDescription(badge.getDesc());
        }
    }
}
