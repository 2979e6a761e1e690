/*
 * Binds one vertical lite game item. In the normal state it sizes the cover from the model's
 * column and span count before filling in the game fields. A click either plays the game or opens
 * its detail page, and then reports the item's primary analytics object when one is set.
 */
package com.belvivia.shanyi.feature.lite.verticalitem;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.route.PageView;

public class LiteReadVerItemPresenter extends ItemPresenter<LiteReadVerItemContract.ItemView, LiteReadVerItemData, PageView>
        implements
        LiteReadVerItemContract.Presenter {


    @Override
    protected void onNormalState() {
        LiteGame game = getModel().getGame();
        getView().updateImageLayout(getModel().getPosition(), getModel().getSpanCount());
        getView().showGame(game);
    }

    @Override
    public void onItemClick(int which) {
        // Items built from search results go straight to the play URL, and all other items open
        // the game detail screen by id.
        if (getModel().isFromSearch()) {
            getRouter().playLiteGame(getModel().getGame().getPlayUrl());
        } else {
            getRouter().openLiteGameDetail(getModel().getGame().getGameId());
        }
        // The analytics event is sent only when a primary object is attached, and it is sent after
        // the navigation call.
        if (getModel().getPrimary() != null) {
            Analytics.trackEventObject(getModel().getPrimary());
        }
    }
}
