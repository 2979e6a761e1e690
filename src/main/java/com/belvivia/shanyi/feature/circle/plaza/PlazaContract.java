/*
 * Ties the plaza presenter and view to the shared collection contracts, adding no methods of their
 * own.
 */
package com.belvivia.shanyi.feature.circle.plaza;

import com.belvivia.arch.app.collection.CollectionContract;

public interface PlazaContract {

    interface Presenter extends CollectionContract.Presenter {
    }

    interface PlazaView extends CollectionContract.View2 {
    }

}
