package com.belvivia.arch.event;

/**
 * 支付方式选择结果，即浏览器页所收的 {@link DeviceIdentifier}：点“支付”时 autoPay 为 true，
 * 点“取消”时为 false；余额不足时“支付”按钮为充值。
 */
public class PaySelectEvent extends DeviceIdentifier {

    private final boolean couponTypeThree;

    /**
     * @param payType             1 为章节解锁（闪币支付），2 为商城购买
     * @param autoPay             是否点了“支付”
     * @param insufficientBalance 余额是否不足
     * @param workMode            是否为作品模式（鲨星支付）
     * @param couponPrice         所选优惠券的 id，未选为 -1
     * @param couponTypeThree     所选优惠券是否为第三类
     */
    public PaySelectEvent(int payType, boolean autoPay, boolean insufficientBalance, boolean workMode,
                          int couponPrice, boolean couponTypeThree) {
        super(workMode ? 1 : 0, couponPrice, payType, autoPay, insufficientBalance);
        this.couponTypeThree = couponTypeThree;
    }

    public boolean isCouponTypeThree() {
        return couponTypeThree;
    }
}
