/*
 * Wraps a ranking entry as a linked collection item laid out with the ranking row, giving the row
 * presenter access to the entry.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class CircleRankItemWrapper extends LinkedItem {

    private CircleRankItem item;

    public CircleRankItemWrapper(CircleRankItem item) {
        setLayoutId(R.layout.app_item_circle_rank);
        this.item = item;
    }

    public CircleRankItem getItem() {
        return item;
    }
}
