/*
 * List item that carries the gift records for the barrage. Its layout id is the one BarrageAdapter
 * registers, and BarragePresenter reads the records from it when the item reaches its normal
 * state.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;

import java.util.ArrayList;

public class BarrageGiftList extends LinkedItem {

    private ArrayList<ContributionModel.GiftRecord> gifts;

    public BarrageGiftList() {
        setLayoutId(R.layout.app_item_barrage);
    }

    public ArrayList<ContributionModel.GiftRecord> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<ContributionModel.GiftRecord> gifts) {
        this.gifts = gifts;
    }
}
