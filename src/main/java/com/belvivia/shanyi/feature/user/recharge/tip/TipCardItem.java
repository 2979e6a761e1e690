/*
 * List item that carries either a RechargeCard or a RechargePackage for the tip card layout; the
 * presenter reads the card first and falls back to the package only when the card is null.
 */
package com.belvivia.shanyi.feature.user.recharge.tip;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;

public class TipCardItem extends LinkedItem {

    private RechargeCard card;
    private RechargePackage recharge;

    /**
     * Uses the same layout id the adapter registers; the package field stays null until
     * setRecharge is called.
     */
    public TipCardItem(RechargeCard card) {
        setLayoutId(R.layout.app_item_recharge_crad_tip);
        this.card = card;
    }

    public RechargeCard getCard() {
        return card;
    }

    public RechargePackage getRecharge() {
        return recharge;
    }

    public void setCard(RechargeCard card) {
        this.card = card;
    }

    public void setRecharge(RechargePackage recharge) {
        this.recharge = recharge;
    }

    public TipCardItem(RechargePackage recharge) {
        setLayoutId(R.layout.app_item_recharge_crad_tip);
        this.recharge = recharge;
    }
}
