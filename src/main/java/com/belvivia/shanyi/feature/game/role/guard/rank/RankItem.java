/*
 * Pairs one GuardRankItem with its list position and the app_item_guard_rank layout;
 * RankItemPresenter displays the entry and uses the position to decide whether a click opens the
 * author page.
 */
package com.belvivia.shanyi.feature.game.role.guard.rank;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.role.guard.GuardRankItem;

public class RankItem extends LinkedItem {

    private int position;
    private GuardRankItem guardRank;

    public RankItem(GuardRankItem guardRank, int position) {
        setLayoutId(R.layout.app_item_guard_rank);
        this.guardRank = guardRank;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public GuardRankItem getGuardRank() {
        return guardRank;
    }
}
