/*
 * Pairs a presenter type and a view type for the fans list, and neither adds members to its
 * collection contract.
 */
package com.belvivia.shanyi.feature.user.attention.fans;

import com.belvivia.arch.app.collection.CollectionContract;

public interface FansContract {

    interface Presenter extends CollectionContract.Presenter {

    }

    interface FansView extends CollectionContract.View2 {

    }
}
