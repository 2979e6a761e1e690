/*
 * Immutable result of a payment choice, holding five values set once in the constructor;
 * PaySelectEvent extends it.
 */
package com.belvivia.arch.event;

/**
 * 支付弹窗的结果事件（弹窗以 {@link PaySelectEvent} 之名发出，总线按父类型交给浏览器页的
 * “购买后的回调”）：所选支付方式（0 闪币，1 鲨星）、所选优惠券 id（未选为 -1）、支付类型
 * （1 章节解锁，2 商城购买），以及是否点了“支付”（handled）、余额不足而转去充值（cancelled）。
 * 支付方式与优惠券在回调里按 getOrderId / getResult 之名记入页面模型。
 */
public class DeviceIdentifier {

    private final int payMode;

    private final int couponId;

    private final int payType;

    private final boolean handled;

    private final boolean cancelled;

    /**
     * The arguments go straight into the fields in order. payMode is read back through getOrderId
     * and couponId through getResult. PaySelectEvent passes 1 or 0 for work mode as payMode.
     */
    public DeviceIdentifier(int payMode, int couponId, int payType, boolean handled, boolean cancelled) {
        this.payMode = payMode;
        this.couponId = couponId;
        this.payType = payType;
        this.handled = handled;
        this.cancelled = cancelled;
    }

    /**
     * 所选支付方式：0 闪币，1 鲨星。
     */
    public int getOrderId() {
        return payMode;
    }

    /**
     * 所选优惠券的 id，未选时为 -1。
     */
    public int getResult() {
        return couponId;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
