package com.belvivia.shanyi.feature.user.message.notification;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * Contracts for the notification list of one type (updates, my news, follows, circles). They add
 * nothing to the collection contracts.
 */
public interface NotificationMessageContract {

    interface View extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
