/*
 * Contracts for a single comment tab. The presenter can push a comment count, and the view reports
 * that count to its host.
 */
package com.belvivia.shanyi.feature.game.comment.inner;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameInnerCommentContract {

    interface View2 extends CollectionContract.View2 {

        void updateCommentCount(int count);
    }

    interface Presenter extends CollectionContract.Presenter {

        void notifyCommentCountChanged(int count);
    }
}
