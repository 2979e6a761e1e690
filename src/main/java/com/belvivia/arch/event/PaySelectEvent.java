package com.belvivia.arch.event;

/**
 * 支付方式选择结果。
 */
public class PaySelectEvent {

    private final int payType;

    private final boolean autoPay;

    private final boolean insufficientBalance;

    private final boolean workMode;

    private final int couponPrice;

    private final boolean couponTypeThree;

    /**
     * @param payType             1 为闪币支付，2 为另一种
     * @param autoPay             是否自动支付
     * @param insufficientBalance 余额是否不足
     * @param workMode            是否为作品模式
     * @param couponPrice         所选优惠券的金额
     * @param couponTypeThree     所选优惠券是否为第三类
     */
    public PaySelectEvent(int payType, boolean autoPay, boolean insufficientBalance, boolean workMode,
                          int couponPrice, boolean couponTypeThree) {
        this.payType = payType;
        this.autoPay = autoPay;
        this.insufficientBalance = insufficientBalance;
        this.workMode = workMode;
        this.couponPrice = couponPrice;
        this.couponTypeThree = couponTypeThree;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    public boolean isInsufficientBalance() {
        return insufficientBalance;
    }

    public boolean isWorkMode() {
        return workMode;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public boolean isCouponTypeThree() {
        return couponTypeThree;
    }
}
