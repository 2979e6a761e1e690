/*
 * Presenter and view contracts for the newbie reward page; both add nothing to the collection
 * contracts they extend.
 */
package com.belvivia.shanyi.feature.user.newbie;

import com.belvivia.arch.app.collection.CollectionContract;

public interface NewbieRewardDetailContract {
    interface Presenter extends CollectionContract.Presenter {

    }

    interface View extends CollectionContract.View2 {
    }
}
