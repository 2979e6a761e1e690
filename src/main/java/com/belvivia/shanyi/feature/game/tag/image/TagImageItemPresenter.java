/*
 * Binds a TagImageItem to its View2 and turns taps into navigation.
 */
package com.belvivia.shanyi.feature.game.tag.image;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class TagImageItemPresenter extends ItemPresenter<TagImageItemContract.View2, TagImageItem, PageView>
        implements TagImageItemContract.Presenter {
    @Override
    protected void onNormalState() {
        // Pushes the name, image and count to the view each time the item renders in its normal
        // state.
        getView().showName(getModel().getName());
        getView().showImage(getModel().getImage());
        getView().showCount(getModel().getCount());
    }

    @Override
    public void onItemClick(int position) {
        // Opens the tag page with the item's id, type and name, then hands the item's primary
        // object to analytics.
        getRouter().openGameTag(getModel().getId(), getModel().getType(),getModel().getName());
        Analytics.trackEventObject(getModel().getPrimary());
    }
}
