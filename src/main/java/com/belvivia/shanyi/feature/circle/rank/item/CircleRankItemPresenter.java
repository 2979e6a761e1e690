/*
 * Binds one ranking entry to its row view and handles taps on the row; both methods read the raw
 * entry from the wrapper model.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class CircleRankItemPresenter extends ItemPresenter<CircleRankItemContract.View2, CircleRankItemWrapper, PageView> implements CircleRankItemContract.Presenter {

    @Override
    protected void onNormalState() {
        CircleRankItem item = getModel().getItem();
        getView().setTitle(item.getName());
        getView().setImage(item.getCover());
        getView().setIndex(item.getIndex());
        getView().setChange(item.getChange());
        getView().setHeat(item.getTemperature());
        getView().setTopicCount(item.getTopicTotal());
        getView().setMemberCount(item.getMemberTotal());
    }

    @Override
    public void onItemClick(int position) {
        // The analytics event is sent before the router opens the circle's detail page by its id.
        Analytics.trackEvent("circle_leaderboard_tag_list");
        CircleRankItem item = getModel().getItem();
        getRouter().openCircleDetail(item.getId());
    }

}
