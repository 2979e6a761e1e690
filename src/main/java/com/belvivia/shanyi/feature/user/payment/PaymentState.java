/*
 * Holds the payment page's state: the chosen pay-way code and the item being bought, which is a
 * recharge card, a VIP card option or a recharge package. loadCards fills the three items from the
 * page parameters. The presenter reads them in a fixed order, so the first non-null one decides
 * what is shown and paid.
 */
package com.belvivia.shanyi.feature.user.payment;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;

/**
 * 支付页数据。
 */
public class PaymentState extends Model {

    // 默认微信支付
    private int payWay = 2;
    private RechargeCard rechargeCard;
    private VipCardOption vipCard;
    private RechargePackage packageOption;

    public RechargePackage getPackageOption() {
        return packageOption;
    }

    public int getPayWay() {
        return payWay;
    }

    public RechargeCard getRechargeCard() {
        return rechargeCard;
    }

    public VipCardOption getVipCard() {
        return vipCard;
    }

    void loadCards() {
        // Each call overwrites all three fields, so running loadCards again replaces values set
        // through the setters.
        vipCard = getParams().getParcelable("vip_card");
        rechargeCard = getParams().getParcelable("charge_card");
        packageOption = getParams().getParcelable("package_option");
    }

    public void setPackageOption(RechargePackage packageOption) {
        this.packageOption = packageOption;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setRechargeCard(RechargeCard rechargeCard) {
        this.rechargeCard = rechargeCard;
    }

    public void setVipCard(VipCardOption vipCard) {
        this.vipCard = vipCard;
    }
}
