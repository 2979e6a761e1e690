/*
 * Copies a guard-rank entry's sort, avatar, nickname, guard value and comment into the row view,
 * and opens the entry's author home on click.
 */
package com.belvivia.shanyi.feature.game.role.guard.rank;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.game.role.guard.GuardRankItem;
import com.belvivia.shanyi.route.PageView;

public class RankItemPresenter extends ItemPresenter<RankItemContract.RankItemView, RankItem, PageView>
        implements RankItemContract.Presenter {

    @Override
    protected void onNormalState() {
        GuardRankItem guardRank = getModel().getGuardRank();
        getView().setSort(guardRank.getSort());
        getView().setAvatar(guardRank.getAvatar());
        getView().setName(guardRank.getNickname());
        getView().setValue(guardRank.getGuardValue());
        getView().setComment(guardRank.getComment());
    }

    @Override
    public void onItemClick(int position) {
        // Clicks on the item at position 2 do nothing; every other position opens the author home
        // by uid.
        if (getModel().getPosition() != 2) {
            getRouter().openAuthorHome(getModel().getGuardRank().getUid());
        }

    }
}
