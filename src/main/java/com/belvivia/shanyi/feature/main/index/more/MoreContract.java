/*
 * Marker view and presenter contracts for the more list that add nothing to the collection
 * contracts.
 */
package com.belvivia.shanyi.feature.main.index.more;

import com.belvivia.arch.app.collection.CollectionContract;

public interface MoreContract {

    interface View2 extends CollectionContract.View2 {


    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
