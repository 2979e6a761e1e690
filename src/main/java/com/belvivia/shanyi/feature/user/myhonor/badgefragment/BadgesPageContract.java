/*
 * Contract for the badge page whose view and presenter add nothing to the collection base types.
 */
package com.belvivia.shanyi.feature.user.myhonor.badgefragment;

import com.belvivia.arch.app.collection.CollectionContract;

public interface BadgesPageContract {

    interface BadgesPageView extends CollectionContract.View2 {
    }


    interface Presenter extends CollectionContract.Presenter {
    }
}
