/*
 * Pairs the mini game card view, which sizes itself by column index and shows a game, with its
 * item presenter.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.Game;

public interface MiniGameCKItemContract {

    interface MiniGameCKItemView extends ItemContract.ItemView {

        void layoutItem(int index);

        void bindGame(Game game);

    }

    interface Presenter extends ItemContract.Presenter {

    }
}
