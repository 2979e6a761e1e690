/*
 * Declares the game comment list's view and presenter; the presenter adds a filter setter to the
 * generic collection contract.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameCommentContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {
        /**
         * 设置过滤方式
         *
         * @param type 过滤方式
         */

        void setFilter(int type);
    }
}
