/*
 * Declares the list view and presenter roles for the privilege screen, adding nothing to the
 * collection contracts.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

import com.belvivia.arch.app.collection.CollectionContract;

public interface PrivilegeContract {

    interface PrivilegeView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
