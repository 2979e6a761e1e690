/*
 * Binds one coupon item to its view and reacts to its clicks. onNormalState pushes the coupon's
 * fields to the view along with the item's position value, which both sides treat as a list mode:
 * 100 allows claiming, 1 allows using, and 2 and 3 are greyed. The expanded flag lives here, so
 * rebinds keep the detail state. A successful claim ends in a dialog that calls back into
 * jumpToApp or goToLevelPage.
 */
package com.belvivia.shanyi.feature.app.item.coupon;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class CouponItemPresenter extends ItemPresenter<CouponItemContract.CouponView, CouponItem, PageView> implements
        CouponItemContract.Presenter {

    /**
     * 是否展开详情
     */
    private boolean expanded = false;

    @Override
    public void toggleDetail() {
        // The flag flips before redrawing, so the first tap expands. It persists on this
        // presenter, so a later onNormalState redraws the same state.
        expanded = !expanded;
        Coupon coupon = getModel().getCoupon();
        // Despite its name, this holds the item's mode value (100, 1, 2 or 3), which the view uses
        // to choose grey or blue styling.
        int status = getModel().getPosition();
        getView().showDetail(expanded, coupon.getAppContent(), status);
    }

    @Override
    public void jumpToApp() {
        Coupon coupon = getModel().getCoupon();
        getRouter().openUrl(coupon.getAppJumpUrl());
    }

    @Override
    protected void onNormalState() {
        Coupon coupon = getModel().getCoupon();
        int status = getModel().getPosition();
        getView().showName(coupon.getTitle());
        getView().showExpiryTime(coupon.getPassTime(), coupon.getEndTime(), status);
        getView().showLimitHint(coupon.getCouponType());
        // Type 1 also shows the requirement text as the threshold hint. Types 1 and 2 show the
        // discount amount, and other types show neither.
        if (coupon.getCouponType() == 1) {
            getView().showFullDiscountHint(coupon.getRequirement());
        }
        if (coupon.getCouponType() == 1 || coupon.getCouponType() == 2) {
            getView().showCount(coupon.getDiscount());
        }
        getView().showDetail(expanded, coupon.getAppContent(), status);
        // This is true only when the coupon has a jump URL. It decides whether
        // mode 1 shows the use button.
        boolean hasJumpUrl = !TextUtils.isEmpty(coupon.getAppJumpUrl());//true可使用
        getView().showActionButton(coupon.getIsReceived(), status, hasJumpUrl);
        getView().showState(coupon.getStatus(), status, coupon.isExpiring());
        String conditionText = "领取条件:";
        // Level 0 reads as all levels, while level 3, for example, reads 领取条件:等级LV3. The line is
        // made visible only in mode 100.
        if (coupon.getLevel() == 0) {
            conditionText += "所有等级";
        } else {
            conditionText += "等级LV" + coupon.getLevel();
        }
        getView().showGetCondition(status == 100, conditionText);
    }

    @Override
    public void goToLevelPage() {
        getRouter().openLevel();
    }

    @Override
    public void onItemClick(int position) {
        Coupon coupon = getModel().getCoupon();
        int isReceived = coupon.getIsReceived();
        int status = getModel().getPosition();
        // Tapping the row opens the jump URL only for a received coupon in mode 100. Every other
        // case ignores the tap.
        if (isReceived == 1 && status == 100) {
            getRouter().openUrl(coupon.getAppJumpUrl());
        }

    }

    @Override
    public void onActionClick() {
        Coupon coupon = getModel().getCoupon();
        int status = getModel().getPosition();
        if (status == 100) {
            int isReceived = coupon.getIsReceived();
            if (isReceived == 0) {
                // Claim request for a coupon not yet received. API errors become a toast. On
                // success, a dialog opens whose confirm button leads to the level page for source
                // 1 and to the jump URL otherwise.
                AppServices.getAccountService().getStringCode(coupon.getId()).subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        boolean canUpgrade = coupon.getSource() == 1;
                        getView().showReceiveDialog(canUpgrade);
                    }
                });
            } else if (isReceived == 1) {
                getRouter().openUrl(coupon.getAppJumpUrl());
            }
        } else if (status == 1) {
            Analytics.trackEvent("my_mycoupon_notused_usedbutton");
            getRouter().openUrl(coupon.getAppJumpUrl());
        }

    }
}
