/*
 * Binds an InfoHeadItem to its view and turns the row's button taps into actions on the host page
 * or the router.
 */
package com.belvivia.shanyi.feature.information.head;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.information.InformationDetailPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class InfoHeadItemPresenter extends ItemPresenter<InfoHeadItemContract.View2, InfoHeadItem, PageView>
        implements InfoHeadItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // All four model values are pushed each time the row enters its normal state, so a
        // recycled holder shows this item's data.
        getView().setCompactMode(getModel().isCompact());
        getView().setTitle(getModel().getTitle());
        getView().setPublicTime(getModel().getPublicTime());
        getView().setCommentCount(getModel().getCommentCount());

    }

    @Override
    public void close() {
        // Close acts only when the host is an InformationDetailPresenter; with any other host the
        // tap does nothing.
        if (getHost() instanceof InformationDetailPresenter) {
            ((InformationDetailPresenter) getHost()).close();
        }
    }

    @Override
    public void share() {
        Analytics.trackEvent("action_information_share");
        // The event is tracked before routing. Compact rows open showShareFragment and others open
        // shareCommentLanFragment; both get the title, the publish time, an empty third argument
        // and the share URL.
        if (getModel().isCompact()) {
            getRouter().showShareFragment(getModel().getTitle(), getModel().getPublicTime(), "", getModel().getShareUrl());
        } else {
            getRouter().shareCommentLanFragment(getModel().getTitle(), getModel().getPublicTime(), "", getModel().getShareUrl());
        }
    }
}
