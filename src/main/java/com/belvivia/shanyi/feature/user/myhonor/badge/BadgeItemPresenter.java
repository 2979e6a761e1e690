/*
 * Drives one badge row: in the normal state it copies the model's badge into the row's view, and
 * on click it opens a big or a small badge page. Before the big page it first asks the account
 * service for fragment info when the badge's user status is "1" or "3". A response with a list
 * marks the badge and any matching brothers as status "2", refreshes the host list and posts an
 * HonorMessage. The badge is cached in onNormalState, so a click before that state returns early.
 */
package com.belvivia.shanyi.feature.user.myhonor.badge;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.HonorMessage;
import com.belvivia.shanyi.feature.user.myhonor.badgefragment.BadgeListResponse;
import com.belvivia.shanyi.route.PageView;

public class BadgeItemPresenter extends ItemPresenter<BadgeItemContract.BadgeItemView, BadgeItem, PageView> implements
        BadgeItemContract.Presenter {

    /**
     * Cached from the model in onNormalState, then read and mutated by the click handler and its
     * response callback.
     */
    private Badge badge;

    @Override
    protected void onNormalState() {
        badge = getModel().getBadge();
        if (badge != null) {
            getView().setFrameVisible(badge.isStatusEnded());
            getView().setName(badge.getName());
            // Non-owners always get setStatus(false, false), whatever the badge's adorned and end
            // flags are.
            if (getModel().isOwner()) {
                getView().setStatus(badge.isAdorned(), badge.isEnd());
            } else {
                getView().setStatus(false, false);
            }
            getView().setImage(badge.getImgUrl());
            // The receive tip needs status "1" and an unset receive end flag; the update view
            // needs status "3" and, through its second argument, a model that is not the owner.
            getView().setReceiveTipVisible("1".equals(badge.getUserStatus()) && !badge.isReceiveEndFlag());
            getView().setUpdateVisible("3".equals(badge.getUserStatus()), !getModel().isOwner());
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        if (badge == null) {
            return;
        }
        // Clickable rows lead to the big badge page, all other rows to the small one.
        if (getModel().isClickable()) {
            Analytics.trackEvent("honor_h_list");
            // The request is made only for status "1" or "3" badges that are not receive-ended,
            // not pc, not redirect-one and not owned; every other clickable row opens the big page
            // at once.
            if(("1".equals(badge.getUserStatus()) || "3".equals(badge.getUserStatus()))
                    && !badge.isReceiveEndFlag() && !badge.isPc() && !badge.isRedirectOne() && !getModel().isOwner()){
                AppServices.getAccountService().getBadgeFragmentInfo(badge.getId())
                        .subscribe(new ErrorHandlingObserver<BadgeListResponse>(){
                            @Override
                            protected void onApiError(CodedException e) {
                                ToastHelper.showMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(BadgeListResponse result) {
                                // Ends up holding the last brother whose id matched any record;
                                // when set, it is opened instead of badge.
                                Badge changeBadge = null;
                                if(result!=null && result.getList()!=null){
                                    // Captured before the status is overwritten with "2", because
                                    // the message posted at the end depends on the old value.
                                    boolean wasStatusOne = "1".equals(badge.getUserStatus());
                                    ToastHelper.showMessage("1".equals(badge.getUserStatus())?"领取徽章成功！":"升级徽章成功！");
                                    badge.setUserStatus("2");
                                    if(getHost() != null && getHost().getView() != null){
                                        getHost().getView().notifyDataSetChanged();
                                    }
                                    for(BadgeListResponse.BadgeRecord rb:result.getList()){
                                        // Record ids are ints and badge ids are strings, so the
                                        // record id is turned into a string before the comparison.
                                        if((""+rb.getBadgeId()).equals(badge.getId())){
                                            badge.setRank(rb.getRank());
                                            badge.setEndAt(rb.getEndAt());
                                            badge.setEnd(rb.isEnded());
                                            badge.setUserStatus("2");
                                        }
                                        for(Badge brother:badge.getBrothers()){
                                            if((""+rb.getBadgeId()).equals(brother.getId())){
                                                brother.setRank(rb.getRank());
                                                brother.setEndAt(rb.getEndAt());
                                                brother.setEnd(rb.isEnded());
                                                brother.setUserStatus("2");
                                                changeBadge = brother;
                                            }
                                        }
                                        if(changeBadge != null && badge.getBrothers()!=null){
                                            changeBadge.setBrothers(badge.getBrothers());
                                        }
                                    }
                                    // Example: a former status "1" badge with two records posts
                                    // selected true and with one record false, while a former
                                    // status "3" badge always posts true.
                                    if(wasStatusOne){
                                        HonorMessage.postWithSelected(badge.getId(),badge.getRank(), result.getList().size() > 1);
                                    } else {
                                        HonorMessage.postWithSelected(badge.getId(),badge.getRank(), true);
                                    }
                                }
                                // Also runs when the result or its list is null, and then opens
                                // the cached badge unchanged.
                                getRouter().showBigBadge(changeBadge!=null?changeBadge:badge);
                            }
                        });
            }else{
                getRouter().showBigBadge(badge);
            }
        } else {
            getRouter().showSmallBadge(badge);
        }
    }

}
