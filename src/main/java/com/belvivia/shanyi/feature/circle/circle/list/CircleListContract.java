/*
 * Declares the circle list's view and presenter as plain extensions of the collection contract,
 * adding no methods.
 */
package com.belvivia.shanyi.feature.circle.circle.list;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CircleListContract {

	interface View2 extends CollectionContract.View2 {

	}

	interface Presenter extends CollectionContract.Presenter {

	}

}
