/*
 * Pushes the group's IndexIcon list to the view when the item enters its normal state, and opens
 * the tapped entry's jump link through the router.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class MenuPresenter extends ItemPresenter<MenuContract.View2, MenuGroupItem, PageView> implements MenuContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showMenus(getModel().getItems());
    }

    @Override
    public void onMenuClick(int pos) {

        // Ignores positions past the end of the list, such as a tap after setItems swapped in a
        // shorter list.
        if (getModel().getItems().size() > pos) {
            getRouter().openUrl(getModel().getItems().get(pos).getJumpLink());
        }
    }
}
