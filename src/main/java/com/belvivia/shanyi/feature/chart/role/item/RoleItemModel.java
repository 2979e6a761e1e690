/*
 * List item that carries one RankItem and fixes its layout to the role-rank row, the layout
 * RoleItemFactory registers. RoleItemPresenter reads the RankItem back through getItem.
 */
package com.belvivia.shanyi.feature.chart.role.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.chart.RankItem;

public class RoleItemModel extends LinkedItem {

    private RankItem item;

    public RoleItemModel(RankItem item) {
        setLayoutId(R.layout.app_item_role_rank);
        this.item = item;
    }

    public RankItem getItem() {
        return item;
    }

    public void setItem(RankItem item) {
        this.item = item;
    }
}
