package com.belvivia.shanyi.feature.circle.plaza.image;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.router.AppPresenterBase;
import com.belvivia.shanyi.util.CollectionUtil;

public class SingleImageItemPresenter extends ItemPresenter<SingleImageItemContract.View, SingleImageItem, AppPresenterBase> implements SingleImageItemContract.Presenter {


    @Override
    protected void onBind() {

        // The placeholder applies only when there is no URL and its resource id is above 0. With
        // neither, the image is left as it is.
        if (!CollectionUtil.isEmpty(getModel().getImageUrl())) {
            getView().setImageUrl(getModel().getImageUrl());
        } else if(getModel().getPlaceholderRes()>0){
            getView().setPlaceholderResource(getModel().getPlaceholderRes());
        }
        // The background color is set on every bind.
        getView().setBackgroundColor(getModel().getBackgroundColor());

    }

    @Override
    public void onItemClick(int type) {
        // An item with an empty link ignores clicks.
        if (!CollectionUtil.isEmpty(getModel().getLink())) {
            getRouter().open(getModel().getLink());
        }
    }
}
