/*
 * Drives a mini game card. In the normal state it sizes the card by the model's column index and
 * then binds the game; on click it either reports a missing mini game or starts play.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 游戏
 *
 */
public class MiniGameCKItemPresenter extends
        ItemPresenter<MiniGameCKItemContract.MiniGameCKItemView, MiniGameCKItemModel, PageView>
        implements MiniGameCKItemContract.Presenter {

    @Override
    protected void onNormalState() {
        Game game = getModel().getGame();
        getView().layoutItem(getModel().getSelectedIndex());
        getView().bindGame(game);
    }

    @Override
    public void onItemClick(int position) {
        if (!getModel().getGame().isAppShown()) {
            getRouter().showMiniGameMissing();
        } else {
            getRouter().playGame(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName(), false);
            // Tracking fires only on the play path, and only when the model carries an event.
            if (getModel().getPrimary() != null) {
                Analytics.trackEventObject(getModel().getPrimary());
            }
        }
    }
}
