/*
 * Declares the attention list's view and presenter interfaces, both extending the collection
 * contract and adding nothing.
 */
package com.belvivia.shanyi.feature.user.attention;

import com.belvivia.arch.app.collection.CollectionContract;

public interface AttentionContract {

    interface AttentionView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
