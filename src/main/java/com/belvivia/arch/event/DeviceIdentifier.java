package com.belvivia.arch.event;

/**
 * 支付完成后发出的结果事件：订单号、支付结果、支付类型（1 章节解锁，2 商城购买），以及支付是否得到处理、
 * 是否被取消。
 */
public class DeviceIdentifier {

    private final String orderId;

    private final int result;

    private final int payType;

    private final boolean handled;

    private final boolean cancelled;

    public DeviceIdentifier(String orderId, int result, int payType, boolean handled, boolean cancelled) {
        this.orderId = orderId;
        this.result = result;
        this.payType = payType;
        this.handled = handled;
        this.cancelled = cancelled;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getResult() {
        return result;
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
