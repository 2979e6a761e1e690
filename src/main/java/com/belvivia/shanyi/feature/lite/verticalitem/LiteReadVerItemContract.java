/*
 * Defines the view and presenter roles for one vertical lite game item.
 */
package com.belvivia.shanyi.feature.lite.verticalitem;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.LiteGame;

public interface LiteReadVerItemContract {

    interface ItemView extends ItemContract.ItemView {

        /**
         * Position is the column index inside the row, or -1 to leave the image size alone.
         */
        void updateImageLayout(int position, int spanCount);

        void showGame(LiteGame game);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
