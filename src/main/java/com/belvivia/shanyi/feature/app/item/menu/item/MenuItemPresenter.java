/*
 * Chooses which of the two view methods shows a menu item's image. On click, it records an
 * analytics event for the item's primary object and then opens the item's route.
 */
package com.belvivia.shanyi.feature.app.item.menu.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class MenuItemPresenter extends ItemPresenter<MenuItemContract.View2, MenuItemModel, PageView> implements MenuItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // The resource is shown only when the URL is empty and imageRes is positive. An empty URL
        // with imageRes 0 still goes to showTitleAndImage, so the empty URL is passed on to the
        // loader.
        if (StringUtils2.isEmpty(getModel().getImageUrl()) && getModel().getImageRes() > 0) {
            getView().showTitleAndImageRes(getModel().getTitle(), getModel().getImageRes());
        } else {
            getView().showTitleAndImage(getModel().getTitle(), getModel().getImageUrl());
        }
    }

    @Override
    public void onItemClick(int pos) {
        // The event is tracked before openUrl, so it is recorded even if navigation leaves the
        // page; pos is not used.
        Analytics.trackEventObject( getModel().getPrimary());
        getRouter().openUrl(getModel().getRoute());
    }
}
