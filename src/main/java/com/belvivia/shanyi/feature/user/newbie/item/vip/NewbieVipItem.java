/*
 * Holds the card options for one VIP row; NewbieVipPresenter reads them through getCards, and
 * setCards replaces the list held.
 */
package com.belvivia.shanyi.feature.user.newbie.item.vip;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;

import java.util.ArrayList;

public class NewbieVipItem extends LinkedItem {

    private ArrayList<VipCardOption> cards;

    public NewbieVipItem(ArrayList<VipCardOption> cards) {
        // Matches the layout id NewbieVipAdapter registers.
        setLayoutId(R.layout.app_item_newbie_vip);
        this.cards = cards;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<VipCardOption> getCards() {
        return cards;
    }

    public void setCards(ArrayList<VipCardOption> cards) {
        this.cards = cards;
    }

}
