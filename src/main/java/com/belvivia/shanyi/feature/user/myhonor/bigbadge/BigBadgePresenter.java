/*
 * Holds the badge being shown and drives the big-badge dialog. onRender reads the badge from the
 * page parameters, onViewBound hands it to the view for its first render, and setBadge replaces it
 * when the view switches to a sibling. An adorn tap either receives the badge or toggles its worn
 * state through the account service; it then updates the badge object in place, refreshes the
 * button and posts an event. A detail tap opens the badge's jump link through the router.
 */
package com.belvivia.shanyi.feature.user.myhonor.bigbadge;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.HonorMessage;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeUpdateEvent;
import com.belvivia.shanyi.feature.user.myhonor.badgefragment.BadgeListResponse;
import com.belvivia.shanyi.feature.user.myhonor.wear.BadgeWearItemViewHolder;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;

public class BigBadgePresenter extends AbstractPresenter<BigBadgeContract.BigBadgeView, BigBadgeRouter, PageView>
        implements BigBadgeContract.Presenter {
    /**
     * The badge the buttons act on; changed in place by adornBadge and receiveBadge, and replaced
     * by setBadge.
     */
    private Badge badge;

    @Override
    protected void onRender() {
        super.onRender();
        // Without parameters the badge stays null and onViewBound renders nothing.
        if (getModel().hasParams()) {
            badge = (Badge) getParameters().getValue(ShareExtras.shareContentKey);
        }
    }

    @Override
    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    @Override
    protected void onViewBound(boolean firstBound, boolean viewRecreated, boolean boundByCache) {
        super.onViewBound(firstBound, viewRecreated, boundByCache);
        if (badge != null) {
            // isFirst true asks the view to build the sibling strip.
            getView().showBadge(badge, true);
        }
    }

    @Override
    public void onDetailClick() {
        getRouter().openUrl(badge.getJumpLink());
    }

    @Override
    public void onAdornClick() {
        if (badge == null) {
            return;
        }
        // Receivable badges are received; all others have their worn state toggled.
        if (badge.isReceivable()) {
            receiveBadge();
        } else {
            adornBadge();
        }
    }

    private void adornBadge() {
        // Sends the id, the current worn flag and the static lastSeatType shared with
        // BadgeWearItemViewHolder. On success the local flag is flipped, the button is refreshed,
        // and both the toast and the analytics label are chosen by the new state before
        // BadgeUpdateEvent is posted.
        AppServices.getAccountService().getSignedUrl(badge.getId(), badge.isAdorned(), BadgeWearItemViewHolder.lastSeatType).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                badge.setAdorned(!badge.isAdorned());
                getView().showAdornState(badge.isReceivable(), badge.isAdorned());
                if (badge.isAdorned()) {
                    ToastHelper.showMessage("佩戴徽章成功！");
                    Analytics.trackEventWithValue("honor_h_wear", "param", "佩戴");
                } else {
                    ToastHelper.showMessage("取消佩戴成功！");
                    Analytics.trackEventWithValue("honor_h_wear", "param", "取消佩戴");
                }
                BadgeUpdateEvent.post(badge.getId(), badge.isAdorned(), badge);
            }
        });
    }

    private void receiveBadge() {
        // Redirect-only badges open their jump link (the receive page) and close this dialog, with no request or
        // analytics event.
        if (badge.isRedirectOne()) {
            getRouter().openUrl(badge.getJumpLink());
            getRouter().exit();
            return;
        }
        Analytics.trackEvent("honor_h_receive");
        AppServices.getAccountService().receiveBadge(badge.getId()).subscribe(new ErrorHandlingObserver<BadgeListResponse>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(BadgeListResponse badgeListResponse) {
                // Status "2" is written before the button refresh, so showAdornState sees whatever
                // isReceivable and isAdorned derive from it.
                badge.setUserStatus("2");
                getView().showAdornState(badge.isReceivable(), badge.isAdorned());
                ToastHelper.showMessage("领取徽章成功！");
                ArrayList<BadgeListResponse.BadgeRecord> list = badgeListResponse.getList();
                // The rank of the first returned record is posted only when the list is non-empty
                // and its first item is non-null.
                if (!StringUtils2.isEmptyList(list) && list.get(0) != null) {
                    HonorMessage.post(badge.getId(), list.get(0).getRank());
                }
                EventBus2.post(new AppEvent(9));
            }
        });
    }
}
