/*
 * Contract binding a single works page to the collection view and presenter contracts, with no
 * added methods.
 */
package com.belvivia.shanyi.feature.home.works.page;

import com.belvivia.arch.app.collection.CollectionContract;

public interface WorksPageContract {

    interface WorksPageView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
