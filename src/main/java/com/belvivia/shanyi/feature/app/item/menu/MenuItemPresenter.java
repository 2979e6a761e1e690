/*
 * Binds a menu item. onBind shows only the name and count and never calls showLabel. A click
 * records the model's analytics event, then opens its action URL through the router.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class MenuItemPresenter extends ItemPresenter<MenuItemContract.MenuItemView, MenuItem, PageView>
        implements MenuItemContract.Presenter {

    @Override
    public void onItemClick(int action) {
        Analytics.track(getModel().getEvent());
        getRouter().openUrl(getModel().getAction());
    }

    @Override
    protected void onBind() {
        getView().showCount(getModel().getName(), getModel().getCount());
    }
}
