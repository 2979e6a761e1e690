/*
 * Item model for the rank header, carrying its layout id and the selected rank type, which the
 * presenter's tab clicks change.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.column;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class RankColumnModel extends LinkedItem {

    /**
     * Starts at 0, so the contribution side is selected until a tab is tapped.
     */
    private int rankType = 0;


    public RankColumnModel() {
        setLayoutId(R.layout.app_item_column_rank);
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
