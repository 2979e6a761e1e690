/*
 * Declares the works list's view and presenter interfaces, both extending the collection contract
 * and adding nothing.
 */
package com.belvivia.shanyi.feature.homepage.works;

import com.belvivia.arch.app.collection.CollectionContract;

public interface WorksContract {

    interface WorksView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
