package com.belvivia.shanyi.feature.circle.plaza.recommend;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.router.AppPresenterBase;
import com.belvivia.shanyi.stats.event.EventTracker;

public class RecommendItemPresenter extends
        ItemPresenter<RecommendItemContract.RecommendItemView, RecommendItemModel, AppPresenterBase>
        implements RecommendItemContract.Presenter {


    /**
     * Every bind pushes the model's current item list to the view, whether or not this is a
     * refresh.
     */
    @Override
    protected void onBindView(boolean anim, boolean refresh) {
        getView().showItems(getModel().getItems());
    }

    @Override
    public void select(int selecti) {
        getRouter().openById(selecti);
        // Both handlers track the model's own id, not the id or name that was tapped.
        EventTracker.trackItem(getModel().getId());
    }

    @Override
    public void filter(String filter) {
        getRouter().openByName(filter);
        EventTracker.trackItem(getModel().getId());
    }
}
