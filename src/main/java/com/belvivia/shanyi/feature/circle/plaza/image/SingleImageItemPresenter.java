/*
 * Binds a single image item to its view and opens the item's link when the item is clicked.
 */
package com.belvivia.shanyi.feature.circle.plaza.image;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.StringUtils2;

public class SingleImageItemPresenter extends ItemPresenter<SingleImageItemContract.View, SingleImageItem, PageView> implements SingleImageItemContract.Presenter {


    @Override
    protected void onBind() {

        // A non-empty URL takes priority, and the placeholder is used only when there is no URL
        // and its resource id is positive, so 0 means no placeholder. The background colour is set
        // in every case.
        if (!StringUtils2.isEmpty(getModel().getImageUrl())) {
            getView().setImageUrl(getModel().getImageUrl());
        } else if(getModel().getPlaceholderRes()>0){
            getView().setPlaceholderResource(getModel().getPlaceholderRes());
        }
        getView().setBackgroundColor(getModel().getBackgroundColor());

    }

    @Override
    public void onItemClick(int type) {
        // An item without a link ignores clicks.
        if (!StringUtils2.isEmpty(getModel().getLink())) {
            getRouter().openUrl(getModel().getLink());
        }
    }
}
