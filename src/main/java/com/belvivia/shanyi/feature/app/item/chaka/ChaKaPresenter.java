/*
 * Presenter for the chaka row: it pushes the item's data into the view on attach and forwards item
 * clicks to the router as a game detail or a URL.
 */
package com.belvivia.shanyi.feature.app.item.chaka;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class ChaKaPresenter extends ItemPresenter<ChaKaContract.ChaKaView, ChaKaItem, PageView>
        implements ChaKaContract.Presenter {


    @Override
    protected void onViewAttached(boolean firstTime, boolean viewCreated) {
        // Runs on every attach, whatever firstTime and viewCreated are, so a rebound holder always
        // receives a new adapter.
        getView().showItems(getModel().getItems(), getModel().getType(), getModel().getPrimary());
        getView().setBackgroundColor(getModel().getBackgroundColor());
    }


    @Override
    public void openGameDetail(int itemId) {
        getRouter().openGameDetail(itemId);
    }

    @Override
    public void openLink(String link) {
        getRouter().openUrl(link);
    }

}
