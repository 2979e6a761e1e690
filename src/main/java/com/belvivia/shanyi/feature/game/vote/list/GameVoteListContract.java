/*
 * Pairs the vote list presenter and view interfaces and adds nothing to the collection contracts
 * they extend.
 */
package com.belvivia.shanyi.feature.game.vote.list;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameVoteListContract {
    interface Presenter extends CollectionContract.Presenter {
    }

    interface View2 extends CollectionContract.View2 {
    }
}
