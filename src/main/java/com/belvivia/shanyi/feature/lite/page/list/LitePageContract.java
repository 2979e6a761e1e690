/*
 * Marker contract for the lite list screen: the presenter and view interfaces add nothing to the
 * collection contract they extend.
 */
package com.belvivia.shanyi.feature.lite.page.list;

import com.belvivia.arch.app.collection.CollectionContract;

public interface LitePageContract {
    interface Presenter extends CollectionContract.Presenter {

    }

    interface View2 extends CollectionContract.View2 {

    }
}
