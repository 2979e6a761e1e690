/*
 * Holds the presenter's mutable state for one pay dialog: the pay mode, the PaySelectorResult, the
 * loaded coupon list, the chosen coupon and its index, the VIP info, and the initialized and
 * refresh flags. The prices shown to the user are derived here from the result and the chosen
 * coupon. getResult and getSelectedCoupon create empty objects on first access, so calling a
 * getter can change what later null checks see.
 */
package com.belvivia.shanyi.feature.pay.selector;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.user.center.VipCardAd;

import java.util.List;

/**
 * 支付选择状态模型，记录支付流程中的各项状态数据。
 */
public class PaySelectorState extends Model {
    /**
     * 支付模式。
     */
    private int payMode = PaySelectorArgs.MODE_NORMAL;
    /**
     * 支付结果。
     */
    private PaySelectorResult result;
    /**
     * Null until the coupon request succeeds.
     */
    private PagedList<Coupon> couponList;
    private boolean initialized = false;
    private boolean needsRefresh;
    /**
     * Index of the coupon chosen in the last SelectedCoupon event, passed back to the coupon
     * selector.
     */
    private int extraPrice;
    private Coupon selectedCoupon;

    /**
     * 切换到工作模式。
     */
    public void enableWorkMode() {
        payMode = PaySelectorArgs.MODE_WORK;
    }

    private VipCardAd userInfo;

    public VipCardAd getUserInfo() {
        return userInfo;
    }

    public Coupon getSelectedCoupon() {
        // Creates and keeps a blank Coupon when none is set. From then on, getSelectedCouponId,
        // getCouponDiscount, getSelectedCouponPrice and getAdjustedPrice treat it as selected.
        if (selectedCoupon == null) {
            selectedCoupon = new Coupon();
        }
        return selectedCoupon;
    }

    /**
     * 获取选中优惠券的标题。
     */
    public String getSelectedCouponId() {
        return selectedCoupon == null ? null : selectedCoupon.getTitle();
    }

    /**
     * 获取优惠券折扣金额。
     */
    public int getCouponDiscount() {
        // Returns -1 for no coupon, 0 for a type-three coupon, and the coupon's discount value
        // otherwise.
        if (selectedCoupon != null) {
            return selectedCoupon.isCouponTypeThree() ? 0 : selectedCoupon.getDiscountValue();
        }
        return -1;
    }

    /**
     * 获取选中优惠券的ID，未选中时为 -1。
     */
    public int getSelectedCouponPrice() {
        return selectedCoupon == null ? -1 : selectedCoupon.getId();
    }

    /**
     * 获取优惠券列表。
     */
    public List<Coupon> getCouponList() {
        // Call only after setCouponList, because couponList is dereferenced directly.
        return couponList.getList();
    }

    /**
     * 获取应付价格。
     */
    public int getPayablePrice() {
        // With a special price, a positive coupon discount is taken off selectedPrice, so 90 - 20
        // = 70. Otherwise the adjusted price is used unless it is -1, in which case originalPrice
        // is used.
        if (result != null && result.isSpecialPrice()) {
            return getCouponDiscount() > 0
                    ? result.getSelectedPrice() - getCouponDiscount()
                    : result.getSelectedPrice();
        }
        return getAdjustedPrice() != -1 ? getAdjustedPrice() : getResult().getOriginalPrice();
    }

    /**
     * 获取支付结果对象。
     */
    public PaySelectorResult getResult() {
        if (result == null) {
            result = new PaySelectorResult();
        }
        return result;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    /**
     * 获取调整后的最终价格。
     */
    public int getAdjustedPrice() {
        // Reads the result field directly, so setResult must already have run. With a negative
        // minPrice and a coupon, a type-three coupon gives 0; any other coupon gives originalPrice
        // minus its discount, clamped at 0, so 100 - 30 = 70 and 100 - 120 = 0. Otherwise minPrice
        // is returned.
        if (result.getMinPrice() < 0 && selectedCoupon != null) {
            if (selectedCoupon.isCouponTypeThree()) {
                return 0;
            }
            int price = result.getOriginalPrice() - selectedCoupon.getDiscountValue();
            return price >= 0 ? price : 0;
        }
        return result.getMinPrice();
    }

    /**
     * 是否需要刷新。
     */
    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    /**
     * 为 true 时不加载优惠券与会员信息。
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 鲨币余额是否不足以支付。
     */
    public boolean isInsufficientBalance() {
        // Same rule as the presenter's rendering branch: outside work mode, shanbi are too few
        // when coinPrice is below the payable price.
        return !isWorkMode() && getResult().getCoinPrice() < getPayablePrice();
    }

    /**
     * 是否有足够多的星星去支付。
     */
    public boolean hasEnoughStars() {
        // Equal values count as enough, so discountAmount 50 with coinBalance 50 is true.
        return getResult().getDiscountAmount() <= getResult().getCoinBalance();
    }

    /**
     * 是否为工作模式。
     */
    public boolean isWorkMode() {
        return payMode == PaySelectorArgs.MODE_WORK;
    }

    public void setUserInfo(VipCardAd userInfo) {
        this.userInfo = userInfo;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setSelectedCoupon(Coupon selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public void setCouponList(PagedList<Coupon> couponList) {
        this.couponList = couponList;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setResult(PaySelectorResult result) {
        this.result = result;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void disableWorkMode() {
        payMode = PaySelectorArgs.MODE_NORMAL;
    }
}
