/*
 * Contract for the game comment list: a presenter that can switch the comment tab, and its view.
 */
package com.belvivia.shanyi.feature.game.detail.comment;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameCommentContract {

    interface Presenter extends CollectionContract.Presenter {

        void setCommentType(int commentType);

    }

    interface View2 extends CollectionContract.View2 {

    }

}
