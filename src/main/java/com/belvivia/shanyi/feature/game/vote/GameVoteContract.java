/*
 * Contract for the vote list screen. Beyond the collection presenter, the presenter must be able
 * to reset the current vote selection.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameVoteContract {

    interface GameVoteView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {
        void clearSelection();
    }

}
