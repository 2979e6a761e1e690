/*
 * Marker contracts that tie the comment list fragment and presenter to the generic collection view
 * and presenter contracts. They add no methods.
 */
package com.belvivia.shanyi.feature.game.comment.my;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 我的评论。<br>
 *
 */
public interface MyCommentContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
