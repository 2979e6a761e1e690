/*
 * Model for one recharge option in the card list, built from either a RechargeCard or a
 * RechargePackage, plus the selection flag and group position the presenter reads when binding.
 * The no-argument constructor makes the custom-amount card, whose card the presenter overwrites as
 * the user types; the other two constructors use the plain card layout.
 */
package com.belvivia.shanyi.feature.user.recharge.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;

public class CardItem extends LinkedItem {

    private RechargeCard card;

    /**
     * Null unless built from a package; the presenter checks it first to choose between showing
     * the package and showing the card.
     */
    private RechargePackage rechargePackage;

    private boolean selected;

    /**
     * Index that the view holder reduces modulo 3 to choose side padding.
     */
    private int groupPosition;

    public CardItem() {
        setLayoutId(R.layout.app_item_recharge_crad);
        selected = false;
        groupPosition = 0;
        card = new RechargeCard(0, 0);
        // The second setLayoutId wins, so this item is the custom-amount card. It starts with a
        // zero card.
        setLayoutId(R.layout.app_item_recharge_crad_edittext);
    }

    public RechargePackage getPackage() {
        return rechargePackage;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public RechargeCard getCard() {
        return card;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCard(RechargeCard card) {
        this.card = card;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public CardItem(RechargeCard card) {
        setLayoutId(R.layout.app_item_recharge_crad);
        selected = false;
        groupPosition = 0;
        this.card = card;
    }

    public CardItem(RechargePackage rechargePackage) {
        setLayoutId(R.layout.app_item_recharge_crad);
        selected = false;
        groupPosition = 0;
        this.rechargePackage = rechargePackage;
    }
}
