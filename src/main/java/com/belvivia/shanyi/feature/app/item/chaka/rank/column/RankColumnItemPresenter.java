/*
 * Handles taps on the rank header. A tab click stores the rank type in the model (0 contribution,
 * 1 popular), restyles the view and posts a SizeValue event carrying the same number. The action
 * click opens charts chosen by the stored type.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.column;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.app.event.SizeValue;
import com.belvivia.shanyi.route.PageView;

public class RankColumnItemPresenter extends ItemPresenter<RankColumnItemContract.RankColumnItemView, RankColumnModel, PageView>
        implements RankColumnItemContract.Presenter {

    @Override
    protected void onNormalState() {

    }


    @Override
    public void onPopularClick() {
        getModel().setRankType(1);
        getView().setSelectedRank(1);
        EventBus2.post(new SizeValue(1));
    }

    @Override
    public void onContributionClick() {
        getModel().setRankType(0);
        getView().setSelectedRank(0);
        EventBus2.post(new SizeValue(0));
    }

    @Override
    public void onActionClick() {
        // Type 0 opens "G" charts; any other stored value opens "R".
        if (getModel().getRankType() == 0) {
            getRouter().openCharts("G");
        } else {
            getRouter().openCharts("R");
        }
    }
}
