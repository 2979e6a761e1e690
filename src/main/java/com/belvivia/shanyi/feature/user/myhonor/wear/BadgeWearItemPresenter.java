/*
 * Drives one badge-wear row. onNormalState maps the model's seat list onto the two seat images and
 * restores the received tab. On a seat click, wearBadge records the badge already worn in that
 * seat, fetches the owned badges once into the model with a null "none" entry at index 0, and asks
 * the view for the pick or empty dialog. confirmWear then calls the account service to swap, take
 * off or put on a badge. On success it updates the seat image, the model's seat list and adorned
 * flags, posts a refresh event and closes the dialog.
 */
package com.belvivia.shanyi.feature.user.myhonor.wear;

import android.app.AlertDialog;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.mybadge.BadgeEvent;
import com.belvivia.shanyi.feature.user.myhonor.mybadge.MyBadgesPagePresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class BadgeWearItemPresenter extends ItemPresenter<BadgeWearItemContract.BadgeWearItemView, BadgeWearModel, PageView>
        implements BadgeWearItemContract.Presenter {


    // 当前位置已佩戴徽章的id，"0"表示未佩戴
    private String wearBadgeId = "0";




    /**
     * Posts a TYPE_ALL BadgeEvent on EventBus2 after every successful wear change, whichever seat
     * changed.
     */
    private void postRefreshEvent() {
        EventBus2.post(new BadgeEvent(BadgeEvent.TYPE_ALL));
    }

    /**
     * 按位置显示徽章
     */
    private void showSeatBadge(Badge badge, int seat) {
        // Seat numbers other than 1 or 2 match neither branch, so no image is updated.
        if (seat == 1) {
            getView().setSeat1Badge(badge);
        } else if (seat == 2) {
            getView().setSeat2Badge(badge);
        }
    }


    @Override
    protected void onNormalState() {
        // With no seat badges, both seats show the placeholder circle, because the view draws the
        // placeholder for null.
        if (StringUtils2.isEmptyList(getModel().getSeatBadges())) {
            getView().setSeat1Badge(null);
            getView().setSeat2Badge(null);
        } else {
            // When two non-null badges report the same seat number, list order decides: the first
            // goes to seat 1 and the second to seat 2.
            if (getModel().getSeatBadges().size() > 1 && getModel().getSeatBadges().get(0) != null
                    && getModel().getSeatBadges().get(1) != null
                    && getModel().getSeatBadges().get(0).getBadgeSeat() == getModel().getSeatBadges().get(1).getBadgeSeat()
            ) {
                getView().setSeat1Badge(getModel().getSeatBadges().get(0));
                getView().setSeat2Badge(getModel().getSeatBadges().get(1));
            } else if (getModel().getSeatBadges().size() > 1) {
                if (getModel().getSeatBadges().get(0) != null && getModel().getSeatBadges().get(1) != null) {
                    if (getModel().getSeatBadges().get(0).getBadgeSeat() == 1 || getModel().getSeatBadges().get(1).getBadgeSeat() == 2) {
                        getView().setSeat1Badge(getModel().getSeatBadges().get(0));
                        getView().setSeat2Badge(getModel().getSeatBadges().get(1));
                    } else if (getModel().getSeatBadges().get(0).getBadgeSeat() == 2 || getModel().getSeatBadges().get(1).getBadgeSeat() == 1) {
                        getView().setSeat2Badge(getModel().getSeatBadges().get(0));
                        getView().setSeat1Badge(getModel().getSeatBadges().get(1));
                    }
                } else if (getModel().getSeatBadges().get(0) != null) {
                    if (getModel().getSeatBadges().get(0).getBadgeSeat() == 2) {
                        getView().setSeat2Badge(getModel().getSeatBadges().get(0));
                        getView().setSeat1Badge(null);
                    } else {
                        getView().setSeat1Badge(getModel().getSeatBadges().get(0));
                        getView().setSeat2Badge(null);
                    }
                } else if (getModel().getSeatBadges().get(1) != null) {
                    if (getModel().getSeatBadges().get(1).getBadgeSeat() == 2) {
                        getView().setSeat2Badge(getModel().getSeatBadges().get(1));
                        getView().setSeat1Badge(null);
                    } else {
                        getView().setSeat1Badge(getModel().getSeatBadges().get(1));
                        getView().setSeat2Badge(null);
                    }
                } else {
                    getView().setSeat1Badge(null);
                    getView().setSeat2Badge(null);
                }
            }
        }
        // Tab index 1 selects the received tab. Index 0 leaves the selection made in onAttached,
        // where the all tab is selected.
        if (getModel().getTabIndex() == 1) {
            getView().selectReceiveTab();
        }
    }

    @Override
    public void switchTab(int index) {
        // Acts only when a host is attached, and casts it to MyBadgesPagePresenter, so the host
        // must be one.
        if (getHost() != null) {
            ((MyBadgesPagePresenter) getHost()).setType(index);
            // Index 0 tracks h_all and posts TYPE_HONOR. Any other index tracks h_my and posts
            // TYPE_BADGES.
            if (index == 0) {
                Analytics.trackEvent("h_all");
                EventBus2.post(new BadgeEvent(BadgeEvent.TYPE_HONOR));
            } else {
                Analytics.trackEvent("h_my");
                EventBus2.post(new BadgeEvent(BadgeEvent.TYPE_BADGES));
            }
        }
    }

    @Override
    public void wearBadge(int index) {
        Analytics.trackEvent("h_nowwear");
        // The index is the 1-based seat. The seat list entry at index-1 becomes wearBadgeId only
        // when it exists and has a non-empty id; otherwise "0" stays. For example, seat 2 with a
        // one-entry seat list fails 1 > 1 and keeps "0".
        wearBadgeId = "0";
        if (getModel().getSeatBadges() != null && getModel().getSeatBadges().size() > index - 1) {
            Badge badge = getModel().getSeatBadges().get(index - 1);
            if (badge != null && !StringUtils2.isEmpty(badge.getId())) {
                wearBadgeId = badge.getId();
            }
        }
        // hasMore starts true and is cleared here only when the owned-badge fetch returns nothing.
        // From then on, every seat click shows the empty dialog without a request.
        if (getModel().isHasMore()) {
            // The owned list is requested only while the model has none. Later clicks reuse the
            // cached list, which updateWearState keeps in step.
            if (StringUtils2.isEmptyList(getModel().getBadges())) {
                AppServices.getAccountService().getOwnedBadges().subscribe(new ErrorHandlingObserver<PagedList<Badge>>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(PagedList<Badge> badgePage) {
                        if (badgePage != null && !StringUtils2.isEmptyList(badgePage.getList())) {
                            List<Badge> badges = badgePage.getList();
                            // The null at index 0 is the "do not wear" entry. The pick adapter
                            // draws position 0 as it, the confirm button treats position 0 as
                            // take-off, and updateWearState starts at index 1 to skip it.
                            badges.add(0, null);
                            getModel().setBadges(badges);
                            getView().showPickDialog(badges, wearBadgeId, index);
                        } else {
                            getModel().setHasMore(false);
                            getView().showEmptyDialog();
                        }
                    }
                });
            } else {
                getView().showPickDialog(getModel().getBadges(), wearBadgeId, index);
            }
        } else {
            getView().showEmptyDialog();
        }
    }

    @Override
    public void confirmWear(AlertDialog alertDialog, String wearBadgeId, Badge badge, int index) {
        // 说明有佩戴徽章
        if (Integer.valueOf(wearBadgeId) > 0) {
            // A chosen badge with one already worn is a swap. The request sends the old id, the
            // new id and the seat, and on success the old badge's adorned flag is cleared and the
            // new one's is set.
            if (badge != null) {
                // 切换徽章
                AppServices.getAccountService().getRemoteText(wearBadgeId, badge.getId(), index)
                        .subscribe(new ErrorHandlingObserver<String>() {
                            @Override
                            public void onNext(String s) {
                                // The server's returned string is used as the toast. The view,
                                // event and model are updated before the dialog closes.
                                ToastHelper.show(s);
                                showSeatBadge(badge, index);
                                postRefreshEvent();
                                getModel().setSeatBadge(badge, index);
                                getModel().updateWearState(wearBadgeId, badge, true);
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }

                            @Override
                            protected void onApiError(CodedException e) {
                                // On an API error, the dialog closes and the message is toasted,
                                // while the seat images and model stay unchanged.
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                ToastHelper.show(e.getMessage());
                            }
                        });
            } else {
                // 脱下
                AppServices.getAccountService().getSignedUrl(wearBadgeId, true, index)
                        .subscribe(new ErrorHandlingObserver<String>() {
                            @Override
                            public void onNext(String s) {
                                // Take-off sends the worn id with true. On success the seat
                                // becomes empty in both view and model, and only the old badge's
                                // adorned flag is cleared.
                                ToastHelper.show(s);
                                showSeatBadge(null, index);
                                postRefreshEvent();
                                getModel().setSeatBadge(null, index);
                                getModel().updateWearState(wearBadgeId, null, false);
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }

                            @Override
                            protected void onApiError(CodedException e) {
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                ToastHelper.show(e.getMessage());
                            }
                        });
            }
        } else {
            // 说明没有徽章佩戴，直接佩戴
            AppServices.getAccountService().getSignedUrl(badge.getId(), badge.isAdorned(), index)
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            // Nothing is worn in this branch. The request sends the chosen badge's
                            // own isAdorned value, which dereferences badge, so badge must be
                            // non-null here. updateWearState receives a null old id and only marks
                            // the new badge.
                            showSeatBadge(badge, index);
                            postRefreshEvent();
                            ToastHelper.show(s);
                            getModel().setSeatBadge(badge, index);
                            getModel().updateWearState(null, badge, true);
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }

                        @Override
                        protected void onApiError(CodedException e) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            ToastHelper.show(e.getMessage());
                        }
                    });
        }
    }
}
