/*
 * Ties the role list presenter and view to the generic collection contracts without adding any
 * methods.
 */
package com.belvivia.shanyi.feature.game.role.list;

import com.belvivia.arch.app.collection.CollectionContract;

public interface RoleListContract {

	interface Presenter extends CollectionContract.Presenter{

	}

	interface View2 extends CollectionContract.View2 {

	}
}
