/*
 * Holds the parameters of one payment that PayManager reads: type, amount, total, order number and
 * two flags. It also converts server order responses into a QQ PayApi or a WeChat PayReq.
 */
package com.belvivia.shanyi.feature.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class PayRequestBuilder {

    /**
     * Per-builder counter used as the QQ serial number; it starts at 1 and rises with each
     * buildPayApi call.
     */
    private int serialNumber = 1;

    private boolean chargeable;

    private boolean inProgress;

    /**
     * Defaults to 1, which PayManager routes to Alipay.
     */
    private int payType = 1;

    private int amount;

    private long orderNumber;

    private int totalAmount;

    /**
     * 通过参数创建一个交易
     *
     * @param amount 金额
     * @param num    订单号
     */
    public PayRequestBuilder(int amount, int num) {
        // With this constructor, payType keeps its default of 1 and totalAmount stays 0.
        this.amount = amount;
        this.orderNumber = num;
    }

    public PayRequestBuilder() {
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    /**
     * Returns the int total widened to long, matching the long parameters in PayService.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    /**
     * Full constructor; the int order number widens to the long field.
     */
    public PayRequestBuilder(int payType, int amount, int totalAmount, int orderNumber) {
        this.payType = payType;
        this.amount = amount;
        this.totalAmount = totalAmount;
        this.orderNumber = orderNumber;
    }

    public PayApi buildPayApi(AlipayOrder order) throws Exception {
        PayApi params = new PayApi();
        params.appId = order.getOrderString().getAppId();
        // Post-increment uses the old value, so the first call gives "1" and the next gives "2".
        params.serialNumber = "" + serialNumber++;
        params.callbackScheme = "qwalletYOUR_QQ_APP_ID";
        params.tokenId = order.getOrderString().getTokenId();
        params.pubAcc = "";
        params.pubAccHint = "";
        params.nonce = order.getOrderString().getNonce();
        // Long.parseLong throws NumberFormatException on a non-numeric timestamp; the method
        // declares throws Exception.
        params.timeStamp = Long.parseLong(order.getOrderString().getTimestamp());
        params.bargainorId = order.getOrderString().getBargainorId();
        params.sig = order.getOrderString().getSign();
        params.sigType = "HMAC-SHA1";
        return params;
    }

    public int getAmount() {
        return amount;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Copies each field of the WeChat order response into a PayReq, with a fixed app id.
     */
    public PayReq buildWxPayReq(WechatOrder result) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = result.getOrderString().getPartnerId();
        req.prepayId = result.getOrderString().getPrepayId();
        req.packageValue = result.getOrderString().getPackage();
        req.nonceStr = result.getOrderString().getNonceStr();
        req.timeStamp = result.getOrderString().getTimestamp();
        req.sign = result.getOrderString().getSign();
        return req;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isChargeable() {
        return chargeable;
    }


    /**
     * desc:设置订单号
     *
     * @param number 订单号
     */
    public void setOrderNumber(long number) {
        this.orderNumber = number;
    }

    /**
     * desc:设置总价
     *
     * @param amount 价格总额
     */
    public void setTotalAmount(int amount) {
        this.totalAmount = amount;
    }


    public void setInProgress(boolean progress) {
        this.inProgress = progress;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setChargeable(boolean chargeable) {
        this.chargeable = chargeable;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
