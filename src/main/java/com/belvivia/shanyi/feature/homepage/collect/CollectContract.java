/*
 * Declares empty presenter and view roles that only inherit the shared collection contract.
 */
package com.belvivia.shanyi.feature.homepage.collect;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CollectContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
