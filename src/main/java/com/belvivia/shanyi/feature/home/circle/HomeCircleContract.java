/*
 * Declares the tag-list view and presenter types, adding nothing to the collection contract.
 */
package com.belvivia.shanyi.feature.home.circle;

import com.belvivia.arch.app.collection.CollectionContract;

public interface HomeCircleContract {
    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
