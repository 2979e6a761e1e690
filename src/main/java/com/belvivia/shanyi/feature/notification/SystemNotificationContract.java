/*
 * Ties the notification list view and presenter to the generic collection contract, adding no
 * methods.
 */
package com.belvivia.shanyi.feature.notification;

import com.belvivia.arch.app.collection.CollectionContract;

public interface SystemNotificationContract {

    interface View extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
