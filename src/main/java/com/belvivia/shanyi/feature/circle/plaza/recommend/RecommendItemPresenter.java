/*
 * Binds the model's item list to the view and turns user actions into navigation. select opens a
 * page by the given integer and filter opens one by the given string; both then record the model's
 * id through analytics.
 */
package com.belvivia.shanyi.feature.circle.plaza.recommend;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class RecommendItemPresenter extends
        ItemPresenter<RecommendItemContract.RecommendItemView, RecommendItemModel, PageView>
        implements RecommendItemContract.Presenter {


    @Override
    protected void onBindView(boolean anim, boolean refresh) {
        // The anim and refresh flags are ignored, so each bind pushes the model's whole item list
        // to the view again.
        getView().showItems(getModel().getItems());
    }

    @Override
    public void select(int selecti) {
        getRouter().openById(selecti);
        // Tracking runs after the router call and records the model id, not the selected value.
        Analytics.trackItem(getModel().getId());
    }

    @Override
    public void filter(String filter) {
        getRouter().openByName(filter);
        Analytics.trackItem(getModel().getId());
    }
}
