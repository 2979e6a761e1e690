/*
 * Marker view and presenter interfaces for the good-comment list. They add nothing to the generic
 * collection contracts.
 */
package com.belvivia.shanyi.feature.game.comment.good;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GoodCommentContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
