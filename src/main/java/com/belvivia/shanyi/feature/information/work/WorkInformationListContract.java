/*
 * Marker contracts with no members of their own, tying the work-information list view and
 * presenter to the collection contracts.
 */
package com.belvivia.shanyi.feature.information.work;

import com.belvivia.arch.app.collection.CollectionContract;

public interface WorkInformationListContract {

    interface WorkInformationListView extends CollectionContract.View2 {


    }

    interface Presenter extends CollectionContract.Presenter {


    }

}
